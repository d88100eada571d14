/*
 * Shows SearMenuDataTagDetail entries, held in the field tage, as tappable text rows in the
 * adapter_pop_gener_item layout, colored by each entry's select flag. The position is written to
 * the row view's tag when a row is bound and read back in onClick. onClick then hands the view and
 * position to the listener set through setOnClickListeners. With no listener set, taps are
 * ignored, and with no list the adapter has no rows.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.SearMenuDataTagDetail;

import java.util.List;

public class SearMenuchAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<SearMenuDataTagDetail> tage;
    private OnItemClickedListener onItemClickedListener;

    public SearMenuchAdapter(Context mContext, List<SearMenuDataTagDetail> list) {
        this.mContext = mContext;
        this.tage = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView supplies no layout parameters to the item
        // root.
        View view= View.inflate(mContext, R.layout.adapter_pop_gener_item,null);
        PopLangViewHolder holder = new PopLangViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopLangViewHolder viewHolder = (PopLangViewHolder) holder;
        if (tage != null ) {
            viewHolder.text_lang.setText(tage.get(position).getName());
            // Selected entries get color_00ABBA and others color_686868, and setting both keeps
            // recycled rows from showing stale colors.
            if(tage.get(position).isSelect()){
                viewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_00ABBA));
            }else {
                viewHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_686868));
            }
        }
        // Written outside the null check, so every bound row carries its position.
        viewHolder.itemView.setTag(position);
    }

    public void setOnClickListeners(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickedListener != null) {
            // Unboxes the position stored at bind time.
            onItemClickedListener.onClicked(view, (Integer) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return  tage==null?0:tage.size();
    }

    class PopLangViewHolder extends RecyclerView.ViewHolder {

        private TextView text_lang;

        public PopLangViewHolder(View view) {
            super(view);
            text_lang=view.findViewById(R.id.text_lang);
        }

    }

    public interface OnItemClickedListener {
        void onClicked(View view, int position);
    }
}
