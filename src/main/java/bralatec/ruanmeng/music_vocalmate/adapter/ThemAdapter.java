/*
 * Lists theme names as single-text rows and colors each one by its bean's isSelect flag, one color
 * for selected and another for the rest. Binding stores each row's position as its item view tag.
 * The adapter is the click listener on every row and passes that position to
 * OnItemClickedListener. The adapter never changes isSelect, so the caller must update the flag
 * and notify the adapter for a color to change.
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

public class ThemAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private List<NewSearchBean.ThemeBean> list;
    private Context mContext;
    private OnItemClickedListener onItemClickedListener;

    public ThemAdapter(List<NewSearchBean.ThemeBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the pop-language row layout and inflates it without a parent.
        View view = View.inflate(mContext, R.layout.adapter_pop_language_item, null);
        SongViewHolder songViewHolder = new SongViewHolder(view);
        view.setOnClickListener(this);
        return songViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        if (list != null) {
            songViewHolder.text_lang.setText(list.get(position).getName());
            // The text is recolored on every bind, so a recycled row never keeps the previous
            // row's color.
            if (list.get(position).isSelect()) {
                songViewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_00ABBA));
            } else {
                songViewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_686868));
            }
        }
        holder.itemView.setTag(position);
    }



    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickedListener != null) {
            // A click before a listener is set is ignored.
            onItemClickedListener.onItemClicked(view, (Integer) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    class SongViewHolder extends RecyclerView.ViewHolder {

        private TextView text_lang;
        public SongViewHolder(View itemView) {
            super(itemView);
            text_lang = itemView.findViewById(R.id.text_lang);
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(View view, int i);
    }
}
