/*
 * Shows one row per ZhuanjiBean, with a category title and a nested vertical list fed by a
 * ZhuanJiAdapter built from that bean's list. The adapter listens for clicks on every row itself,
 * reads the row position from the view tag and passes it to the registered OnItemClickListener. It
 * also holds a symbol download request: on code 400, getRefreshToken stores new tokens and calls
 * symbolDownload again. Both methods share mSharePreferenceUtils for login state and tokens.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.ZhuanjiBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.DownloadSymbolDialog;

import java.util.ArrayList;
import java.util.List;

public class SymboAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Replaced on every bind, so it only ever holds the items of the most recently bound row.
     */
    private List<ZhuanjiBean.ListBean> zhuanjiBeanList;

    private List<ZhuanjiBean> list;
    private Context mContext;
    private OnItemClickListener onItemClickCallback;
    private SharePreferenceUtils mSharePreferenceUtils;
    /**
     * Also replaced on every bind, so it refers to the nested adapter of the last row bound, not
     * to any particular row.
     */
    private ZhuanJiAdapter zhuanJiAdapter;

    public SymboAdapter(List<ZhuanjiBean> list, Context context) {
        this.list = list;
        mContext = context;
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = View.inflate(mContext,R.layout.item_symbol,null);
        SymbolViewHolder viewHolder = new SymbolViewHolder(view);
        // A single listener (the adapter) serves all rows; onClick depends on the position tag
        // that onBindViewHolder sets later.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SymbolViewHolder symbolViewHolder = (SymbolViewHolder) holder;
        symbolViewHolder.te_music_type_title.setText(list.get(position).getCategory().getName());

        // A new list is filled from the bean's items, so the nested adapter does not hold the
        // bean's own list object.
        zhuanjiBeanList = new ArrayList<>();
        zhuanjiBeanList.addAll(list.get(position).getList());

        // A new layout manager and nested adapter are created on each bind, so a recycled row is
        // rebuilt rather than updated.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        symbolViewHolder.recyclerview.setLayoutManager(manager);
        zhuanJiAdapter = new ZhuanJiAdapter(zhuanjiBeanList, mContext);
        symbolViewHolder.recyclerview.setAdapter(zhuanJiAdapter);
        zhuanJiAdapter.setOnItemClickListener(new ZhuanJiAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
            }
        });

        // Stored as an Integer and cast back in onClick; it reflects the position at bind time.
        symbolViewHolder.itemView.setTag(position);
    }

    class SymbolViewHolder extends RecyclerView.ViewHolder {

        private TextView te_music_type_title;
        private RecyclerView recyclerview;

        public SymbolViewHolder(View itemView) {
            super(itemView);
            te_music_type_title = (TextView) itemView.findViewById(R.id.te_music_type_title);
            recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);

        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickCallback = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, row clicks are ignored.
        if (onItemClickCallback != null) {
            onItemClickCallback.onItemClicked(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows; for example, three beans give three rows, each
        // with its own nested list.
        return list != null && list.size() > 0 ? list.size() : 0;
    }


    /**
     * Sends nothing and shows the network error toast when offline. The response code picks the
     * outcome: 200 dismisses the dialog, swaps the icon and opens DownloadSymbolDialog for id; 400
     * refreshes the token and retries; 204 opens YueCoinPayActivity; any other code shows the
     * server's msg.
     */
    private void symbolDownload(final String id,final ImageView imageView,final DialogInterface dialog) {

        if (NetUtils.isConnected(mContext)) {
            // Tagged with the context, unlike the refresh request below, which is tagged with the
            // adapter.
            OkGo.<String>post(MyHttpUtils.CHANGE)
                    .tag(mContext)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", id)
                    .params("type", "symbol")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSONObject.parseObject(response.body().toString());
                            // The code is read as a string, so a missing code matches no branch
                            // and falls through to the msg toast.
                            if ("200".equals(object.getString("code"))) {
                                dialog.dismiss();
                                imageView.setImageResource(R.mipmap.icon_download_normal_tab);
                                DownloadSymbolDialog downloadSymbolDialog = new DownloadSymbolDialog(mContext, id);
                                downloadSymbolDialog.builder().show();
                            } else if ("400".equals(object.getString("code"))) {
                                //刷新token
                                getRefreshToken(id, imageView, dialog);
                            } else if ("204".equals(object.getString("code"))) {
                                Intent intent = new Intent(mContext, YueCoinPayActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                TextUtil.showToast(mContext, object.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
        }
    }


    /**
     * Does nothing at all when the user is not logged in, so the pending download is dropped
     * without any message.
     */
    private void getRefreshToken(final String id, final ImageView imageView, final DialogInterface dialog) {
        if (mSharePreferenceUtils.getIsLogin()) {
            if (NetUtils.isConnected(mContext)) {
                OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                        .tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("refresh_token", mSharePreferenceUtils.getRefreshToken())
                        .params("platform", "app")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                TextUtil.jsonFormat(response.body().toString());
                                JSONObject object = JSON.parseObject(response.body().toString());
                                if ("200".equals(object.getString("code"))) {
                                    JSONObject jsonObject = object.getJSONObject("result");
                                    String refreshToken = jsonObject.getString("refresh_token");
                                    String accessToken = jsonObject.getString("access_token");
                                    // Both tokens are saved before the retry, so the repeated
                                    // request is sent with the headers BaseApplication builds
                                    // after this.
                                    mSharePreferenceUtils.setRefreshToken(refreshToken);
                                    mSharePreferenceUtils.setAccessToken(accessToken);
                                    // Retries with the same arguments; if the server again answers
                                    // 400, another refresh follows, and this repeats for as long
                                    // as refreshes succeed.
                                    symbolDownload(id, imageView, dialog);


                                } else {
                                    // A failed refresh clears all stored preference data and does
                                    // not retry the download.
                                    mSharePreferenceUtils.cleanAllData(mContext);
                                }
                            }

                        });
            } else {
                TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
            }
        }
    }


}
