/*
 * Shows video entries, each with a cover image, a title and a play count. Binding loads the cover
 * through Glide with rounded corners, fills in the text and stores the position as the row's tag.
 * The adapter is the click listener of every row and forwards that position and the clicked view
 * to ItemClickCallBack, position first.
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
import bralatec.ruanmeng.music_vocalmate.bean.FanDemoListBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

public class VideoDetailsVideoListAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private List<FanDemoListBean> list;
    private Context mContext;
    private ItemClickCallBack clickCallBack;
    public VideoDetailsVideoListAdapter(List<FanDemoListBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_video_list_item, null);
        VideoViewHolder videoViewHolder = new VideoViewHolder(view);
        view.setOnClickListener(this);
        return videoViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        if (list != null && list.size() > 0){
            // Glide applies a 20-pixel corner radius to the bitmap itself before it reaches the
            // view.
            Glide.with(mContext).load(list.get(position).getCover_image())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(videoViewHolder.round_icover_mage);
            videoViewHolder.text_title.setText(list.get(position).getTitle());
            // pv gets a suffix meaning plays appended to it, e.g. 12 gives "12次播放".
            videoViewHolder.play_num.setText(list.get(position).getPv()+"次播放");
        }

        // Stored even when the list check fails, so onClick always finds a tag on a bound row.
        videoViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public void onClick(View view) {
        if (clickCallBack != null){
            // Unlike the other adapters here, the callback takes the position first and the view
            // second.
            clickCallBack.onItemClick((Integer) view.getTag(),view);
        }
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerImageView round_icover_mage;
        private TextView text_title;
        private TextView play_num;
        public VideoViewHolder(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            round_icover_mage = itemView.findViewById(R.id.round_icover_mage);
            play_num = itemView.findViewById(R.id.play_num);
        }
    }

    public interface ItemClickCallBack {
        void onItemClick(int position,View v);
    }
}
