/*
 * Lists MySymbolBean entries in a RecyclerView. Each row loads the image from the entry's ipaInfo
 * with rounded corners and shows the names, composer, lyricist and key. The download icon's image
 * reflects ipaInfo's is_buy_symbol, and tapping it opens DownloadSymbolDialog for the row's ipa_id
 * whichever image is shown. Taps on a whole row go through the adapter's own onClick, which
 * forwards the position tag to an optional OnItemClickedListener.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.MySymbolBean;
import bralatec.ruanmeng.music_vocalmate.view.DownloadSymbolDialog;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

/**
 * Title:我的下载列表adapter
 */
public class SymboldownLoadAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private OnItemClickedListener onItemClickedListener;
    /**
     * The caller's list reference is held directly; a null list yields zero rows.
     */
    private List<MySymbolBean> list;

    public SymboldownLoadAdapter(Context context, List<MySymbolBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.adapter_symbol_download_item, null);
        SymbolDownViewHolder symbolDownViewHolder = new SymbolDownViewHolder(view);
        // The adapter is the single click listener for all rows and relies on the position tag to
        // tell them apart.
        view.setOnClickListener(this);
        return symbolDownViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SymbolDownViewHolder holder = (SymbolDownViewHolder) viewHolder;
        // Binding is skipped for a null or empty list, though the tag is still set.
        if (list != null && list.size() > 0) {
            // Every field for the row comes from the nested ipaInfo; the image source is passed to
            // Glide with a 20-pixel corner radius.
            Glide.with(mContext).load(list.get(position).getIpaInfo().getSymbol_default_image())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(holder.music_img);

            holder.title_en.setText(list.get(position).getIpaInfo().getMusic_en_name());
            holder.title.setText(list.get(position).getIpaInfo().getMusic_name());
            holder.symbol_composer.setText("作曲:"+list.get(position).getIpaInfo().getComposer_name());
            holder.symbol_author.setText("作词:"+list.get(position).getIpaInfo().getAuthor_name());
            holder.symbol_pitch.setText("调号:"+list.get(position).getIpaInfo().getAccompany_pitch());

            //乐谱下载状态
            if (list.get(position).getIpaInfo().getIs_buy_symbol()==1){
                holder.is_bug_down.setImageResource(R.mipmap.icon_download_normal_tab);
            }
            else {
                holder.is_bug_down.setImageResource(R.mipmap.icon_symbol_down);
            }

            holder.is_bug_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the outer bean's ipa_id rather than anything from ipaInfo, converted to
                    // a string for the dialog.
                    new DownloadSymbolDialog(mContext, list.get(position).getIpa_id() + "").builder().show();
                }
            });
        }
        // Read back as an Integer in onClick to report which row was tapped.
        holder.itemView.setTag(position);
    }


    //RecyclerView的OnItemClickListener监听接口
    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.onItemClickedListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickedListener != null) {
            // The cast depends on the Integer tag set during binding.
            onItemClickedListener.onClicked(view, (Integer) view.getTag());
        }
    }


    class SymbolDownViewHolder extends RecyclerView.ViewHolder {

        //声明控件对象
        private RoundCornerImageView music_img;
        private ImageView is_bug_down;
        private TextView title_en, title, symbol_composer,
                symbol_author, symbol_pitch;

        public SymbolDownViewHolder(View convertView) {
            super(convertView);
            //初始化控件对象
            music_img = (RoundCornerImageView) convertView.findViewById(R.id.music_img);
            title_en = (TextView) convertView.findViewById(R.id.title_en);
            title = (TextView) convertView.findViewById(R.id.title);
            symbol_composer = (TextView) convertView.findViewById(R.id.symbol_composer);
            symbol_author = (TextView) convertView.findViewById(R.id.symbol_author);
            symbol_pitch = (TextView) convertView.findViewById(R.id.symbol_pitch);
            is_bug_down = (ImageView) convertView.findViewById(R.id.is_bug_down);
        }
    }

    public interface OnItemClickedListener {
        //条目的点击监听事件
        void onClicked(View view, int position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
