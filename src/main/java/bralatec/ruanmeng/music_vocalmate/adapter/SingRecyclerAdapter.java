/*
 * Binds demo entries to rows showing a cover image, a name and an English title, and reports row
 * taps to an optional listener. onBindViewHolder stores each row's position as the view tag.
 * onClick, registered on every row view in onCreateViewHolder, reads that tag back to tell the
 * listener which entry was tapped.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.HomeListBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

public class SingRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<HomeListBean.DemoBean> lists;
    private OnItemClickListener mOnItemClickListener = null;

    public SingRecyclerAdapter(Context context, List<HomeListBean.DemoBean> demoBeanList) {
        this.mContext = context;
        this.lists = demoBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied;
        // the adapter itself becomes the click listener for each row it creates.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_sing_item, null);
        SingRecyclerViewHolder singRecyclerViewHolder = new SingRecyclerViewHolder(view);
        view.setOnClickListener(this);
        return singRecyclerViewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SingRecyclerViewHolder singRecyclerViewHolder = (SingRecyclerViewHolder) holder;

        // This matches getItemCount, which reports 0 rows for a null or empty list.
        if (lists != null && lists.size() > 0) {
            Glide.with(mContext)
                    .load(lists.get(position).getCover_image())
                    .into(singRecyclerViewHolder.round_video);
            singRecyclerViewHolder.round_video.setAngle(true, true, true, true);

            singRecyclerViewHolder.video_titile.setText(lists.get(position).getIpa_music_name());
            String title = lists.get(position).getTitle();
            // The English title is the part starting at the first Latin letter
            if (title.contains("\t")){
                String s= title.replaceAll("\t", "");
                char[] chars = s.toCharArray();
                int start=0;
                for (int i = 0; i < chars.length; i++) {
                    // Each character is tested on its own, so this is true only for an ASCII
                    // letter a to z or A to Z.
                    boolean match = String.valueOf(chars[i]).matches("^[a-zA-Z]*");
                    if (match) {
                        start=i;
                        break;
                    }
                }
                singRecyclerViewHolder.video_titile_en.setText(s.substring(start, s.length()));
            } else {
                // Cleared explicitly so a recycled row does not keep the English title of the
                // entry it showed before.
                singRecyclerViewHolder.video_titile_en.setText("");
            }
        }
        // Set even when the list guard fails, because onClick casts this tag back to int.
        holder.itemView.setTag(position);

    }

    @Override
    public void onClick(View view) {

        if (mOnItemClickListener != null) {
            // The tag holds the adapter position from this view's most recent bind.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (lists != null && lists.size() > 0) {
            return lists.size();
        } else {
            return 0;
        }
    }

    class SingRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView video_titile, video_titile_en;
        private RoundCornerImageView round_video;

        public SingRecyclerViewHolder(View view) {
            super(view);
            video_titile = view.findViewById(R.id.video_titile);
            round_video = view.findViewById(R.id.round_video);
            video_titile_en = view.findViewById(R.id.video_titile_en);
        }
    }

}
