/*
 * Lists HelpListBean titles, one text row each, and forwards a row tap to the listener set by
 * setOnItemClicked. The tap passes the view and the position that was saved as the view's tag when
 * the row was bound.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.HelpListBean;

import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<HelpListBean> listBeans;

    public HelpCenterAdapter(Context mContext, List<HelpListBean> listBeans) {
        this.mContext = mContext;
        this.listBeans = listBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_help_list_item, null);
        HelpViewHolder holder = new HelpViewHolder(view);
        // One adapter instance listens to every row root, and rows are told apart only by their
        // tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HelpViewHolder helpHolder = (HelpViewHolder) holder;
        if (listBeans != null) {
            helpHolder.help_title.setText(listBeans.get(position).getTitle());
        }
        // Set even when listBeans is null, so onClick can always read an Integer tag from a row
        // that has been bound.
        helpHolder.itemView.setTag(position);
    }

    //点击回掉接口
    public void setOnItemClicked(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    /**
     * Null until setOnItemClicked runs, and onClick then drops taps.
     */
    private OnClickItemListener onClickItemListener;

    //定义点击回掉接口
    public interface OnClickItemListener {
        void onItemClicked(View view, int positon);
    }

    @Override
    public void onClick(View v) {
        //获得逻辑层返回的点击监听
        if (onClickItemListener != null) {
            onClickItemListener.onItemClicked(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, and an empty list gives zero through size().
        if (listBeans == null) {
            return 0;
        }
        return listBeans.size();
    }

    class HelpViewHolder extends RecyclerView.ViewHolder {

        private TextView help_title;

        public HelpViewHolder(View itemView) {
            super(itemView);

            help_title = itemView.findViewById(R.id.help_title);

        }
    }
}
