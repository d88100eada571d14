/*
 * Shows membership plans as rows of item_vip1, each with a title, a price prefixed by ¥, and a
 * border that is visible only for the selected plan. The adapter is the click listener for every
 * row. Bind stores each row's position in its tag, and onClick passes that position to the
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
public class MyVipAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private List<MyVipBean> mList;
    private OnItemClickListener mOnItemClickListener = null;

    public MyVipAdapter(Context context, List<MyVipBean> data) {
        mContext = context;
        mList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item's layout params apply
        // and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip1, parent, false);
        ViewHolder holder = new ViewHolder(view);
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
            // The border is set on every bind for a non-null bean, because recycled rows keep
            // their previous visibility.
            if (bean.isSelect()) {
                vipHolder.img_broder.setVisibility(View.VISIBLE);
            } else {
                vipHolder.img_broder.setVisibility(View.GONE);
            }
        }
        //将position保存在itemView的Tag中，以便点击时进行获取
        vipHolder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, taps do nothing. The position comes from the Integer tag
        // set in onBindViewHolder.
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
        // mList is read without a null check, so it must be non-null.
        return mList.size();
    }

    /**
     * RecyclerView的ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_vip_title, tv_vip_fee;
        RelativeLayout layout_vip;
        ImageView img_broder;

        public ViewHolder(View root) {
            super(root);
            tv_vip_title = root.findViewById(R.id.tv_vip_title);
            tv_vip_fee = root.findViewById(R.id.tv_vip_fee);
            layout_vip = root.findViewById(R.id.layout_vip);
            img_broder=root.findViewById(R.id.img_broder);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
