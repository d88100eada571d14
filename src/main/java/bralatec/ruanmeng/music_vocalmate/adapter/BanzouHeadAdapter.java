/*
 * Shows genre names from NewSearchBean.GenreBean as a clickable list in which selected entries get
 * a different text colour. Binding stores each row's position in its view tag, the adapter is the
 * single click listener for all rows, and onClick hands that position to the registered
 * OnItemClickedListener. setData swaps in a new list and rebinds every row.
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

public class BanzouHeadAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<NewSearchBean.GenreBean> list;
    private Context mContext;

    public BanzouHeadAdapter(List<NewSearchBean.GenreBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_banzou_head_item, null);
        SongViewHolder songViewHolder = new SongViewHolder(view);
        view.setOnClickListener(this);
        return songViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder viewHolder = (SongViewHolder) holder;
        if (list != null) {
            viewHolder.text_lang.setText(list.get(position).getName());
            // Selection is read from each GenreBean's isSelect flag, so to change it a caller
            // updates the flags and then notifies the adapter. Selected rows use color_00ABBA and
            // the rest use color_686868.
            if (list.get(position).isSelect()) {
                viewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_00ABBA));
            } else {
                viewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_686868));
            }
        }
        // onClick reads this back, and it is refreshed on each bind because a recycled row may now
        // show a different position.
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
        // If no listener has been registered, taps do nothing.
        if (onItemClickedListener != null) {
            onItemClickedListener.onItemClicked(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(View v, int position);
    }

    /**
     * Replaces the list reference, where null gives zero rows. notifyDataSetChanged then makes
     * every visible row rebind with the new names and selection colours.
     */
    public void setData(List<NewSearchBean.GenreBean> data) {
        list = data;
        notifyDataSetChanged();
    }

}
