/*
 * Lists category entries from the search bean as text rows, colouring each by its select flag, and
 * reports taps by position. onCreateViewHolder inflates the row and registers the adapter as its
 * click handler. onBindViewHolder sets the name, the colour and the position tag, which onClick
 * later reads. setData swaps the list and triggers a full redraw.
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
 * Acts as the click listener for every row it creates, so one onClick serves them all.
 */
public class PopGenerYuePuAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private Context mContext;
    /**
     * May be null, in which case the list shows no rows.
     */
    private List<NewSearchBean.CategoryBean> list;

    public PopGenerYuePuAdapter(Context mContext, List<NewSearchBean.CategoryBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_pop_gener_item, null);
        PopLangViewHolder holder = new PopLangViewHolder(view);
        // The listener is set when the row is inflated; rebinding only changes its tag.
        view.setOnClickListener(this);
        return holder;
    }

    //绑定相应的数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopLangViewHolder langHolder = (PopLangViewHolder) holder;
        if (list != null) {
            langHolder.text_lang.setText(list.get(position).getName());
            // For a two-entry list with the first entry selected, row 0 gets color_00ABBA and row
            // 1 gets color_686868.
            if (list.get(position).isSelect()) {
                langHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_00ABBA));
            } else {
                // Set explicitly so a recycled row loses any earlier highlight.
                langHolder.text_lang.setTextColor(mContext.getResources().getColor(R.color.color_686868));
            }
        }
        // 将position集成到itemView的tag中，方面在点击事件中取出
        langHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Treats null as empty, so binding is never reached with a null list.
        return list == null ? 0 : list.size();
    }


    /**
     * Swaps the list reference and rebinds all rows so each position tag matches the new data.
     */
    public void setData(List<NewSearchBean.CategoryBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class PopLangViewHolder extends RecyclerView.ViewHolder {
        private TextView text_lang;

        public PopLangViewHolder(View itemView) {
            super(itemView);
            text_lang = itemView.findViewById(R.id.text_lang);
        }
    }

    public interface OnItemClickedListener {
        void onClicked(View v, int position);
    }

    private OnItemClickedListener onItemClickedListener;
    //设置监听，接口的调用函数
    public void setOnClickListeners(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public void onClick(View v) {
        //判断是否重写了点击方法
        if (onItemClickedListener != null)
            //getTag获取tag
            onItemClickedListener.onClicked(v, (Integer) v.getTag());
    }
}
