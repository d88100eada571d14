/*
 * Binds search results into rows that show an optional rounded cover image, names, composer and
 * five feature indicators. Each indicator is drawn in an active or inactive style from an integer
 * flag on the result. Four of the indicators are tappable sections that open a detail screen for
 * the result's ipa_id when their flag equals 1. A tap elsewhere on the row goes to the optional
 * row listener with the bound position. The position is stored as the row view's tag during
 * binding and read back in onClick, so a row must be bound before it can be clicked.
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
import bralatec.ruanmeng.music_vocalmate.bean.SearchResultBean;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter implements View.OnClickListener {



    /**
     * Results are shown in order, and null or empty makes the adapter report zero rows. The list
     * is read live, so changes appear only after a notify call.
     */
    private List<SearchResultBean> list;
    private Context mContext;
    private OnItemClickedListener onItemClickedListener;

    public SearchAdapter(List<SearchResultBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflated without a parent, so the RecyclerView does not supply layout parameters from
        // the item root. The adapter registers itself as every row's click listener.
        View view= View.inflate(mContext, R.layout.adapter_search_result_item,null);
        SearchViewHolder holder= new SearchViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        SearchViewHolder holder = (SearchViewHolder) viewHolder;
        // This is the same null-or-empty condition as in getItemCount, which returns 0 in that
        // case, so binding normally arrives only with a valid position.
        if (list!=null && list.size()>0){

            // With no image value the cover is set GONE, so it takes no layout space. The VISIBLE
            // branch is needed because a recycled row may have been hidden for an earlier result.
            if(TextUtil.isNull(list.get(position).getImage())){
                holder.imageView.setVisibility(View.GONE);
            }else {
                holder.imageView.setVisibility(View.VISIBLE);
                // Glide loads the image value into the cover with a 20-pixel corner-radius
                // transform.
                Glide.with(mContext)
                        .load(list.get(position).getImage())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                        .into(holder.imageView);
            }
            holder.title.setText(list.get(position).getMusic_name());
            holder.title_en.setText(list.get(position).getMusic_en_name());
            // The composer name is prefixed with a fixed label.
            holder.ipa_song.setText("作曲:"+list.get(position).getComposer());
            // Each indicator below follows one rule: flag 0 gives the unchecked icon and
            // color_999999 text, and any other value gives the selected icon and color_404040
            // text. Both branches set the icon and the color, so recycled rows never show a
            // previous result's state. This first indicator has no tap handler in this adapter.
            if (list.get(position).getIs_mark()==0){
                holder.iv_ipa_demo.setImageResource(R.mipmap.image_ipa_new_mornal_no);
                holder.tv_ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else {
                holder.iv_ipa_demo.setImageResource(R.mipmap.image_ipa_new_mornal);
                holder.tv_ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }
            //朗读
            if (list.get(position).getIs_read()==0){
                holder.ipa_demo.setImageResource(R.mipmap.icon_voice_unchecked);
                holder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else {
                holder.ipa_demo.setImageResource(R.mipmap.icon_voice_selection);
                holder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }

            //唱歌
            if(list.get(position).getIs_demo()==0){
                holder.song_demo.setImageResource(R.mipmap.icon_song_demo);
                holder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else {
                holder.song_demo.setImageResource(R.mipmap.icon_video_selection);
                holder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }

            if(list.get(position).getIs_symbol()==0){
                holder.symbol.setImageResource(R.mipmap.icon_music_unchecked);
                holder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else {
                holder.symbol.setImageResource(R.mipmap.icon_music_selection);
                holder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }

            if(list.get(position).getIs_accompany()==0){

                holder.accompany.setImageResource(R.mipmap.icon_accompaniment_music_unchecked);
                holder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else {
                holder.accompany.setImageResource(R.mipmap.icon_accompaniment_music_selection);
                holder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }
            //注音示范
            holder.ipa_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a flag of exactly 1 starts the screen, while the indicator above shows
                    // the active style for any nonzero value. ipa_id is sent as a String built by
                    // concatenation. intentid is "1" here, "2" for symbol_ll and "3" for
                    // accompany_ll, which distinguishes the three sections that open
                    // FunctionGatherActivity.
                    if (list.get(position).getIs_read()==1){
                        Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                        intent.putExtra("ipa_id", "" + list.get(position).getIpa_id());
                        intent.putExtra("intentid", "1");
                        mContext.startActivity(intent);
                    }
                }
            });

            //伴奏示范
            holder.accompany_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Gated on is_accompany and sends the same ipa_id extra, with intentid "3".
                    if (list.get(position).getIs_accompany()==1){
                        Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                        intent.putExtra("ipa_id", "" + list.get(position).getIpa_id());
                        intent.putExtra("intentid", "3");
                        mContext.startActivity(intent);
                    }
                }
            });
            //音标示范
            holder.symbol_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Gated on is_symbol, with intentid "2".
                    if (list.get(position).getIs_symbol()==1){
                        Intent intent = new Intent(mContext, FunctionGatherActivity.class);
                        intent.putExtra("ipa_id", "" + list.get(position).getIpa_id());
                        intent.putExtra("intentid", "2");
                        mContext.startActivity(intent);
                    }
                }
            });

            holder.fan_song_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The demo section opens VideoDetailsActivity instead and sends only ipa_id,
                    // with no intentid extra.
                    if (list.get(position).getIs_demo()==1){
                        Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                        intent.putExtra("ipa_id", "" + list.get(position).getIpa_id());
                        mContext.startActivity(intent);
                    }
                }
            });
        }


        // Set outside the guard, so every bound row carries its position for onClick.
        viewHolder.itemView.setTag(position);
    }

    /**
     * Optional: without a listener, row taps outside the four sections do nothing.
     */
    public void setOnItemClickedListene(OnItemClickedListener onItemClickedListener) {

        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickedListener!= null){
            // Unboxes the Integer tag stored at bind time, which is the position from the row's
            // last bind.
            onItemClickedListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows, which keeps onBindViewHolder from being called
        // for them.
        if (list!= null && list.size()>0){
            return list.size();
        }else {
            return 0;
        }
    }
    /**
     * Caches the row's child views once at creation, so binding only sets values and listeners.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {

        private RoundCornerImageView imageView;
        private TextView title,title_en,ipa_song;
        private ImageView ipa_demo,accompany,song_demo,symbol,iv_ipa_demo;
        private TextView ipa_title,symbol_title,accompang_title,song_title,tv_ipa_title;
        private View view;
        private LinearLayout ipa_ll,symbol_ll,accompany_ll,fan_song_ll;

        public SearchViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            title_en = itemView.findViewById(R.id.title_en);
            imageView = itemView.findViewById(R.id.music_img);
            ipa_song=itemView.findViewById(R.id.ipa_song);

                ipa_demo = itemView.findViewById(R.id.ipa_demo);
                accompany=itemView.findViewById(R.id.accompany_img);
                symbol=itemView.findViewById(R.id.symbol_img);
                song_demo=itemView.findViewById(R.id.song_demo);

                ipa_title=itemView.findViewById(R.id.ipa_title);
                accompang_title=itemView.findViewById(R.id.accompang_title);
                symbol_title=itemView.findViewById(R.id.symbol_title);
                song_title=itemView.findViewById(R.id.song_title);

                view=itemView.findViewById(R.id.view);

                ipa_ll=itemView.findViewById(R.id.ipa_ll);
                accompany_ll=itemView.findViewById(R.id.accompany_ll);
                symbol_ll=itemView.findViewById(R.id.symbol_ll);
                fan_song_ll=itemView.findViewById(R.id.fan_song_ll);
            iv_ipa_demo=itemView.findViewById(R.id.iv_ipa_demo);
                tv_ipa_title=itemView.findViewById(R.id.tv_ipa_title);


        }
    }

    public interface OnItemClickedListener {
        void onItemClick(View view, int position);
    }
}
