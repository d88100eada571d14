/*
 * Shows a list of strings as RecyclerView rows, reusing the genre row layout. It sets only each
 * row's text. The image view is looked up but never given content here, so it shows whatever the
 * layout defines. Rows get no click handling.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;

import java.util.List;

public class MusicLibraryAdapter extends RecyclerView.Adapter<MusicLibraryAdapter.MyViewHolder> {
    private Context mContext;
    private List<String> tvList;

    public MusicLibraryAdapter(Context mContext, List<String> tvList) {
        this.mContext = mContext;
        this.tvList = tvList;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView tv;

        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.iv_music_library);
            tv = (TextView) view.findViewById(R.id.tv_sort);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the row XML's own layout_* attributes are dropped, and the
        // RecyclerView supplies default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adpter_music_library, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each string maps to the row at the same index. getItemCount calls size() with no null
        // check, so tvList must be non-null.
        holder.tv.setText(tvList.get(position));
    }


    @Override
    public int getItemCount() {
        return tvList.size();
    }
}
