/*
 * Shows a list of ZhuanjiBean.ListBean rows in a RecyclerView, each with a rounded image and an
 * "en_title/title" label, and reports row taps to one registered OnItemClickCallback with the row
 * position taken from the view tag. It also holds a request chain: symbolDownload posts to
 * MyHttpUtils.CHANGE, and a "400" reply sends it to getRefreshToken. When the refresh succeeds,
 * getRefreshToken saves the new tokens and calls symbolDownload again, whose headers are then
 * rebuilt from the newly stored access token.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.ZhuanjiBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.DownloadSymbolDialog;

import java.util.List;

/**
 * The adapter is itself the click listener set on every row view, so a single onClick serves all
 * positions.
 */
public class ZhuanJiChildAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    /**
     * May be null; getItemCount and onBindViewHolder both treat null and empty the same, as zero
     * rows.
     */
    private List<ZhuanjiBean.ListBean> list;
    private OnItemClickCallback onItemClickCallback;
    /**
     * Supplies the login flag and the stored tokens that getRefreshToken reads and overwrites.
     */
    private SharePreferenceUtils mSharePreferenceUtils;

    public ZhuanJiChildAdapter(List<ZhuanjiBean.ListBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zhuanji_child_item1, parent, false);
        SymbolViewHolder symbolViewHolder = new SymbolViewHolder(view);
        // Listener is set once per created view, not per bind, so the position must come from the
        // tag written in onBindViewHolder.
        view.setOnClickListener(this);
        return symbolViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SymbolViewHolder symbolViewHolder = (SymbolViewHolder) holder;
        if (list != null && list.size() > 0) {
            // RoundedCorners(20) clips the loaded image to a corner radius of 20 pixels.
            Glide.with(mContext).load(list.get(position).getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(symbolViewHolder.imageView);//加载图片的地方
            // For en_title "A" and title "B" the label reads "A/B".
            symbolViewHolder.id_book_name.setText(list.get(position).getEn_title()+"/"+list.get(position).getTitle());//名称
        }
        // The tag is rewritten on every bind so a recycled view reports its current position;
        // onClick unboxes it with an int cast.
        holder.itemView.setTag(position);
    }

    public void setOnItemClickListener(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickCallback != null) {
            onItemClickCallback.onItemClicked(v, (int) v.getTag());
        }
    }

    /**
     * Sends the request only when NetUtils reports a connection, otherwise it shows the net_error
     * toast; the dialog is dismissed and the icon swapped only on code 200.
     */
    private void symbolDownload(String id, ImageView imageView, final DialogInterface dialog) {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.CHANGE)
                    .tag(mContext)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", id)
                    .params("type", "symbol")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSONObject.parseObject(response.body().toString());
                            // The code is compared as a string, so a missing "code" field falls
                            // through to the toast branch.
                            if ("200".equals(object.getString("code"))) {
                                dialog.dismiss();
                                imageView.setImageResource(R.mipmap.icon_download_normal_tab);
                                new DownloadSymbolDialog(mContext, id).builder().show();
                            } else if ("400".equals(object.getString("code"))) {
                                // A 400 reply is handled as an expired token: refresh first, then
                                // getRefreshToken repeats this same call with the same id, image
                                // and dialog.
                                getRefreshToken(id, imageView, dialog);
                            } else if ("204".equals(object.getString("code"))) {
                                // A 204 reply opens the coin payment screen instead of
                                // downloading.
                                mContext.startActivity(new Intent(mContext, YueCoinPayActivity.class));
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
     * Does nothing at all when the user is not logged in. On code 200 it stores both tokens,
     * refresh token first, then retries symbolDownload; on any other code it clears all stored
     * preference data and does not retry.
     */
    private void getRefreshToken(String id, ImageView imageView, DialogInterface dialog) {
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
                                JSONObject mJSONObject = JSON.parseObject(response.body().toString());
                                if ("200".equals(mJSONObject.getString("code"))) {
                                    // Expects a "result" object holding both "refresh_token" and
                                    // "access_token".
                                    JSONObject result = mJSONObject.getJSONObject("result");
                                    String refresh_token = result.getString("refresh_token");
                                    String access_token = result.getString("access_token");

                                    mSharePreferenceUtils.setRefreshToken(refresh_token);
                                    mSharePreferenceUtils.setAccessToken(access_token);
                                    // The retry builds fresh headers through
                                    // BaseApplication.getHeaders, so it carries the access token
                                    // saved just above.
                                    symbolDownload(id, imageView, dialog);
                                } else {
                                    mSharePreferenceUtils.cleanAllData(mContext);
                                }
                            }
                        });
            } else {
                TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null or empty list gives 0; otherwise the list size.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    /**
     * Holds the views looked up once per inflated row so binding avoids repeated findViewById
     * calls.
     */
    class SymbolViewHolder extends RecyclerView.ViewHolder {
        private ImageView download_symbol, imageView;
        private TextView id_book_name;

        public SymbolViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.music_img);
            id_book_name = itemView.findViewById(R.id.id_book_name);
        }
    }

    public interface OnItemClickCallback {
        void onItemClicked(View view, int position);
    }
}
