/*
 * Shows system messages as rows with an unread dot, a formatted creation time, a title and an
 * optional image sized to the screen. onCreateViewHolder inflates each row and makes the adapter
 * its click listener. onBindViewHolder fills the row and stores the position as the item view's
 * tag, and onClick reads that tag back to call the registered OnItemClickListener. An image is
 * loaded twice: first as a bitmap to learn its size and resize the container to four fifths of the
 * screen width, then into the rounded view at that size. Each holder keeps its pending size load
 * so that a later bind can cancel it.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.SystemMsgBean;
import bralatec.ruanmeng.music_vocalmate.utils.LogUtil;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private Context mContext;
    private List<SystemMsgBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Last computed image size, shared by all rows and overwritten by each size callback, so these
     * fields hold the values of whichever image loaded last; the callback reads them right after
     * writing them.
     */
    private int width =0;
    private int height = 0;
    public SystemMsgAdapter(Context context, List<SystemMsgBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_system_msg_item, null);
        SystemHoler holer = new SystemHoler(view);
        // The adapter itself is the listener on every row, so onClick can tell rows apart only by
        // the tag that onBindViewHolder sets.
        view.setOnClickListener(this);
        return holer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SystemHoler mHolder = (SystemHoler) holder;
        if (list != null) {
            SystemMsgBean systemMsgBean = list.get(position);
            if (systemMsgBean != null) {
                // An is_read of 0 marks an unread message and shows the dot; any other value hides
                // it.
                if (systemMsgBean.getIs_read()==0) {
                    mHolder.item_point.setVisibility(View.VISIBLE);
                } else {
                    mHolder.item_point.setVisibility(View.GONE);
                }
                // create_time is treated as seconds and scaled to the milliseconds Date expects,
                // e.g. 90 becomes 90000; the long literal makes the multiplication run in long
                // arithmetic.
                mHolder.tv_creat_time.setText(dateFromatString(systemMsgBean.getCreate_time()*1000l));
                mHolder.tv_title.setText(systemMsgBean.getTitle());
                String img_url = systemMsgBean.getImage_url();
                // Cancels the size load this holder started for the row it showed before.
                Glide.with(mContext).clear(mHolder.sizeTarget);
                // When TextUtil.isNull rejects the URL the container is hidden; otherwise it is
                // made visible now and only resized once the bitmap arrives.
                if (!TextUtil.isNull(img_url)) {
                    mHolder.layout_item.setVisibility(View.VISIBLE);
                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    Display defaultDisplay = wm.getDefaultDisplay();
                    // Screen width in pixels, read on every bind and captured by the callback
                    // below.
                    int screenwidth = defaultDisplay.getWidth();
                    // The size is only known after the bitmap loads, so the layout is resized
                    // inside the callback. The holder keeps the target, so a rebind cancels it.
                    mHolder.sizeTarget = Glide.with(mContext).asBitmap()
                        .load(img_url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int bitmapWidth = resource.getWidth();
                            int bitmapHeight = resource.getHeight();
                            //压缩图片保持比例不变
                            width = screenwidth/5*4;
                            // Height keeps the bitmap's aspect ratio: a 600x400 bitmap at width
                            // 864 gives 400*864/600 = 576.
                            height = bitmapHeight*width/bitmapWidth;
                            ViewGroup.LayoutParams layoutParams = mHolder.layout_item.getLayoutParams();
                            layoutParams.width = width;
                            layoutParams.height = height;
                            mHolder.layout_item.setLayoutParams(layoutParams);
                            LogUtil.d("width===="+width);
                            LogUtil.d("height===="+height);
                            LogUtil.d("layoutParams.width===="+layoutParams.width);
                            LogUtil.d("layoutParams.height===="+layoutParams.height);
                            //自定义过渡效果
                            DrawableCrossFadeFactory factory =
                                new DrawableCrossFadeFactory.Builder()
                                    .setCrossFadeEnabled(true)
                                    .build();
                            // This second request asks Glide for exactly width by height, keeps
                            // the source data in the disk cache rather than the resized result,
                            // and cross-fades the image into round_message.
                            Glide.with(mContext).load(img_url).
                                transition(DrawableTransitionOptions.with(factory)).
                                apply(
                                        RequestOptions.overrideOf(width,height)
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                ).
                                into(mHolder.round_message);
                            mHolder.round_message.setAngle(true,true,true,true);
                        }
                    });

                } else {
                    mHolder.layout_item.setVisibility(View.GONE);
                }
            }
        }
        // Set outside the null checks, so every bound row carries its adapter position for
        // onClick.
        holder.itemView.setTag(position);

    }
    /**
     * Builds a new SimpleDateFormat on each call and formats in the device's default time zone as
     * year-month-day with 24-hour time.
     */
    private String dateFromatString(long time) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }
    public void setOnItemClickedListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // Unboxes the position that onBindViewHolder stored on this row.
            onItemClickListener.onItemClick(view, (Integer) view.getTag());

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound for it.
        return list == null ? 0 : list.size();
    }

    class SystemHoler extends RecyclerView.ViewHolder {
        TextView tv_creat_time;
        TextView tv_title;
        RoundCornerImageView round_message;
        RelativeLayout layout_item;
        ImageView item_point;
        /**
         * Set when an image row binds and passed to Glide.clear on the next bind; it stays null
         * until then, and Glide.clear accepts null.
         */
        SimpleTarget<Bitmap> sizeTarget;

        public SystemHoler(View itemView) {
            super(itemView);
            item_point = itemView.findViewById(R.id.item_point);
            layout_item = itemView.findViewById(R.id.layout_item);
            round_message = itemView.findViewById(R.id.round_message);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_creat_time = itemView.findViewById(R.id.tv_creat_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
