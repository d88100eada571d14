/*
 * Binds a list of HomeListBean.IpaBean rows into a RecyclerView, each showing a rounded cover
 * loaded with Glide, Chinese and English titles, the composer, and four feature entries. Each
 * feature flag on the bean picks either a selected icon with dark text or an unchecked icon with
 * grey text. Tapping an entry's layout starts FunctionGatherActivity with the row's ipa_id and an
 * intentid of "1", "3" or "2", or starts VideoDetailsActivity for the demo entry. Taps elsewhere
 * on the row go through the adapter's own onClick, which reads the position stored as the root
 * view's tag in onBindViewHolder and hands it to the listener set by setOnItemClick.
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
import bralatec.ruanmeng.music_vocalmate.bean.HomeListBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

public class FreeListenerRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Held by reference as passed in, so changes the caller makes to this list show up here only
     * after the adapter is notified.
     */
    private List<HomeListBean.IpaBean> list;

    public FreeListenerRecyclerAdapter(Context context, List<HomeListBean.IpaBean> list) {
        this.mContext = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_listener_item, null);
        ListenerViewHolder holder = new ListenerViewHolder(view);
        // The adapter itself becomes every root view's click listener, so one listener serves all
        // rows and tells them apart only by the tag set in onBindViewHolder.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ListenerViewHolder listenerHolder = (ListenerViewHolder) holder;

        //设置图片圆角角度
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));

        // getItemCount returns 0 for a null or empty list, so RecyclerView never calls bind in
        // those cases and this branch runs on every bind it does make.
        if (list != null && list.size() > 0) {

            // into() on the same ImageView cancels that view's earlier Glide request, so a
            // recycled row does not end up with the previous row's cover.
            Glide.with(mContext).load(list.get(position).getImage()).apply(options).into(listenerHolder.imageView);
            listenerHolder.title.setText(list.get(position).getMusic_name());
            listenerHolder.title_en.setText(list.get(position).getMusic_en_name());
            // String concatenation turns a null composer name into the text null after the label.
            listenerHolder.ipa_song.setText("作曲:"+list.get(position).getComposer_name());


            // All four flags follow this pattern: 0 shows the unchecked icon with color_999999
            // text, and any other value shows the selected icon with color_404040. Both branches
            // set the icon and the colour, so a recycled holder never keeps the previous row's
            // look.
            if (list.get(position).getIs_ipa() == 0)
            {
                listenerHolder.ipa_demo.setImageResource(R.mipmap.icon_voice_unchecked);
                listenerHolder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else
            {
                listenerHolder.ipa_demo.setImageResource(R.mipmap.icon_voice_selection);
                listenerHolder.ipa_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }
            //国际音标
            listenerHolder.ipa_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getIs_ipa() == 1)
                    {
                        Intent intent = new Intent(mContext,FunctionGatherActivity.class);
                        intent.putExtra("ipa_id",""+list.get(position).getIpa_id());
                        intent.putExtra("intentid","1");
                        mContext.startActivity(intent);
                    }
                }
            });

            if (list.get(position).getIs_accompany() == 0)
            {
                listenerHolder.accompany.setImageResource(R.mipmap.icon_accompaniment_music_unchecked);
                listenerHolder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else
            {
                listenerHolder.accompany.setImageResource(R.mipmap.icon_accompaniment_music_selection);
                listenerHolder.accompang_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }

            // Same pattern as the entry above, gated on is_accompany and sending intentid "3".
            listenerHolder.accompany_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (list.get(position).getIs_accompany() == 1)
                    {
                        Intent intent = new Intent(mContext,FunctionGatherActivity.class);
                        intent.putExtra("ipa_id",""+list.get(position).getIpa_id());
                        intent.putExtra("intentid","3");
                        mContext.startActivity(intent);
                    }
                }
            });

            if (list.get(position).getIs_symbol() == 0)
            {
                listenerHolder.symbol.setImageResource(R.mipmap.icon_music_unchecked);
                listenerHolder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else
            {
                listenerHolder.symbol.setImageResource(R.mipmap.icon_music_selection);
                listenerHolder.symbol_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }

            // Gated on is_symbol and sending intentid "2", so across the three layouts in file
            // order the intentid values are 1, 3, 2 rather than 1, 2, 3.
            listenerHolder.symbol_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getIs_symbol() == 1)
                    {
                        Intent intent = new Intent(mContext,FunctionGatherActivity.class);
                        intent.putExtra("ipa_id",""+list.get(position).getIpa_id());
                        intent.putExtra("intentid","2");
                        mContext.startActivity(intent);
                    }
                }
            });

            if (list.get(position).getIs_demo() == 0)
            {
                listenerHolder.song_demo.setImageResource(R.mipmap.icon_song_demo);
                listenerHolder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }else
            {
                listenerHolder.song_demo.setImageResource(R.mipmap.icon_video_selection);
                listenerHolder.song_title.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            }

            // The demo entry opens VideoDetailsActivity instead and passes only ipa_id, with no
            // intentid extra.
            listenerHolder.fan_demo_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getIs_demo() == 1)
                    {
                        Intent intent = new Intent(mContext,VideoDetailsActivity.class);
                        intent.putExtra("ipa_id",""+list.get(position).getIpa_id());
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        // Set outside the guard so that every bound row carries its position for onClick below.
        listenerHolder.itemView.setTag(position);
    }

    //添加适配器点击事件
    public void setOnItemClick(OnClickedListener listener) {
        this.onClickedListener = listener;
    }

    /**
     * Null until setOnItemClick is called; until then onClick ignores row taps.
     */
    private OnClickedListener onClickedListener;

    //定义点击回掉接口
    public interface OnClickedListener {
        void onItemClicked(View view, int positon);
    }

    @Override
    public void onClick(View v) {
        //获得逻辑层返回的点击监听
        if (onClickedListener != null) {
            // The tag is the position from the last bind, cast to Integer and unboxed. Taps inside
            // the four feature layouts go to those layouts' own listeners and do not reach this
            // method.
            onClickedListener.onItemClicked(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    /**
     * Looks up all row views once when the holder is created, so onBindViewHolder only has to set
     * values.
     */
    class ListenerViewHolder extends RecyclerView.ViewHolder {

        private TextView title,title_en;
        private TextView ipa_song;
        private TextView ipa_title,accompang_title,symbol_title,song_title;
        private RoundCornerImageView imageView;
        private ImageView ipa_demo,accompany,symbol,song_demo;
        private LinearLayout fan_demo_ll,ipa_ll,accompany_ll,symbol_ll;

        public ListenerViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            title_en = itemView.findViewById(R.id.title_en);
            imageView = itemView.findViewById(R.id.music_img);

            ipa_song = itemView.findViewById(R.id.ipa_song);

            ipa_demo = itemView.findViewById(R.id.ipa_demo);
            accompany = itemView.findViewById(R.id.accompany_img);
            symbol = itemView.findViewById(R.id.symbol_img);
            song_demo = itemView.findViewById(R.id.song_demo);
            ipa_title = itemView.findViewById(R.id.ipa_title);
            accompang_title = itemView.findViewById(R.id.accompang_title);
            symbol_title = itemView.findViewById(R.id.symbol_title);
            song_title = itemView.findViewById(R.id.song_title);

            fan_demo_ll = itemView.findViewById(R.id.fan_demo_ll);
            ipa_ll = itemView.findViewById(R.id.ipa_ll);
            accompany_ll = itemView.findViewById(R.id.accompany_ll);
            symbol_ll = itemView.findViewById(R.id.symbol_ll);
        }
    }
}
