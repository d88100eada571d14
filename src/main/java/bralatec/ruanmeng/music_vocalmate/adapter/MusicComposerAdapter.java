/*
 * Shows composers as tiles, each with a circle-cropped portrait loaded by Glide and a name.
 * Tapping a tile opens SearchActivity with the composer's English name as "keyword", plus the
 * string extras "tage" "1" and "intentid" "4". getItemCount calls size on the list without a
 * check, so the list must be non-null.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.SearchActivity;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;

import java.util.List;

public class MusicComposerAdapter extends RecyclerView.Adapter<MusicComposerAdapter.MyViewHolder> {

    List<NewSearchBean.ComposerBean> composerBeanList;
    private Context mContext;

    public MusicComposerAdapter(Context mContext, List<NewSearchBean.ComposerBean> composerBeanList) {
        this.mContext = mContext;
        this.composerBeanList = composerBeanList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adpter_music_library, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Glide loads the image asynchronously into the recycled ImageView and crops it to a
        // circle.
        Glide.with(mContext)
                .load(composerBeanList.get(position).getImage())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.img);
        // The tile shows getName, but a tap searches by getEn_name, so the visible text and the
        // search keyword can differ.
        holder.tv.setText(composerBeanList.get(position).getName());

        // The click listener is replaced on each bind and captures that bind's position, so a
        // recycled tile searches for the composer it currently shows.
        holder.liner_music_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                // String concatenation with "" turns a null English name into the text "null", so
                // a composer without one still starts a search, for that literal word.
                intent.putExtra("keyword", composerBeanList.get(position).getEn_name() + "");
                intent.putExtra("tage", "1");
                intent.putExtra("intentid", "4");
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list throws here; an empty list gives no tiles.
        return composerBeanList.size();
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
