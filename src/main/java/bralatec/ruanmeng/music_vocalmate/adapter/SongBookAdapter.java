/*
 * Shows songbook entries as rows with a rounded cover, the names, the composer and four feature
 * buttons driven by is_ipa, is_accompany, is_symbol and is_demo. Each button is styled active or
 * inactive from its flag. onBindViewHolder also attaches a listener that opens
 * FunctionGatherActivity with an intentid, or VideoDetailsActivity for the demo button, always
 * passing the entry's ipa_id as a String. Taps elsewhere on a row reach onClick, which passes the
 * position stored in the view tag to the optional OnItemClickedListener.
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
import bralatec.ruanmeng.music_vocalmate.bean.IPAReadDemoListBean;
import bralatec.ruanmeng.music_vocalmate.bean.StringeBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

public class SongBookAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<IPAReadDemoListBean> list;

    private OnItemClickedListener onItemClickedListener;

    public SongBookAdapter(List<IPAReadDemoListBean> list, Context mContext) {

        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the root's XML layout params; the adapter registers
        // itself as the click listener of every row view.
        View view = View.inflate(mContext, R.layout.adapter_song_book_item, null);
        SongViewHolder songViewHolder = new SongViewHolder(view);
        view.setOnClickListener(this);
        return songViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SongViewHolder songViewHolder = (SongViewHolder) holder;

        if (list != null && list.size() > 0) {

            // RoundedCorners(20) has Glide round the loaded bitmap itself, with a 20 pixel radius.
            Glide.with(mContext)
                    .load(list.get(position).getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(songViewHolder.music_img);
            songViewHolder.title.setText(list.get(position).getMusic_name());
            songViewHolder.title_en.setText(list.get(position).getMusic_en_name());
            // The composer line is the composer name after a fixed label.
            songViewHolder.ipa_song.setText("作曲:" + list.get(position).getComposer_name());

            // Flag 0 shows the unchecked icon with colour 999999; any other value shows the
            // selected icon with colour 404040. The three features below repeat the same rule.
            if (list.get(position).getIs_ipa() == 0) {
                songViewHolder.ipa_demo.setImageResource(R.mipmap.icon_voice_unchecked);
                songViewHolder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                songViewHolder.ipa_demo.setImageResource(R.mipmap.icon_voice_selection);
                songViewHolder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }
            // This listener is replaced on each bind and captures this bind's position. It
            // navigates only when is_ipa is exactly 1, so a value such as 2 is styled active but
            // does nothing on tap.
            songViewHolder.ipa_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getIs_ipa() == 1) {
                        Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                        // ipa_id is sent as a String, so 57 becomes "57".
                        intent.putExtra("ipa_id", list.get(position).getIpa_id() + "");
                        // intentid tells FunctionGatherActivity which button opened it: 1 here, 3
                        // from the accompaniment button and 2 from the symbol button.
                        intent.putExtra("intentid", "1");
                        mContext.startActivity(intent);
                    }
                }
            });

            if (list.get(position).getIs_accompany() == 0) {
                songViewHolder.accompany.setImageResource(R.mipmap.icon_accompaniment_music_unchecked);
                songViewHolder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                songViewHolder.accompany.setImageResource(R.mipmap.icon_accompaniment_music_selection);
                songViewHolder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }
            songViewHolder.accompany_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with IPA, only a flag of exactly 1 opens the screen.
                    if (list.get(position).getIs_accompany() == 1) {
                        Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                        intent.putExtra("ipa_id", list.get(position).getIpa_id() + "");
                        intent.putExtra("intentid", "3");
                        mContext.startActivity(intent);
                    }
                }
            });
            if (list.get(position).getIs_symbol() == 0) {
                songViewHolder.symbol.setImageResource(R.mipmap.icon_music_unchecked);
                songViewHolder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                songViewHolder.symbol.setImageResource(R.mipmap.icon_music_selection);
                songViewHolder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }
            songViewHolder.symbol_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getIs_symbol() == 1) {
                        Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                        intent.putExtra("ipa_id", list.get(position).getIpa_id() + "");
                        intent.putExtra("intentid", "2");
                        mContext.startActivity(intent);
                    }
                }
            });
            if (list.get(position).getIs_demo() == 0) {
                songViewHolder.song_demo.setImageResource(R.mipmap.icon_song_demo);
                songViewHolder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            } else {
                songViewHolder.song_demo.setImageResource(R.mipmap.icon_video_selection);
                songViewHolder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }
            songViewHolder.fun_sing_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The demo button opens VideoDetailsActivity instead and sends only ipa_id,
                    // with no intentid.
                    if (list.get(position).getIs_demo() == 1) {
                        Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                        intent.putExtra("ipa_id", list.get(position).getIpa_id() + "");
                        mContext.startActivity(intent);
                    }
                }
            });

        }
        // Set outside the guard so onClick finds a tag on every bound row.
        holder.itemView.setTag(position);
    }

    public void setData(List<StringeBean> list) {

    }

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    /**
     * This listener is optional: while it is unset, onClick ignores row taps.
     */
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickedListener != null) {
            // The tag is the position from this view's last bind.
            onItemClickedListener.onItemClicked(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds every view of one row of adapter_song_book_item; the accompaniment and symbol images
     * are looked up under ids ending in _img.
     */
    class SongViewHolder extends RecyclerView.ViewHolder {

        private RoundCornerImageView music_img;
        private TextView title_en, title, ipa_song;
        private ImageView ipa_demo, accompany, symbol, song_demo;
        private TextView ipa_title, accompang_title, symbol_title, song_title;
        private LinearLayout fun_sing_ll, ipa_ll, symbol_ll, accompany_ll;

        public SongViewHolder(View itemView) {
            super(itemView);
            music_img = itemView.findViewById(R.id.music_img);
            title_en = itemView.findViewById(R.id.title_en);
            title = itemView.findViewById(R.id.title);
            ipa_song = itemView.findViewById(R.id.ipa_song);

            ipa_demo = itemView.findViewById(R.id.ipa_demo);
            accompany = itemView.findViewById(R.id.accompany_img);
            symbol = itemView.findViewById(R.id.symbol_img);
            song_demo = itemView.findViewById(R.id.song_demo);

            ipa_title = itemView.findViewById(R.id.ipa_title);
            accompang_title = itemView.findViewById(R.id.accompang_title);
            symbol_title = itemView.findViewById(R.id.symbol_title);
            song_title = itemView.findViewById(R.id.song_title);

            fun_sing_ll = itemView.findViewById(R.id.fun_sing_ll);
            ipa_ll = itemView.findViewById(R.id.ipa_ll);
            symbol_ll = itemView.findViewById(R.id.symbol_ll);
            accompany_ll = itemView.findViewById(R.id.accompany_ll);

        }
    }

}
