package me.shihao.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for me.shihao.library.XRecyclerView (no registry serves it): a RecyclerView that shows
 * header and footer views around the adapter's rows. Pull-to-refresh gestures are not simulated.
 */
public class XRecyclerView extends RecyclerView {
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void addFooterView(View view) {
        footers.add(view);
    }

    /** No pull gesture is simulated, so the listener is never called and not kept. */
    public void setOnRefreshListener(OnRefreshListener listener) {
    }

    public void refreshComlete() {
    }

    public XRecyclerView verticalLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        return this;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new Wrapper(adapter));
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Header rows first (view types -1, -2, ...), then the inner adapter's rows, then footers. */
    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter inner;

        Wrapper(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            int rows = inner.getItemCount();
            if (position < headers.size()) return -1 - position;
            if (position >= headers.size() + rows) return -1000 - (position - headers.size() - rows);
            return inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= -1000) return new ViewHolder(footers.get(-1000 - viewType)) { };
            if (viewType < 0) return new ViewHolder(headers.get(-1 - viewType)) { };
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (getItemViewType(position) >= 0) inner.onBindViewHolder(holder, position - headers.size());
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }
    }
}
