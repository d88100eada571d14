/*
 * Lists price options from MyVipBean entries, showing each entry's title, its fee prefixed with
 * the yuan sign, and a border image visible only on the selected entry. Selection is kept in each
 * bean's isSelect flag, and the adapter only reflects it. As with the other adapters, the adapter
 * is the click listener for every row, recovers the position from the view tag and forwards it to
 * OnViewItemClickListener.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.MyVipBean;

import java.util.List;

public class CoinChargeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private List<MyVipBean> list;
    /**
     * Stays null until setOnViewItemClickListener is called, and onClick checks for null so
     * earlier taps are dropped.
     */
    private OnViewItemClickListener onViewItemClickListener = null;

    public CoinChargeAdapter(Context context, List<MyVipBean> list) {
        this.mContext = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_coin_charge_item, null);
        CoinChargeViewHolder mViewHolder = new CoinChargeViewHolder(view);
        view.setOnClickListener(this);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoinChargeViewHolder viewHolder = (CoinChargeViewHolder) holder;
        if (list != null && list.size() > 0) {
            // Appending "" turns the title into a String, so setText treats it as text whatever
            // type getTitle returns; an int passed directly would be read as a resource id.
            viewHolder.coin_num_tv.setText(list.get(position).getTitle() + "");
            viewHolder.coin_price.setText("￥" + list.get(position).getFee());
            // Both branches set visibility, so a recycled row that showed the border for a
            // selected entry hides it again, and GONE also frees the border's layout space.
            if (list.get(position).isSelect()) {
                viewHolder.imgBroder.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgBroder.setVisibility(View.GONE);
            }
        }
        // This position is what onClick later passes to the listener.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (onViewItemClickListener != null) {
            onViewItemClickListener.onviewItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnViewItemClickListener(OnViewItemClickListener onViewItemClickListener) {
        this.onViewItemClickListener = onViewItemClickListener;

    }

    @Override
    public int getItemCount() {

        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    class CoinChargeViewHolder extends RecyclerView.ViewHolder {

        public CoinChargeViewHolder(View view) {
            super(view);
            coin_num_tv = (TextView) view.findViewById(R.id.coin_num_tv);
            coin_price = (TextView) view.findViewById(R.id.coin_price_tv);
            imgBroder = (ImageView) view.findViewById(R.id.coins_broder);
        }

        TextView coin_num_tv;
        TextView coin_price;
        ImageView imgBroder;
    }

    public interface OnViewItemClickListener {
        public void onviewItemClick(View view, int position);
    }

}
