/*
 * Shows language entries as tappable text rows, coloured by each entry's select flag. The adapter
 * itself handles every row's clicks. It reads the bound position from the row's view tag and
 * passes it to an optional listener. setData swaps in a new list and redraws all rows.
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

public class LangueAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private List<NewSearchBean.LangBean> list;

    public LangueAdapter(List<NewSearchBean.LangBean> list,Context mContext){
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_pop_language_item,null);
        SongViewHolder viewHolder = new SongViewHolder(view);

        // A single handler covers all rows, so the tapped row is identified only by the tag that
        // onBindViewHolder sets.
        view.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SongViewHolder viewHolder = (SongViewHolder) holder;

        if (list != null) {

            viewHolder.text_lang.setText(list.get(position).getName());

            // The colour comes from the entry's select flag, so showing a new selection means
            // changing the flags and binding the rows again, for example through setData.
            if (list.get(position).isSelect())
                viewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_00ABBA));
            else
                viewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_686868));

        }

        // Writing the tag on every bind keeps a recycled row's reported position current; onClick
        // unboxes it as an int.
        holder.itemView.setTag(position);

    }

    private OnItemClickedListener onItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener listener){
        this.onItemClickedListener = listener;
    }

    @Override
    public void onClick(View v) {
        if(onItemClickedListener != null){
            // Nothing is sent until setOnItemClickedListener supplies a listener.
            onItemClickedListener.onItemClicked(v, (int)v.getTag());
        }
    }

    /**
     * The new list replaces the old one, and notifyDataSetChanged rebinds every row, refreshing
     * both names and tags. Passing null gives zero rows.
     */
    public void setData(List<NewSearchBean.LangBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        if (list != null && list.size() > 0)
            return list.size();

        return 0;
    }

    class SongViewHolder extends RecyclerView.ViewHolder {

        private TextView text_lang;

        public SongViewHolder(View itemView) {
            super(itemView);

            text_lang = (TextView) itemView.findViewById(R.id.text_lang);
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(View view,int position);
    }
}
