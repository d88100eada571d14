/*
 * Fills rows of IPAReadDemoListBean items with a cover image loaded through Glide into a
 * CircleImageView, plus the English and Chinese music names. A tap on a row root calls the
 * ItemClickCallBack set by setClickCallBack. The callback receives the position first and the view
 * second, the reverse of the onItemClicked(view, position) order used by the other list adapters
 * here.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.IPAReadDemoListBean;
import bralatec.ruanmeng.music_vocalmate.view.CircleImageView;

import java.util.List;

/**
 * IPA朗读示范列表的adapter
 */
public class IPAReadDemoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<IPAReadDemoListBean> listBeans;
    private Context mContext;

    public IPAReadDemoAdapter(List<IPAReadDemoListBean> listBeans, Context mContext) {
        this.listBeans = listBeans;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_ipa_read_item, null);
        IPAReadVieHolder holder = new IPAReadVieHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        IPAReadVieHolder readHolder = (IPAReadVieHolder) holder;

        //设置图片圆角角度
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));

        // Passed on every bind RecyclerView makes, since getItemCount gives 0 for a null or empty
        // list and nothing is bound then.
        if (listBeans != null && listBeans.size() > 0) {

            Glide.with(mContext).load(listBeans.get(position).getImage()).apply(options).into(readHolder.circle_ipa);
            readHolder.tv_music_ename.setText(listBeans.get(position).getMusic_en_name());
            readHolder.tv_music_cname.setText(listBeans.get(position).getMusic_name());

        }
        // Set outside the guard so every bound row carries its position for onClick.
        readHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows; otherwise the count is the list size.
        if (listBeans == null || listBeans.size() <= 0) {
            return 0;
        }
        return listBeans.size();
    }

    @Override
    public void onClick(View v) {
        if (clickCallBack != null) {
            // The tag set in onBindViewHolder supplies the position; with no callback set the tap
            // is dropped.
            clickCallBack.onItemClick((Integer) v.getTag(), v);
        }
    }

    public void setClickCallBack(ItemClickCallBack itemClickCallBack) {
        this.clickCallBack = itemClickCallBack;
    }

    /**
     * Stays null until setClickCallBack runs.
     */
    private ItemClickCallBack clickCallBack;

    public interface ItemClickCallBack {
        void onItemClick(int position, View view);
    }

    class IPAReadVieHolder extends RecyclerView.ViewHolder {

        private CircleImageView circle_ipa;
        private TextView tv_music_ename;
        private TextView tv_music_cname;

        public IPAReadVieHolder(View itemView) {
            super(itemView);

            circle_ipa = itemView.findViewById(R.id.circle_ipa);
            tv_music_ename = itemView.findViewById(R.id.tv_music_ename);
            tv_music_cname = itemView.findViewById(R.id.tv_music_cname);
        }
    }
}
