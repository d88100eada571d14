/*
 * Fills a RecyclerView with accompaniment entries from a list of AccompanyListBean. Each row shows
 * a cover image loaded by Glide with rounded corners, an English and a main title, and lyricist
 * and composer lines. onCreateViewHolder inflates a row and makes the adapter itself that row's
 * click listener. onBindViewHolder fills the row and stores its position as the view tag, and
 * onClick reads that tag back and passes it to the OnItemClickCallback registered through
 * setOnItemClickListener. A null or empty list gives zero rows.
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
import bralatec.ruanmeng.music_vocalmate.bean.AccompanyListBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

public class AccompanyAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<AccompanyListBean> listBeans;
    private Context mContext;

    public AccompanyAdapter(List<AccompanyListBean> listBeans, Context mContext) {
        this.listBeans = listBeans;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_accompany_item, null);
        AccompanyViewHolder accompanyViewHolder = new AccompanyViewHolder(view);
        // One listener object serves every row, so the clicked row can only be identified from the
        // tag written in onBindViewHolder.
        view.setOnClickListener(this);
        return accompanyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccompanyViewHolder viewHolder = (AccompanyViewHolder) holder;
        if (listBeans != null && listBeans.size() > 0){
            // Glide rounds the bitmap corners with a 20 pixel radius before setting it on the
            // image view, and the request follows mContext's lifecycle.
            Glide.with(mContext).load(listBeans.get(position).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(viewHolder.imageView);
            viewHolder.title_en.setText(listBeans.get(position).getMusic_en_name());

            viewHolder.title.setText(listBeans.get(position).getMusic_name());
            // The lyricist and composer names get Chinese label prefixes meaning "lyrics" and
            // "music".
            viewHolder.accompany_author.setText("作词:"+listBeans.get(position).getAuthor_name());
            viewHolder.accompany_composer.setText("作曲:"+listBeans.get(position).getComposer_name());
        }
        // The tag is rewritten on every bind because rows are recycled: a row reused from position
        // 3 for position 10 then reports 10 when tapped.
        viewHolder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        if (listBeans != null && listBeans.size() > 0) {
            return listBeans.size();
        }
        return 0;
    }

    class AccompanyViewHolder extends RecyclerView.ViewHolder {

        private RoundCornerImageView imageView;
        private TextView title_en;
        private TextView title;
        private TextView accompany_composer,accompany_author;

        public AccompanyViewHolder(View view) {
            super(view);
            imageView = (RoundCornerImageView) view.findViewById(R.id.music_img);
            title_en = (TextView) view.findViewById(R.id.title_en);
            title = view.findViewById(R.id.title);
            accompany_composer = (TextView) view.findViewById(R.id.accompany_composer);
            accompany_author = (TextView) view.findViewById(R.id.accompany_author);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and onClick drops taps while it is null.
     */
    private OnItemClickCallback onItemClickCallback;

    public void setOnItemClickListener(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickCallback != null) {
            // The tag holds an autoboxed int, so the Integer cast unboxes it back to the bound
            // position.
            onItemClickCallback.onItemCliked(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickCallback {
        void onItemCliked(View view, int position);
    }
}
