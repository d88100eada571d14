/*
 * Shows instrument entries as tappable text rows, coloured by each entry's select flag. Each
 * inflated row gets the adapter itself as its click handler. Binding stores the row's position in
 * the view tag, and onClick reads that tag back to tell the optional listener which row was
 * tapped.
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

public class InstrumentAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private List<NewSearchBean.InstrumentBean> list;

    public InstrumentAdapter(List<NewSearchBean.InstrumentBean> list, Context mContext){
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_pop_language_item,null);
        SongViewHolder viewHolder = new SongViewHolder(view);

        // One listener object serves every row, so the tapped row is known only from the tag that
        // onBindViewHolder writes.
        view.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SongViewHolder viewHolder = (SongViewHolder) holder;

        if (list != null) {

            // The text is the entry's name, and the colour picked below depends on its select flag
            // alone, so every bind recolours the row from the data.
            viewHolder.text_lang.setText(list.get(position).getName());

            if (list.get(position).isSelect())
                viewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_00ABBA));
            else
                viewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_686868));

        }

        // The tag is rewritten on every bind, so a recycled row reports its current position
        // rather than the one it first showed; onClick unboxes it as an int.
        holder.itemView.setTag(position);

    }

    private OnItemClickedListener onItemClickedListener;

    public void setOnItemClickedListener(OnItemClickedListener listener){
        this.onItemClickedListener = listener;
    }

    @Override
    public void onClick(View v) {
        if(onItemClickedListener != null){
            // Nothing is sent when no listener is set, so taps are ignored until
            // setOnItemClickedListener is called.
            onItemClickedListener.onItemClicked(v, (int)v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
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
