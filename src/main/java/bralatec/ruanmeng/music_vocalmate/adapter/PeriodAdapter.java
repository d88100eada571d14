/*
 * Shows period entries from the search bean as text rows in the same row layout as the part list,
 * highlighting entries whose select flag is set. Rows are inflated once and recycled. Each bind
 * writes the row's text, its colour and its position tag. The shared onClick reads that tag and
 * hands the position to the callback. The list is fixed at construction, since no setter for it is
 * shown.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;

import java.util.List;

/**
 * The adapter is the click listener of every row it creates.
 */
public class PeriodAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    /**
     * Held by reference, so edits to the caller's list show only after a notify call on this
     * adapter.
     */
    private List<NewSearchBean.PeriodBean> list;
    private Context mContext;

    public PeriodAdapter(List<NewSearchBean.PeriodBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_pop_language_item, null);
        SongViewHolder holder = new SongViewHolder(view);
        // Registered here rather than in onBindViewHolder, so rebinding a recycled row does not
        // register it again.
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songHolder = (SongViewHolder) holder;
        if (list != null) {
            songHolder.text_lang.setText(list.get(position).getName());
            // The adapter only reads isSelect; to move the highlight, the caller changes the beans
            // and asks the adapter to rebind.
            if (list.get(position).isSelect()) {
                songHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_00ABBA));
            } else {
                // Needed on every bind so a recycled, formerly highlighted row returns to
                // color_686868.
                songHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_686868));
            }
        }


        // 将position集成到itemView的tag中，方面在点击事件中取出
        songHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 and a list of four gives 4, since size is never negative.
        if (list == null || list.size() <= 0) {
            return 0;
        } else {
            return list.size();
        }
    }


    class SongViewHolder extends RecyclerView.ViewHolder {

        private TextView text_lang;

        public SongViewHolder(View itemView) {
            super(itemView);
            text_lang = itemView.findViewById(R.id.text_lang);
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(View v, int position);
    }

    private OnItemClickedListener onItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public void onClick(View v) {

        if (onItemClickedListener != null) {
            // With three rows, a tap on the first sends position 0. The cast assumes the row was
            // bound at least once, as binding sets the tag.
            onItemClickedListener.onItemClicked(v, (Integer) v.getTag());
        }
    }
}
