/*
 * Lists accompaniment variants from IpaDemoDetailsBean.AccompanyDetailBean, showing each entry's
 * type text in a single text view. Each row is tagged with its position on bind, and a tap sends
 * that position to OnItemClickListener.onItemSelected. The listener is registered through
 * setonItemnClick, and taps are ignored while none is set.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.IpaDemoDetailsBean;

import java.util.List;

public class DialogPitchAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private List<IpaDemoDetailsBean.AccompanyDetailBean> list;
    private Context mContext;

    public DialogPitchAdapter(Context mContext, List<IpaDemoDetailsBean.AccompanyDetailBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_dialog_pitch_item, null);
        DialogPitchViewHolder pitchViewHolder = new DialogPitchViewHolder(view);
        view.setOnClickListener(this);
        return pitchViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DialogPitchViewHolder viewHolder = (DialogPitchViewHolder) holder;
        // getItemCount returns zero for a null or empty list, so bind only runs when this check
        // holds.
        if (list != null && list.size()>0){
            viewHolder.pitch_type.setText(list.get(position).getType_text());
        }
        // The position is refreshed on each bind because rows are recycled.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (list != null && list.size()>0){
            return list.size();
        }else {
            return 0;
        }
    }

    class DialogPitchViewHolder extends RecyclerView.ViewHolder{

        private TextView pitch_type;
        public DialogPitchViewHolder(View view) {
            super(view);
            pitch_type = (TextView) view.findViewById(R.id.pitch_type);
        }
    }
    private OnItemClickListener onItemClickListener;
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null){
            // The tag is the autoboxed position from onBindViewHolder, unboxed again by the cast.
            onItemClickListener.onItemSelected(v,(Integer) v.getTag());
        }
    }
    public interface OnItemClickListener{
        void onItemSelected(View v, int position);
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery.
     */
    public void setonItemnClick(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

}
