/*
 * Shows membership plans as rows of item_vip2. Each row has a title, the current fee, an original
 * price shown only when it differs from the fee, and a border marking the selected plan. The
 * adapter itself is attached as click listener to every row when the row is created. Bind stores
 * the row position in the view tag, and onClick reads it back to report the tapped position to the
 * registered listener.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.MyVipBean;

import java.util.List;

/**
 * 我的vip适配器
 */
public class MyVip2Adapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private List<MyVipBean> mList;
    private OnItemClickListener mOnItemClickListener = null;

    public MyVip2Adapter(Context context, List<MyVipBean> data) {
        mContext = context;
        mList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Inflated with a null parent, so layout params from the item root are not resolved
         // against the list.
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip2, null);
        ViewHolder holder = new ViewHolder(view);
        // One listener serves all rows, so the position has to come from the tag set during bind.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vipHolder = (ViewHolder) holder;
        MyVipBean bean = mList.get(position);
        if (bean != null) {
            vipHolder.tv_vip_title.setText(bean.getTitle());
            vipHolder.tv_vip_fee.setText("¥" + bean.getFee());
            String old_price = bean.getOriginal_fee();
            // Plain string comparison: fee "98" with original "98" hides the old price, while fee
            // "98" with original "128" shows ¥128. getFee must be non-null for equals to run.
            if (bean.getFee().equals(old_price)) {
                vipHolder.tv_old_price.setVisibility(View.GONE);
            } else {
                vipHolder.tv_old_price.setVisibility(View.VISIBLE);
                vipHolder.tv_old_price.setText("¥" + old_price);
            }
        }

        // The selection flag is read from the bean on every bind, so a change to it shows on the
        // next bind of that row.
        if (bean.isSelect()) {
            vipHolder.img_broder.setVisibility(View.VISIBLE);
        } else {
            vipHolder.img_broder.setVisibility(View.GONE);
        }
        //将position保存在itemView的Tag中，以便点击时进行获取
        vipHolder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a listener is set. The tag holds a boxed Integer and is unboxed
        // to int.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // mList must be non-null here, since size is called without a check.
        return mList.size();
    }

    /**
     * RecyclerView的ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_vip_title, tv_vip_fee, tv_old_price;
        RelativeLayout layout_vip;
        ImageView img_broder;

        public ViewHolder(View root) {
            super(root);
            tv_vip_title = root.findViewById(R.id.tv_vip_title);
            tv_vip_fee = root.findViewById(R.id.tv_vip_fee);
            tv_old_price = root.findViewById(R.id.tv_old_price);
            layout_vip = root.findViewById(R.id.layout_vip);
            img_broder=root.findViewById(R.id.img_broder);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
