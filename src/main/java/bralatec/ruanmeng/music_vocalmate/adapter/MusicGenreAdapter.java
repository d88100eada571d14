/*
 * Binds a list of genre entries to RecyclerView rows. Each row shows the entry's icon, loaded by
 * Glide with rounded corners, and the entry's name. Tapping a row opens AccompanyActivity with
 * three extras: an "intentid" of "3", the tapped entry's id as text, and the whole list passed as
 * a Serializable extra. The list is kept by reference, and its size sets the row count.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.home.AccompanyActivity;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;

import java.io.Serializable;
import java.util.List;

public class MusicGenreAdapter extends RecyclerView.Adapter<MusicGenreAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Only the reference is final. The list itself is shared with the caller, so any change the
     * caller makes to it changes what getItemCount and onBindViewHolder see.
     */
    private final List<NewSearchBean.GenreBean> genreBeanList;


    public MusicGenreAdapter(Context mContext, List<NewSearchBean.GenreBean> genreBeanList) {
        this.mContext = mContext;
        this.genreBeanList = genreBeanList;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tv;
        public LinearLayout liner_music_item;

        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.iv_music_library);
            tv = (TextView) view.findViewById(R.id.tv_sort);
            liner_music_item = (LinearLayout) view.findViewById(R.id.liner_music_item);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the root of the row XML are not applied
        // against the parent. The RecyclerView gives the row default layout params instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adpter_music_library, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // RoundedCorners(20) rounds the loaded bitmap's corners with a radius of 20 pixels before
        // it is shown in the row image.
        Glide.with(mContext).load(genreBeanList.get(position).getIcon()).
                apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(holder.img);
        holder.tv.setText(genreBeanList.get(position).getName());
        // The click listener captures position at bind time and reads the entry at that index only
        // when tapped.
        holder.liner_music_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AccompanyActivity.class);
                intent.putExtra("intentid","3");
                // Appending "" turns the id into a String, so the receiver must read this extra as
                // a string.
                intent.putExtra("ipa_id",genreBeanList.get(position).getId()+"");
                // This cast works only if the list's runtime class implements Serializable, as
                // ArrayList does. Otherwise the tap throws ClassCastException before the activity
                // starts.
                intent.putExtra("genreBeanList", (Serializable) genreBeanList);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return genreBeanList.size();
    }
}
