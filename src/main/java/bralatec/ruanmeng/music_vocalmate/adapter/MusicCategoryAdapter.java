/*
 * Shows music categories as tiles, each with a rounded-corner icon loaded by Glide and a name.
 * Tapping a tile opens NewSymbolActivity, passing the category id as the string extra "ipa_id" and
 * "2" as "intentid". The list must be non-null, because getItemCount calls size on it without a
 * check.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import bralatec.ruanmeng.music_vocalmate.activity.home.NewSymbolActivity;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;

import java.util.List;

public class MusicCategoryAdapter extends RecyclerView.Adapter<MusicCategoryAdapter.MyViewHolder> {

    List<NewSearchBean.CategoryBean> categoryBeanList;
    private Context mContext;

    public MusicCategoryAdapter(Context mContext, List<NewSearchBean.CategoryBean> categoryBeanList) {
        this.mContext = mContext;
        this.categoryBeanList = categoryBeanList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adpter_music_library, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Glide loads the icon URL or path asynchronously into the recycled ImageView and rounds
        // its corners with a 20 px radius.
        Glide.with(mContext)
                .load(categoryBeanList.get(position).getIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(holder.img);
        holder.tv.setText(categoryBeanList.get(position).getName());

        // The listener is set again on each bind and captures the position of that bind, so a
        // recycled tile opens the category it now shows.
        holder.liner_music_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewSymbolActivity.class);
                // Adding "" turns the id into a String, so the receiving activity must read it as
                // a String extra. For example, id 12 is sent as "12".
                intent.putExtra("ipa_id", categoryBeanList.get(position).getId() + "");
                intent.putExtra("intentid", "2");
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list throws here; an empty list gives no tiles.
        return categoryBeanList.size();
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

}
