/*
 * Lists charge records, one row per ChargeRecordBean, with a title, content, amount and formatted
 * creation time. Rows have no click handling; the adapter only maps bean fields onto four text
 * views. getItemCount returns the list size, or zero when the list is null.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.bean.ChargeRecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChargeRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ChargeRecordBean> lists;

    public ChargeRecordAdapter(Context mContext, List<ChargeRecordBean> lists) {
        this.mContext = mContext;
        this.lists = lists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_charge_record_item, null);
        ChargeRecordViewHolder holder = new ChargeRecordViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChargeRecordViewHolder viewHolder = (ChargeRecordViewHolder) holder;
        // A null entry at this position is skipped instead of being dereferenced.
        if (lists != null && lists.get(position) != null) {
            viewHolder.tv_desc.setText(lists.get(position).getTitle());
            viewHolder.tv_name.setText(lists.get(position).getContent());
            viewHolder.tv_value.setText(lists.get(position).getNum());
            // create_time is in seconds while Date expects milliseconds, hence the multiplication.
            // The L suffix keeps the product in long arithmetic, so 3,000,000 seconds gives
            // 3,000,000,000 ms without overflowing int.
            viewHolder.tv_time.setText(getDateFromat(lists.get(position).getCreate_time() * 1000L));
        }
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    class ChargeRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_desc, tv_time, tv_name, tv_value;

        public ChargeRecordViewHolder(View view) {
            super(view);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_value = (TextView) view.findViewById(R.id.tv_value);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Formats epoch milliseconds with the pattern yy-MM-dd HH:mm:ss, using a 24-hour clock and the
     * device's default time zone and locale. A new formatter is built on each call.
     */
    private String getDateFromat(long time) {

        Date date = new Date(time);
        return new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(date);
    }
}
