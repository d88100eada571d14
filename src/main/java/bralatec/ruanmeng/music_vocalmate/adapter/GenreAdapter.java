/*
 * Shows each NewSearchBean.GenreBean name as a text row, coloured color_00ABBA when its isSelect
 * flag is true and color_686868 otherwise. The adapter only reads the flag. A selection change has
 * to be made in the list items and followed by a notify call before the colours update. A row tap
 * passes the view and its tagged position to the listener set by setOnItemClickedListener.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.NewSearchBean;

import java.util.List;

/**
 * 搜索界面的流派
 */
public class GenreAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<NewSearchBean.GenreBean> list;
    private Context mContext;

    public GenreAdapter(List<NewSearchBean.GenreBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_pop_language_item, null);
        SongViewHolder holder = new SongViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final SongViewHolder songHolder = (SongViewHolder) holder;
        // Only null is checked here; getItemCount already gives 0 for a null or empty list, so
        // RecyclerView binds nothing in those cases.
        if (list != null) {

            songHolder.text_lang.setText(list.get(position).getName());

            // Both branches set a colour, so a recycled row always shows its own isSelect value
            // rather than the last one bound to it.
            if (list.get(position).isSelect()) {
                songHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_00ABBA));
            } else {
                songHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_686868));
            }
        }
        songHolder.itemView.setTag(position);
    }

    //添加适配器点击事件
    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.onItemClickedListener = listener;
    }

    private OnItemClickedListener onItemClickedListener;

    //定义点击回掉接口
    public interface OnItemClickedListener {
        void onItemClicked(View view, int positon);
    }

    @Override
    public void onClick(View v) {
        //获得逻辑层返回的点击监听
        if (onItemClickedListener != null) {
            // The cast and unboxing depend on onBindViewHolder having tagged this view; when no
            // listener is set the tap does nothing.
            onItemClickedListener.onItemClicked(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    class SongViewHolder extends RecyclerView.ViewHolder {

        private TextView text_lang;

        public SongViewHolder(View itemView) {
            super(itemView);
            text_lang = itemView.findViewById(R.id.text_lang);
        }
    }
}
