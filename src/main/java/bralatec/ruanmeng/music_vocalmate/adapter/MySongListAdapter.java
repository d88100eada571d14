/*
 * Shows a list of MySongBean entries as song cards. Each card shows a cover loaded by Glide with
 * rounded corners, the Chinese and English titles, the composer, and four module entries whose
 * icon and label colour follow the flags in getIpaInfo(). Tapping an enabled module opens
 * FunctionGatherActivity with an "intentid" of "1", "3" or "2", or opens VideoDetailsActivity. A
 * tap on the card itself goes to the adapter's own onClick. That method reads the position that
 * onBindViewHolder stored as the view's tag and passes it to the listener set through
 * setOnItemClickedListener.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import bralatec.ruanmeng.music_vocalmate.bean.MySongBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

/**
 * 歌曲列表的适配器
 */
public class MySongListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Optional; onClick checks it for null, so card taps are ignored until a listener is set.
     */
    private OnItemClickedListener onItemClickedListener;
    /**
     * Kept as the reference passed to the constructor; a null list gives zero items in
     * getItemCount and skips all binding.
     */
    private List<MySongBean> lists;
    private Context mContext;

    public MySongListAdapter(Context context, List<MySongBean> list) {
        this.mContext = context;
        this.lists = list;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the view is not attached here; RecyclerView attaches it
        // later.
        View view = View.inflate(mContext, R.layout.adapter_my_song_list_item, null);
        MySongViewHolder holder = new MySongViewHolder(view);
        // One listener, the adapter itself, serves every card; it tells cards apart only by the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MySongViewHolder myHolder = (MySongViewHolder) holder;
        if (lists != null) {
            // position always lies below getItemCount(), which is lists.size() whenever lists is
            // non-null.
            final MySongBean songBean = lists.get(position);
            if (songBean != null) {

                // getIpaInfo() is used without a null check, so every non-null bean must carry it;
                // RoundedCorners(20) rounds the loaded bitmap with a 20-pixel radius.
                Glide.with(mContext).load(songBean.getIpaInfo().getImage()).
                        apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).
                        into(myHolder.music_img);

                myHolder.title.setText(songBean.getIpaInfo().getMusic_name());
                myHolder.title_en.setText(songBean.getIpaInfo().getMusic_en_name());
                myHolder.ipa_song.setText("作曲:" + songBean.getIpaInfo().getComposer_name());
                //判断ipa歌曲
                if (songBean.getIpaInfo().getIs_ipa() == 0) {
                    myHolder.ipa_demo.setImageResource(R.mipmap.icon_voice_unchecked);
                    myHolder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    myHolder.ipa_demo.setImageResource(R.mipmap.icon_voice_selection);
                    myHolder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                }

                // Set again on each bind because holders are recycled; this replaces the listener
                // captured for whichever song the view showed before.
                myHolder.ipa_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (songBean.getIpaInfo().getIs_ipa() == 1) {
                            Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                            // Both extras are Strings: an ipa_id of 42 becomes "42", and "1"
                            // selects the IPA module in FunctionGatherActivity.
                            intent.putExtra("ipa_id", "" + lists.get(position).getIpa_id());
                            intent.putExtra("intentid", "1");
                            mContext.startActivity(intent);
                        }
                    }
                });

                //伴奏
                if (songBean.getIpaInfo().getIs_accompany() == 0) {
                    myHolder.accompany_img.setImageResource(R.mipmap.icon_accompaniment_music_unchecked);
                    myHolder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    myHolder.accompany_img.setImageResource(R.mipmap.icon_accompaniment_music_selection);
                    myHolder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                }
                myHolder.accompany_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (songBean.getIpaInfo().getIs_accompany() == 1) {
                            Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                            intent.putExtra("ipa_id", "" + lists.get(position).getIpa_id());
                            // "3" selects the accompaniment module, so the codes do not follow the
                            // on-screen order of the entries.
                            intent.putExtra("intentid", "3");
                            mContext.startActivity(intent);
                        }
                    }
                });
                //音标
                if (songBean.getIpaInfo().getIs_symbol() == 0) {
                    myHolder.symbol_img.setImageResource(R.mipmap.icon_music_unchecked);
                    myHolder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    myHolder.symbol_img.setImageResource(R.mipmap.icon_music_selection);
                    myHolder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                }
                myHolder.symbol_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (songBean.getIpaInfo().getIs_symbol() == 1) {
                            Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                            intent.putExtra("ipa_id", "" + lists.get(position).getIpa_id());
                            // "2" selects the phonetic-symbol module.
                            intent.putExtra("intentid", "2");
                            mContext.startActivity(intent);
                        }
                    }
                });
                //演示视频
                if (songBean.getIpaInfo().getIs_demo() == 0) {
                    myHolder.song_demo.setImageResource(R.mipmap.icon_song_demo);
                    myHolder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    myHolder.song_demo.setImageResource(R.mipmap.icon_video_selection);
                    myHolder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
                }
                myHolder.fan_demo_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (songBean.getIpaInfo().getIs_demo() == 1) {
                            // The demo video screen receives only ipa_id and no "intentid".
                            Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                            intent.putExtra("ipa_id", "" + lists.get(position).getIpa_id());
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
        // Set even when the bean or list is null, so the cast in onClick always finds an Integer
        // on a bound view.
        myHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public void onClick(View v) {
        // Reports the position stored at the last bind, not a position looked up at tap time.
        if (onItemClickedListener != null)
            onItemClickedListener.onItemClicked(v, (Integer) v.getTag());
    }

    /**
     * Looks up each child view once per inflated layout, so binding can reuse the references.
     */
    class MySongViewHolder extends RecyclerView.ViewHolder {
        /**
         * 专辑图片
         */
        private RoundCornerImageView music_img;
        /**
         * 英文标题
         */
        private TextView title_en;
        /**
         * 中文标题
         */
        private TextView title;
        /**
         * 作曲者
         */
        private TextView ipa_song;
        /**
         * 模块名字
         */
        private TextView ipa_title;
        private TextView accompang_title;
        private TextView symbol_title;
        private TextView song_title;
        /**
         * 模块解锁状态图片
         */
        private ImageView ipa_demo;
        private ImageView accompany_img;
        private ImageView symbol_img;
        private ImageView song_demo;
        /**
         * 模块布局
         */
        private LinearLayout ipa_ll;
        private LinearLayout accompany_ll;
        private LinearLayout symbol_ll;
        private LinearLayout fan_demo_ll;

        /**
         * Each id must exist in adapter_my_song_list_item with the matching view type, or the
         * casts fail.
         */
        public MySongViewHolder(View itemView) {
            super(itemView);
            music_img = (RoundCornerImageView) itemView.findViewById(R.id.music_img);
            title_en = (TextView) itemView.findViewById(R.id.title_en);
            title = (TextView) itemView.findViewById(R.id.title);
            ipa_song = (TextView) itemView.findViewById(R.id.ipa_song);

            ipa_demo = (ImageView) itemView.findViewById(R.id.ipa_demo);
            accompany_img = (ImageView) itemView.findViewById(R.id.accompany_img);
            symbol_img = (ImageView) itemView.findViewById(R.id.symbol_img);
            song_demo = (ImageView) itemView.findViewById(R.id.song_demo);

            ipa_title = (TextView) itemView.findViewById(R.id.ipa_title);
            accompang_title = (TextView) itemView.findViewById(R.id.accompang_title);
            symbol_title = (TextView) itemView.findViewById(R.id.symbol_title);
            song_title = (TextView) itemView.findViewById(R.id.song_title);
            ipa_ll = (LinearLayout) itemView.findViewById(R.id.ipa_ll);
            accompany_ll = (LinearLayout) itemView.findViewById(R.id.accompany_ll);
            symbol_ll = (LinearLayout) itemView.findViewById(R.id.symbol_ll);
            fan_demo_ll = (LinearLayout) itemView.findViewById(R.id.fan_demo_ll);
        }
    }

    /**
     * layoutPosition is the adapter position taken from the card's tag at bind time.
     */
    public interface OnItemClickedListener {
        void onItemClicked(View view, int layoutPosition);
    }

}
