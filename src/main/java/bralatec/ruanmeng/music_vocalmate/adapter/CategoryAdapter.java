/*
 * Renders NewSearchBean.CategoryBean names in the adapter_pop_language_item row layout and colours
 * entries whose isSelect flag is set. It uses the same click path as the other adapters here:
 * binding tags each row with its position, and onClick forwards that position to
 * OnItemClickedListener. Because there is no setter for the data, the list given to the
 * constructor is used for the adapter's whole life. Callers therefore change its contents or flags
 * in place and notify the adapter themselves.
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

public class CategoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<NewSearchBean.CategoryBean> list;
    private Context mContext;

    public CategoryAdapter(List<NewSearchBean.CategoryBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_pop_language_item, null);
        SongViewHolder songViewHolder = new SongViewHolder(view);
        view.setOnClickListener(this);
        return songViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder viewHolder = (SongViewHolder) holder;
        if (list != null) {
            viewHolder.text_lang.setText(list.get(position).getName());
            // Both branches set a colour, so a recycled row that was showing a selected entry is
            // recoloured correctly.
            if (list.get(position).isSelect()) {
                viewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_00ABBA));
            } else {
                viewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_686868));
            }
        }
        // onClick reads this position back, which is the only way the shared listener knows which
        // row was tapped.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    class SongViewHolder extends RecyclerView.ViewHolder {

        private TextView text_lang;

        public SongViewHolder(View view) {
            super(view);

            text_lang = view.findViewById(R.id.text_lang);
        }
    }

    private OnItemClickedListener onItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until setOnItemClickedListener has supplied a listener.
        if (onItemClickedListener != null) {
            onItemClickedListener.onItemClicked(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(View v, int position);
    }

}
