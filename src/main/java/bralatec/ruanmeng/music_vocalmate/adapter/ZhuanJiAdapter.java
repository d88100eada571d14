/*
 * Shows album rows with a rounded cover, a title split into Chinese and English parts, and a track
 * count. There are two click paths. A click on the whole row goes through the adapter's onClick,
 * which passes the position stored as the row's tag to OnItemClickListener. A click on the
 * linner_jump area posts a PostEvent with the album id on EventBus. symbolDownload and
 * getRefreshToken form a request chain: a download answered with code 400 triggers a token
 * refresh, and a successful refresh stores the new tokens and calls symbolDownload again.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.ZhuanjiBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.PostEvent;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.DownloadSymbolDialog;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZhuanJiAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private List<ZhuanjiBean.ListBean> list;
    private Context mContext;
    private OnItemClickListener onItemClickCallback;
    /**
     * Created once from the context and used by the token code to read login state and read or
     * write the stored tokens.
     */
    private SharePreferenceUtils mSharePreferenceUtils;
    public ZhuanJiAdapter(List<ZhuanjiBean.ListBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.adapter_new_symbol_item,null);
        SymbolViewHolder symbolViewHolder = new SymbolViewHolder(view);
        view.setOnClickListener(this);
        return symbolViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SymbolViewHolder symbolViewHolder = (SymbolViewHolder) holder;
        // A null or empty list leaves the row's views as they were, but the tag and the jump
        // listener below are still set.
        if (list != null && list.size() > 0){
            Glide.with(mContext).load(list.get(position).getImage()).
                apply(RequestOptions.bitmapTransform(new RoundedCorners( 20))).into(symbolViewHolder.imageView);
            String title = list.get(position).getTitle();
            if (!TextUtils.isEmpty(title) && title.contains("/")){
                // Splits at the first '/': the text before it is the Chinese title and the text
                // after it is the English one, e.g. "A/B" gives "A" and "B". Without a '/', the
                // whole title goes to title_en and title is cleared.
                String cnTilte = title.substring(0,title.indexOf("/"));
                symbolViewHolder.title.setText(cnTilte);
                // Starts one character past the Chinese part to skip the first '/'; any later
                // slashes stay, so "A/B/C" gives "B/C", and a leading slash leaves the Chinese
                // title empty.
                String enTitle = title.substring(cnTilte.length() + 1,title.length());
                symbolViewHolder.title_en.setText(enTitle);
            }else {
                symbolViewHolder.title_en.setText(title);
                symbolViewHolder.title.setText("");
            }
            // The count is appended after a track-count label.
            symbolViewHolder.symbol_composer.setText("单曲数:"+list.get(position).getCount());
        }
        // Each bind replaces the previous listener. The new one captures this bind's position and
        // reads the album id from the list only when clicked, so the list must still hold that
        // index at that time.
        symbolViewHolder.linner_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new PostEvent(list.get(position).getAlbum_id()));
            }
        });
        holder.itemView.setTag(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        onItemClickCallback = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickCallback != null) {
            // Unboxes the position that onBindViewHolder stored on this row.
            onItemClickCallback.onItemClicked(view, (Integer) view.getTag());
        }

    }

    /**
     * Sends the request only when connected and otherwise shows the net_error toast; the request
     * is tagged with the context, so it can be cancelled along with that context's other requests.
     */
    private void symbolDownload(String id, ImageView iv_download, DialogInterface dialog){

        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.CHANGE)
                    .tag(mContext)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", id)
                    .params("type", "symbol")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject =
                                JSONObject.parseObject(response.body().toString());
                            // Codes are compared as strings, so a response without a code falls
                            // through to the last branch and shows its msg.
                            if ("200".equals(jsonObject.getString("code"))) {
                                // On success the dialog closes first, the icon switches to the
                                // normal download image, and a DownloadSymbolDialog opens for the
                                // same id.
                                dialog.dismiss();
                                iv_download.setImageResource(R.mipmap.icon_download_normal_tab);
                                new DownloadSymbolDialog(mContext,id).builder().show();

                            } else if ("400".equals(jsonObject.getString("code"))) {
                                // Code 400 leads to a token refresh, which calls this method again
                                // with the same three arguments once the new tokens are stored.
                                getRefreshToken(id,iv_download,dialog);
                            } else if ("204".equals(jsonObject.getString("code"))) {
                                // Code 204 opens the coin payment screen instead of downloading.
                                mContext.startActivity(new Intent(mContext,YueCoinPayActivity.class));
                            } else {
                                TextUtil.showToast(mContext,jsonObject.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
        }
    }


    /**
     * Does nothing when the user is not logged in. The request carries the stored refresh token
     * with platform app, and it is tagged with the adapter rather than the context used by the
     * download request.
     */
    private void getRefreshToken(String id, ImageView iv_download, DialogInterface dialog) {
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
                            JSONObject responseBody =
                                JSON.parseObject(response.body().toString());
                            // Both tokens are saved before the retry, so the repeated download
                            // starts only after storage is updated.
                            if ("200".equals(responseBody.getString("code"))) {
                                JSONObject result = responseBody.getJSONObject("result");
                                String refreshToken = result.getString("refresh_token");
                                String accessToken = result.getString("access_token");
                                mSharePreferenceUtils.setRefreshToken(refreshToken);
                                mSharePreferenceUtils.setAccessToken(accessToken);
                                symbolDownload(id,iv_download,dialog);
                            } else {
                                // Any code other than 200 wipes all stored preferences and does
                                // not retry, which ends the chain.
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
        // A null list and an empty list both give 0.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    class SymbolViewHolder extends RecyclerView.ViewHolder {

        private RoundCornerImageView imageView;
        private TextView title_en,title,symbol_composer,symbol_pitch,symbol_author;
        private LinearLayout linner_jump;
        private ImageView download_symbol;
        public SymbolViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.music_img);
            title_en = itemView.findViewById(R.id.title_en);
            title = itemView.findViewById(R.id.title);
            symbol_composer = itemView.findViewById(R.id.symbol_composer);
            linner_jump = itemView.findViewById(R.id.linner_jump);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(View view, int i);
    }

}
