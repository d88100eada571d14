/*
 * Lists categories as rows, each with a rounded cover, a title split into two lines at its first
 * slash, and a track count. Rows are inflated from adapter_new_symbol_item with the adapter as
 * their click listener. Bind stores each row's position in its tag, and onClick hands that
 * position to the registered callback.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.NewSymbolBean;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

/**
 * 分类列表适配器
 */
public class NewSymbolAdapter extends RecyclerView.Adapter implements View.OnClickListener  {

    private List<NewSymbolBean.CategoryBeanList> list;
    private Context mContext;
    private OnItemClickCallback onItemClickCallback;

    public NewSymbolAdapter(List<NewSymbolBean.CategoryBeanList> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root builds the row without parent layout params.
        View view = View.inflate(mContext, R.layout.adapter_new_symbol_item, null);
        SymbolViewHolder symbolViewHolder = new SymbolViewHolder(view);
        view.setOnClickListener(this);
        return symbolViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SymbolViewHolder symbolHolder = (SymbolViewHolder) holder;
        // Binding is skipped for a null or empty list, though getItemCount already reports 0 in
        // that case.
        if (list != null && list.size() > 0){
            // Glide loads the cover asynchronously with corners rounded at a 20-pixel radius.
            Glide.with(mContext).load(list.get(position).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(symbolHolder.imageView);
            String title=list.get(position).getTitle();
            // 标题格式为 "英文名/中文名"
            if(!TextUtils.isEmpty(title) && title.contains("/")){
                // Splits at the first slash: "Spring/春天" puts Spring in title_en and 春天 in title,
                // and "A/B/C" gives A and B/C.
                symbolHolder.title_en.setText(title.substring(0, title.indexOf("/")));
                String titleEn=title.substring(0, title.indexOf("/"));
                // Starts one character past the English part, which is just after the slash, and
                // runs to the end.
                symbolHolder.title.setText(title.substring(titleEn.length()+1,title.length()));
            } else {
                // Without a slash the whole title goes to the first line. The second line is
                // cleared so a recycled row keeps no old text.
                symbolHolder.title_en.setText(title);
                symbolHolder.title.setText("");
            }
            // The count is shown after a fixed prefix, e.g. 12 shows as 单曲数:12.
            symbolHolder.symbol_composer.setText("单曲数:"+list.get(position).getCount());
        }
        //将position保存在itemView的Tag中，以便点击时进行获取
        symbolHolder.itemView.setTag(position);
    }

    public void setOnItemClickListener(OnItemClickCallback callback){
        this.onItemClickCallback = callback;
    }

    @Override
    public void onClick(View view) {

        if (onItemClickCallback != null) {
            // The tag set in bind is cast to Integer and unboxed for the callback.
            onItemClickCallback.onItemClicked(view, (Integer) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        return (list == null || list.size() <= 0) ? 0 : list.size();
    }


    class SymbolViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerImageView imageView;
        private TextView title_en, title,symbol_composer;
        public SymbolViewHolder(View view) {
            super(view);

            imageView=(RoundCornerImageView)view.findViewById(R.id.music_img);
            title_en=(TextView)view.findViewById(R.id.title_en);
            title=(TextView)view.findViewById(R.id.title);
            symbol_composer=(TextView)view.findViewById(R.id.symbol_composer);
        }
    }

    public interface OnItemClickCallback{
        void onItemClicked(View view, int position);
    }
}
