/*
 * Renders the user's collected songs. Each row shows the song's name, its English name, a composer
 * line and a cover image with a placeholder chosen by the song's letter. Each row also has four
 * feature buttons whose icon and label colour follow 0/1 flags on the entry's ipa info. Tapping an
 * enabled button starts FunctionGatherActivity with the song's ipa_id and an "intentid" of "1",
 * "3" or "2", or starts VideoDetailsActivity for the demo. Taps on the whole row go to this
 * adapter's own onClick, which reads the position stored in the row's tag and passes it to the
 * listener set with setOnItemClickedListener.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import bralatec.ruanmeng.music_vocalmate.bean.MyCollectBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

/**
 * The adapter is declared with a raw RecyclerView.Adapter type, so onBindViewHolder must cast the
 * holder itself. One adapter instance serves as the click listener for every row view.
 */
public class MyCollectAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    /**
     * May be null. getItemCount then reports zero rows, and onBindViewHolder skips all binding.
     */
    private List<MyCollectBean> lists;

    public MyCollectAdapter(Context mContext, List<MyCollectBean> lists) {
        this.mContext = mContext;
        this.lists = lists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View.inflate with a null parent drops the row XML's own layout_* attributes, so the
        // RecyclerView gives the row default layout params.
        View view = View.inflate(mContext, R.layout.adapter_my_collect_item, null);
        MyCollectViewHolder viewHolder = new MyCollectViewHolder(view);
        // Every row view gets this adapter as its click listener. onClick depends on the Integer
        // tag that onBindViewHolder sets at its end.
        view.setOnClickListener(this);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {

        // This cast always succeeds, because onCreateViewHolder creates only MyCollectViewHolder
        // instances.
        final MyCollectViewHolder holder = (MyCollectViewHolder) viewHolder;
        // The three texts are blanked before the null check. With a non-null list they are
        // overwritten just below, so the blanks stay only when lists is null.
        holder.title.setText("");
        holder.title_en.setText("");
        holder.ipa_song.setText("");
        if (lists != null) {
            holder.title.setText(lists.get(i).getIpaInfo().getMusic_name());
            holder.title_en.setText(lists.get(i).getIpaInfo().getMusic_en_name());
            // The label "作曲:" (composer) goes before the composer name. Java string concatenation
            // turns a null name into the text "null" after the label.
            holder.ipa_song.setText("作曲:" + lists.get(i).getIpaInfo().getComposer_name());

            // This switch on a String throws NullPointerException if getLetter() returns null.
            // Cases "A" to "Z" load the same image URL with the same transform and differ only in
            // the placeholder icon_letter_y_<letter>. Matching is exact and case-sensitive, so "b"
            // or "AB" falls through to the default case.
            switch (lists.get(i).getIpaInfo().getLetter()) {
                case "A":
                    // skipMemoryCache(false) leaves Glide's memory cache on. The placeholder shows
                    // until the image loads, and also when the image URL is null.
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_a).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "B":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_b).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "C":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_c).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "D":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_d).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "E":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_e).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "F":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_f).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "G":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_g).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "H":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_h).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "I":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_i).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "J":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_j).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "K":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_k).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "L":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_l).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "M":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_m).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "N":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_n).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "O":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_o).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "P":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_p).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "Q":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_q).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "R":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_r).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "S":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_s).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "T":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_t).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "U":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_u).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "V":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_v).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "W":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_w).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "X":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_x).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "Y":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_y).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                case "Z":
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.icon_letter_y_z).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
                // Any letter outside upper-case A–Z, including an empty string, gets the generic
                // home_listener_img placeholder.
                default:
                    Glide.with(mContext).load(lists.get(i).getIpaInfo().getImage())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)).placeholder(R.mipmap.home_listener_img).skipMemoryCache(false))
                            .into(holder.music_img);
                    break;
            }

            // A flag of 0 shows the greyed icon and the 999999 label colour, and any other value
            // shows the active look. The tap handler below opens only when the value equals 1, so
            // a value such as 2 looks active but does nothing when tapped.
            if (lists.get(i).getIpaInfo().getIs_ipa()==0){
                holder.ipa_demo.setImageResource(R.mipmap.icon_voice_unchecked);
                holder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else {
                holder.ipa_demo.setImageResource(R.mipmap.icon_voice_selection);
                holder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }

            // is_mark changes only the look of this icon and label. Nothing in this adapter gives
            // them a click action.
            if (lists.get(i).getIpaInfo().getIs_mark()==0){//是否有国际音标
                holder.iv_ipa_demo.setImageResource(R.mipmap.image_ipa_new_mornal_no);
                holder.tv_ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else {
                holder.iv_ipa_demo.setImageResource(R.mipmap.image_ipa_new_mornal);
                holder.tv_ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }
            // This listener captures index i at bind time and re-reads lists.get(i) only when
            // tapped. It acts on whatever entry sits at that index at the moment of the click.
            holder.ipa_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens FunctionGatherActivity only when is_ipa is exactly 1. ipa_id is sent
                    // as text, and "intentid" is "1".
                    if (lists.get(i).getIpaInfo().getIs_ipa() == 1) {
                        Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                        intent.putExtra("ipa_id", "" + lists.get(i).getIpaInfo().getIpa_id());
                        intent.putExtra("intentid", "1");
                        mContext.startActivity(intent);
                    }

                }
            });

            // Same 0 versus other-value rule as the is_ipa button, applied here to the
            // accompaniment icon and label.
            if (lists.get(i).getIpaInfo().getIs_accompany() == 0) {
                holder.accompany_img.setImageResource(R.mipmap.icon_accompaniment_music_unchecked);
                holder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                holder.accompany_img.setImageResource(R.mipmap.icon_accompaniment_music_selection);
                holder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }

            holder.accompany_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens only when is_accompany is exactly 1, with "intentid" "3". It goes to
                    // the same activity and sends the same ipa_id as the other buttons.
                    if (lists.get(i).getIpaInfo().getIs_accompany() == 1) {
                        Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                        intent.putExtra("ipa_id", "" + lists.get(i).getIpaInfo().getIpa_id());
                        intent.putExtra("intentid", "3");
                        mContext.startActivity(intent);
                    }

                }
            });

            // A flag of 0 shows the greyed music icon, and any other value shows the selected one.
            // The tap handler below checks for exactly 1.
            if (lists.get(i).getIpaInfo().getIs_symbol() == 0) {
                holder.symbol_img.setImageResource(R.mipmap.icon_music_unchecked);
                holder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                holder.symbol_img.setImageResource(R.mipmap.icon_music_selection);
                holder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }

            holder.symbol_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens only when is_symbol is exactly 1, with "intentid" "2". The "1", "3"
                    // and "2" values are the only thing that sets the three FunctionGatherActivity
                    // launches apart.
                    if (lists.get(i).getIpaInfo().getIs_symbol() == 1) {
                        Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                        intent.putExtra("ipa_id", "" + lists.get(i).getIpaInfo().getIpa_id());
                        intent.putExtra("intentid", "2");
                        mContext.startActivity(intent);
                    }

                }
            });


            // Unlike the other three buttons, the two states here use different icon families:
            // icon_song_demo for 0 and icon_video_selection for any other value.
            if (lists.get(i).getIpaInfo().getIs_demo() == 0) {
                holder.song_demo.setImageResource(R.mipmap.icon_song_demo);
                holder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                holder.song_demo.setImageResource(R.mipmap.icon_video_selection);
                holder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }

            holder.fan_demo_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens only when is_demo is exactly 1. It sends only ipa_id, with no
                    // "intentid".
                    if (lists.get(i).getIpaInfo().getIs_demo() == 1) {
                        Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                        intent.putExtra("ipa_id", "" + lists.get(i).getIpaInfo().getIpa_id());
                        mContext.startActivity(intent);
                    }

                }
            });


            // Stores the bound position as an Integer tag, which onClick unboxes. The tag is set
            // only inside the non-null branch, so a row is tagged only once it has been bound with
            // a list.
            viewHolder.itemView.setTag(i);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created and onBindViewHolder never runs.
        return lists == null ? 0 : lists.size();
    }


    /**
     * Looks up each row's child views once, when the row is created, so binding does no repeated
     * findViewById calls. Each feature has an icon, a label and a clickable container.
     */
    class MyCollectViewHolder extends RecyclerView.ViewHolder {


        private RoundCornerImageView music_img;
        private TextView title_en;
        private TextView title;
        private TextView ipa_song;
        private ImageView ipa_demo;
        private ImageView accompany_img;
        private ImageView symbol_img;
        private ImageView song_demo;
        private TextView ipa_title;
        private TextView accompang_title;
        private TextView symbol_title;
        private TextView song_title;
        private LinearLayout ipa_ll;
        private LinearLayout accompany_ll;
        private LinearLayout symbol_ll;
        private LinearLayout fan_demo_ll;
        private ImageView iv_ipa_demo;
        private TextView tv_ipa_title;

        public MyCollectViewHolder(@NonNull View view) {
            super(view);
            music_img = view.findViewById(R.id.music_img);
            title_en = view.findViewById(R.id.title_en);
            title = view.findViewById(R.id.title);
            // Shows the composer line, which onBindViewHolder fills with the "作曲:" label followed
            // by the name.
            ipa_song = view.findViewById(R.id.ipa_song);//作曲者


             ipa_demo = view.findViewById(R.id.ipa_demo);

             accompany_img = view.findViewById(R.id.accompany_img);
             symbol_img = view.findViewById(R.id.symbol_img);
             song_demo = view.findViewById(R.id.song_demo);

            ipa_title = view.findViewById(R.id.ipa_title);
            accompang_title = view.findViewById(R.id.accompang_title);
            symbol_title = view.findViewById(R.id.symbol_title);
            song_title = view.findViewById(R.id.song_title);

            ipa_ll = view.findViewById(R.id.ipa_ll);
            accompany_ll = view.findViewById(R.id.accompany_ll);
            symbol_ll = view.findViewById(R.id.symbol_ll);
            fan_demo_ll = view.findViewById(R.id.fan_demo_ll);
            // These two views show the is_mark state, and they have no click action.
            iv_ipa_demo = view.findViewById(R.id.iv_ipa_demo);
            tv_ipa_title = view.findViewById(R.id.tv_ipa_title);
        }

    }


    //回调事件
    private OnClickedListener onClickedListener = null;

    //条目点击---要实现的接口
    public interface OnClickedListener {
        /**
         * Receives the tapped row view and its position as read from the row's tag.
         */
        public void onItemClicked(View v, int position);
    }

    /**
     * Passing null turns off row callbacks. onClick checks for null before calling the listener.
     */
    public void setOnItemClickedListener(OnClickedListener onClickedListener) {
        this.onClickedListener = onClickedListener;
    }

    /**
     * Unboxes the tag set in onBindViewHolder. A row that was never tagged has a null tag, and the
     * unboxing then throws NullPointerException, which the null check on the listener does not
     * prevent.
     */
    public void onClick(View v) {
        if (onClickedListener != null) {
            onClickedListener.onItemClicked(v, (int) v.getTag());
        }
    }

}
