/*
 * Adapter for a study list of StudyBean entries. getItemViewType returns 1 for every position, so
 * onCreateViewHolder always inflates adapter_mystudy_now_item into a NowViewHolder. The item count
 * follows the list, with null counting as zero, and setNewData swaps the list. onBindViewHolder
 * writes nothing, so each item shows the inflated layout as it is.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.StudyBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

/**
 * 练习列表适配器
 */
public class MyStudyAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<StudyBean> list;
    /**
     * Stored by setOnClickedListener; no method here calls it.
     */
    private OnItemClickedListener onItemClickedListener;
    private Context mContext;
    /**
     * Created once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater inflater;

    public MyStudyAdapter(List<StudyBean> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than 1.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 1) {
            // Inflated without a parent and not attached; RecyclerView attaches the returned view
            // itself.
            view=inflater.inflate(R.layout.adapter_mystudy_now_item,null,false);
            holder=new NowViewHolder(view);
        }
        // A null return is never reached while getItemViewType returns 1.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void setOnClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView, so the caller must request
     * a refresh before the new data appears.
     */
    public void setNewData(List<StudyBean> lists) {
        this.list = lists;
    }
    @Override
    public int getItemViewType(int position) {
        // Must stay in step with the branch in onCreateViewHolder; a new type needs its own branch
        // there, or that method returns null.
        return 1;
    }
    /**
     * Finds the today_ll and text views; this adapter never creates this holder.
     */
    class NowHolder extends RecyclerView.ViewHolder{
        private LinearLayout today_ll;
        private TextView text;
        public NowHolder(View itemView) {
            super(itemView);
            today_ll = (LinearLayout) itemView.findViewById(R.id.today_ll);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    /**
     * Holds only the item view, with no child lookups.
     */
    class AgoHolder extends RecyclerView.ViewHolder{

        public AgoHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Uses the same child ids as NowViewHolder for image, titles and icons, but its module layouts
     * use the _ago_ ids, so its layout must define those ids.
     */
    class AgoViewHolder extends RecyclerView.ViewHolder {

        /** 专辑图片*/
        private RoundCornerImageView music_img;
        /** 英文标题*/
        private TextView title_en;
        /**中文标题*/
        private TextView title;
        /** 演唱歌曲名 */
        private TextView ipa_song;
        /**模块名字*/
        private TextView ipa_title;
        private TextView accompang_title;
        private TextView symbol_title;
        private TextView song_title;
        /** 模块解锁状态图片*/
        private ImageView ipa_demo;
        private ImageView accompany;
        private ImageView symbol;
        private ImageView song_demo;
        /**模块布局*/
        private LinearLayout accompany_ago_ll;
        private LinearLayout symbol_ago_ll;
        private LinearLayout demo_song_ago_ll;
        private LinearLayout ipa_ago_ll;
        public AgoViewHolder(View itemView) {
            super(itemView);
            music_img = (RoundCornerImageView) itemView.findViewById(R.id.music_img);
            title_en = (TextView) itemView.findViewById(R.id.title_en);
            title = (TextView) itemView.findViewById(R.id.title);
            ipa_song = (TextView) itemView.findViewById(R.id.ipa_song);

            ipa_demo = (ImageView) itemView.findViewById(R.id.ipa_demo);
            accompany = (ImageView) itemView.findViewById(R.id.accompany_img);
            symbol = (ImageView) itemView.findViewById(R.id.symbol_img);
            song_demo = (ImageView) itemView.findViewById(R.id.song_demo);

            ipa_title = (TextView) itemView.findViewById(R.id.ipa_title);
            accompang_title = (TextView) itemView.findViewById(R.id.accompang_title);
            symbol_title = (TextView) itemView.findViewById(R.id.symbol_title);
            song_title = (TextView) itemView.findViewById(R.id.song_title);
            accompany_ago_ll = (LinearLayout) itemView.findViewById(R.id.accompany_ago_ll);
            symbol_ago_ll = (LinearLayout) itemView.findViewById(R.id.symbol_ago_ll);
            demo_song_ago_ll = (LinearLayout) itemView.findViewById(R.id.demo_song_ago_ll);
            ipa_ago_ll = (LinearLayout) itemView.findViewById(R.id.ipa_ago_ll);

        }
    }
    /**
     * Looks up the same child ids as MySongListAdapter's holder, so its layout must define
     * music_img, ipa_ll, accompany_ll, symbol_ll, fan_demo_ll and the matching icons and titles.
     */
    class NowViewHolder extends RecyclerView.ViewHolder {
        /** 专辑图片*/
        private RoundCornerImageView music_img;
        /** 英文标题*/
        private TextView title_en;
        /**中文标题*/
        private TextView title;
        /** 演唱歌曲名 */
        private TextView ipa_song;
        /**模块名字*/
        private TextView ipa_title;
        private TextView accompang_title;
        private TextView symbol_title;
        private TextView song_title;
        /** 模块解锁状态图片*/
        private ImageView ipa_demo;
        private ImageView accompany;
        private ImageView symbol;
        private ImageView song_demo;
        /**模块布局*/
        private LinearLayout ipa_ll;
        private LinearLayout accompany_ll;
        private LinearLayout symbol_ll;
        private LinearLayout fan_demo_ll;

        public NowViewHolder(View view) {
            super(view);
            // itemView is set by super(view), so these lookups search the view passed in.
            music_img = (RoundCornerImageView) itemView.findViewById(R.id.music_img);
            title_en = (TextView) itemView.findViewById(R.id.title_en);
            title = (TextView) itemView.findViewById(R.id.title);
            ipa_song = (TextView) itemView.findViewById(R.id.ipa_song);

            ipa_demo = (ImageView) itemView.findViewById(R.id.ipa_demo);
            accompany = (ImageView) itemView.findViewById(R.id.accompany_img);
            symbol = (ImageView) itemView.findViewById(R.id.symbol_img);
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
     * Declares the callback shape with a view and its position; no code here calls it.
     */
    public interface OnItemClickedListener {
        void onItemClicked(View view, int layoutPosition);
    }

}
