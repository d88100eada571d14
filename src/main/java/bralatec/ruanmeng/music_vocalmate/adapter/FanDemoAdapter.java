/*
 * Lists demo videos from FanDemoListBean entries. Each row has a cover image rounded by Glide, a
 * duration shown as minutes and seconds, a name, and an English title cut out of the entry's title
 * text. The English title is filled only when the title contains a tab, and is cleared otherwise.
 * Clicks follow the same tag pattern as the other adapters, but ItemClickCallBack receives the
 * position first and the view second.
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
import bralatec.ruanmeng.music_vocalmate.bean.FanDemoListBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FanDemoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<FanDemoListBean> list;
    private Context mContext;

    public FanDemoAdapter(List<FanDemoListBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_fan_demo_item, null);
        SymbolViewHolder symbolViewHolder = new SymbolViewHolder(view);
        view.setOnClickListener(this);
        return symbolViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SymbolViewHolder viewHolder = (SymbolViewHolder) holder;
        if (list != null && list.size() > 0){
            // Glide rounds the cover with a 40 pixel corner radius.
            Glide.with(mContext).load(list.get(position).getCover_image()).apply(RequestOptions.bitmapTransform(new RoundedCorners(40))).into(viewHolder.imageView);
            // The duration text is parsed with Long.valueOf, so it must be plain digits, and is
            // then converted to milliseconds. For example, 125 becomes 125000, which
            // dateFromatString prints as "02:05".
            viewHolder.video_time.setText(dateFromatString(Long.valueOf(list.get(position).getDuration())*1000));
            viewHolder.video_titile.setText(list.get(position).getIpa_music_name());
            String title = list.get(position).getTitle();
            // The English title starts at the first Latin letter after the tab-separated part
            if (title.contains("\t")){
                // Tabs are removed first so that the index found below refers to the same string
                // substring cuts. For example, "01\tSunny" becomes "01Sunny", the first letter is
                // at index 2, and "Sunny" is shown.
                String s = title.replaceAll("\t","");
                char[] chars = s.toCharArray();
                int start = 0;
                for (int i = 0;i < chars.length;i++){
                    String s1 = String.valueOf(chars[i]);
                    // matches must fit the whole one-character string, so despite the star only a
                    // single Latin letter passes; digits, spaces and CJK characters are skipped.
                    if (s1.matches("^[a-zA-Z]*")){
                        start = i;
                        break;
                    }
                }
                // If no letter is found, start stays 0 and the whole tab-free title is shown.
                viewHolder.video_titile_en.setText(s.substring(start,s.length()));
            } else {
                // The English title is cleared explicitly so a recycled row does not keep the
                // title of an earlier entry.
                viewHolder.video_titile_en.setText("");
            }
        }
        // onClick reads this position back and passes it to the callback.
        viewHolder.itemView.setTag(position);
    }

    /**
     * The mm:ss pattern prints only the minute and second fields of the Date built from the
     * millisecond value, and a new formatter is created on each call.
     */
    private String dateFromatString(long time) {
        Date date = new Date(time);
        return new SimpleDateFormat("mm:ss").format(date);

    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0){
            return list.size();
        }
        return 0;
    }

    class SymbolViewHolder extends RecyclerView.ViewHolder {

        private RoundCornerImageView imageView;
        private TextView video_time , video_titile,video_titile_en;
        public SymbolViewHolder(View view) {
            super(view);
            imageView = (RoundCornerImageView) view.findViewById(R.id.round_video);
            video_time = view.findViewById(R.id.video_time);
            video_titile = view.findViewById(R.id.video_titile);
            video_titile_en = view.findViewById(R.id.video_titile_en);
        }

    }

    @Override
    public void onClick(View v) {
       if (clickCallBack != null){
           // The argument order is position then view, the reverse of the other adapters'
           // callbacks.
           clickCallBack.onItemClick((Integer) v.getTag(),v);
       }
    }
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ItemClickCallBack{
        void onItemClick(int position ,View view);
    }
}
