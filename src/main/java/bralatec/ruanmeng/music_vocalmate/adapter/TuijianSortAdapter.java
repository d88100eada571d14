/*
 * Lists StringeBean strings in the pop-language row layout and highlights entries whose isSelect
 * flag is set. setData can swap in a new list, and that refreshes every row. Rows report clicks
 * through the adapter itself. Binding stores the position as the item view's tag, and onClick
 * passes it to the OnItemClickedListener given to setOnClickListeners.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.StringeBean;

import java.util.List;

public class TuijianSortAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private List<StringeBean> list;
    private Context mContext;
    private OnItemClickedListener onItemClickedListener;
    public TuijianSortAdapter(Context context, List<StringeBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_pop_language_item, null);
        PopLangViewHolder popLangViewHolder = new PopLangViewHolder(view);
        view.setOnClickListener(this);
        return popLangViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopLangViewHolder popLangViewHolder = (PopLangViewHolder) holder;
        if (list != null) {
            popLangViewHolder.text_lang.setText(list.get(position).getString());
            // Both branches set a color, so a recycled row never keeps a stale highlight.
            if (list.get(position).isSelect()) {
                popLangViewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_00ABBA));
            } else {
                popLangViewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_686868));
            }
        }
        holder.itemView.setTag(position);
    }

    public void setOnClickListeners(OnItemClickedListener onClickListeners) {
        onItemClickedListener = onClickListeners;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickedListener != null) {
            // Ignored until setOnClickListeners has supplied a listener.
            onItemClickedListener.onClicked(view, (Integer) view.getTag());
        }
    }

    /**
     * Keeps the given reference rather than copying its items, then notifyDataSetChanged rebinds
     * all visible rows; passing null shows nothing because getItemCount then returns 0.
     */
    public void setData(List<StringeBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class PopLangViewHolder extends RecyclerView.ViewHolder {

        private TextView text_lang;
        public PopLangViewHolder(View itemView) {
            super(itemView);
            text_lang = itemView.findViewById(R.id.text_lang);
        }
    }

    public interface OnItemClickedListener {
        void onClicked(View view, int i);
    }
}
