/*
 * Binds a list of study records, each a song with four feature flags, into one row layout of a
 * RecyclerView. getItemViewType returns 1 for every position, so onCreateViewHolder always
 * inflates adapter_mystudy_now_item into a NowViewHolder and onBindViewHolder always takes its
 * second branch. For each row the bind step loads the cover image, sets the song name, English
 * name and composer. For each of the four features it then picks an active or greyed icon and text
 * color from a 0/1 flag, and attaches a click handler that opens a screen only when the flag is 1.
 * setNewData swaps in a different list, and getItemCount reports 0 while the list is null.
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
import bralatec.ruanmeng.music_vocalmate.activity.home.FunctionGatherActivity;
import bralatec.ruanmeng.music_vocalmate.activity.home.VideoDetailsActivity;
import bralatec.ruanmeng.music_vocalmate.bean.StudyRecordBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

/**
 * 学习记录列表适配器
 */
public class MyStudyRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Record rows shown by the adapter. It may be null, which getItemCount treats as empty, and
     * the click handlers read this same reference when they run.
     */
    private List<StudyRecordBean.IpaInfoBean> list;

    private LayoutInflater inflater;
    private Context mContext;
    private OnItemClickedListener onItemClickedListener;

    public MyStudyRecyclerAdapter(List<StudyRecordBean.IpaInfoBean> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
        // The inflater is built once from the constructor context and reused for every row
        // created.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than 1. Since getItemViewType only returns 1, the row
        // layout is always inflated.
        RecyclerView.ViewHolder holder = null;

        if (viewType == 1) {
            // Inflated with no parent, so the root layout params in the item XML are not resolved
            // against the RecyclerView.
            View view = inflater.inflate(R.layout.adapter_mystudy_now_item, null, false);
            holder = new NowViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Always 1 here, because getItemViewType returns a constant.
        int type = getItemViewType(position);
        if (type == 0) {

            ((NowHolder) holder).itemView.setTag(position);

        }else if (type ==1) {
            NowViewHolder nowHolder = (NowViewHolder) holder;
            // Guards all data binding, so a null or empty list leaves only the tag set below.
            if (list != null && list.size() > 0) {
                // Glide loads the cover asynchronously and rounds its corners with a 20-pixel
                // radius before placing it in the round-corner view.
                Glide.with(mContext).load(list.get(position).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(nowHolder.music_img);
                nowHolder.title.setText(list.get(position).getMusic_name());
                nowHolder.title_en.setText(list.get(position).getMusic_en_name());
                // The composer line gets a fixed prefix, e.g. a composer name of Schubert shows as
                // 作曲:Schubert.
                nowHolder.ipa_song.setText("作曲:" + list.get(position).getComposer_name());
                // A flag of 0 shows the unchecked icon with color_999999 text. Any other value
                // shows the selected icon with color_404040 text. Both branches set both
                // properties because row views are recycled.
                if (list.get(position).getIs_ipa() == 0) {
                    nowHolder.ipa_demo.setImageResource(R.mipmap.icon_voice_unchecked);
                    nowHolder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    nowHolder.ipa_demo.setImageResource(R.mipmap.icon_voice_selection);
                    nowHolder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                }

                // The handler captures the position from this bind. setOnClickListener replaces
                // any handler left from an earlier bind of the recycled view.
                nowHolder.ipa_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a flag of exactly 1 opens the screen; any other value ignores the
                        // tap.
                        if(list.get(position).getIs_ipa()==1){
                            Intent intent=new Intent(mContext, FunctionGatherActivity.class);
                            // The numeric id is turned into a string by concatenating an empty
                            // string. intentid tells the three feature taps apart: 1 here, 3 for
                            // accompaniment, 2 for the symbol entry.
                            intent.putExtra("ipa_id", list.get(position).getIpa_id()+"");
                            intent.putExtra("intentid","1");
                            mContext.startActivity(intent);
                        }
                    }
                });

                if (list.get(position).getIs_accompany() == 0) {
                    nowHolder.accompany.setImageResource(R.mipmap.icon_accompaniment_music_unchecked);
                    nowHolder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    nowHolder.accompany.setImageResource(R.mipmap.icon_accompaniment_music_selection);
                    nowHolder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                }
                nowHolder.accompany_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same rule as the first feature: the accompaniment screen opens only when
                        // its flag is 1.
                        if(list.get(position).getIs_accompany()==1){
                            Intent intent=new Intent(mContext, FunctionGatherActivity.class);
                            intent.putExtra("ipa_id", list.get(position).getIpa_id()+"");
                            intent.putExtra("intentid","3");
                            mContext.startActivity(intent);
                        }
                    }
                });

                // The symbol feature follows the same 0 versus non-zero display rule as the other
                // three features.
                if (list.get(position).getIs_symbol()== 0) {
                    nowHolder.symbol.setImageResource(R.mipmap.icon_music_unchecked);
                    nowHolder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    nowHolder.symbol.setImageResource(R.mipmap.icon_music_selection);
                    nowHolder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                }
                nowHolder.symbol_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(list.get(position).getIs_symbol()==1){
                            Intent intent=new Intent(mContext, FunctionGatherActivity.class);
                            intent.putExtra("ipa_id", list.get(position).getIpa_id()+"");
                            intent.putExtra("intentid","2");
                            mContext.startActivity(intent);
                        }
                    }
                });

                if (list.get(position).getIs_demo() == 0) {
                    nowHolder.song_demo.setImageResource(R.mipmap.icon_song_demo);
                    nowHolder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    nowHolder.song_demo.setImageResource(R.mipmap.icon_video_selection);
                    nowHolder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                }
                nowHolder.fan_demo_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The demo tap opens a different screen and passes only the record id,
                        // with no intentid extra.
                        if(list.get(position).getIs_demo()==1){
                            Intent intent=new Intent(mContext, VideoDetailsActivity.class);
                            intent.putExtra("ipa_id", list.get(position).getIpa_id()+"");
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
            // Stores the row position in the item view's tag.
            nowHolder.itemView.setTag(position);

        }

    }


    public void setOnClickedListener(OnItemClickedListener onItemClickedListener){
        this.onItemClickedListener=onItemClickedListener;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind runs before data is supplied.
        return list == null ? 0 : list.size();
    }

    public void setNewData(List<StudyRecordBean.IpaInfoBean> list) {
        // Only replaces the reference; later count and bind calls read the new list.
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {

        // Every position gets type 1, which is the only type onCreateViewHolder builds a holder
        // for.
        return 1;
    }


    /**
     * Holds the views of the study row: the cover, the name and composer lines, and for each of
     * four features an icon, a caption and the clickable container bound in onBindViewHolder.
     */
    class NowViewHolder extends RecyclerView.ViewHolder {

        private RoundCornerImageView music_img;
        private TextView title_en, title,ipa_song,ipa_title,accompang_title,symbol_title,song_title;
        private ImageView ipa_demo,accompany,symbol,song_demo;
        private LinearLayout ipa_ll,accompany_ll,symbol_ll,fan_demo_ll;

        public NowViewHolder(View view) {
            super(view);

            music_img=view.findViewById(R.id.music_img);
            title_en=view.findViewById(R.id.title_en);
            title=view.findViewById(R.id.title);
            ipa_song=view.findViewById(R.id.ipa_song);
            ipa_demo=view.findViewById(R.id.ipa_demo);
            accompany=view.findViewById(R.id.accompany_img);
            symbol=view.findViewById(R.id.symbol_img);
            song_demo=view.findViewById(R.id.song_demo);
            ipa_title=view.findViewById(R.id.ipa_title);
            accompang_title=view.findViewById(R.id.accompang_title);
            symbol_title=view.findViewById(R.id.symbol_title);
            song_title=view.findViewById(R.id.song_title);
            ipa_ll=view.findViewById(R.id.ipa_ll);
            accompany_ll=view.findViewById(R.id.accompany_ll);
            symbol_ll=view.findViewById(R.id.symbol_ll);
            fan_demo_ll=view.findViewById(R.id.fan_demo_ll);
        }
    }


    class NowHolder extends RecyclerView.ViewHolder {
        private LinearLayout today_ll;
        private TextView text;
        public NowHolder(View view) {
            super(view);

            today_ll=view.findViewById(R.id.today_ll);
            text=view.findViewById(R.id.text);
        }
    }

    class AgoHolder extends RecyclerView.ViewHolder {
        public AgoHolder(View view) {
            super(view);
        }
    }

    class AgoViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerImageView music_img;
        private TextView title_en, title,ipa_song,ipa_title,accompang_title,symbol_title,song_title;
        private ImageView ipa_demo,accompany,symbol,song_demo;
        private LinearLayout ipa_ago_ll,accompany_ago_ll,symbol_ago_ll,demo_song_ago_ll;

        public AgoViewHolder(View view) {
            super(view);
            music_img=view.findViewById(R.id.music_img);
            title_en=view.findViewById(R.id.title_en);
            title=view.findViewById(R.id.title);
            ipa_song=view.findViewById(R.id.ipa_song);
            ipa_demo=view.findViewById(R.id.ipa_demo);
            accompany=view.findViewById(R.id.accompany_img);
            symbol=view.findViewById(R.id.symbol_img);
            song_demo=view.findViewById(R.id.song_demo);
            ipa_title=view.findViewById(R.id.ipa_title);
            accompang_title=view.findViewById(R.id.accompang_title);
            symbol_title=view.findViewById(R.id.symbol_title);
            song_title=view.findViewById(R.id.song_title);
            accompany_ago_ll=view.findViewById(R.id.accompany_ago_ll);
            symbol_ago_ll=view.findViewById(R.id.symbol_ago_ll);
            demo_song_ago_ll=view.findViewById(R.id.demo_song_ago_ll);
            ipa_ago_ll=view.findViewById(R.id.ipa_ago_ll);

        }
    }

    /**
     * Callback shape that receives the tapped view and its position.
     */
    public interface OnItemClickedListener{
        void onItemClicked(View view, int position);
    }
}
