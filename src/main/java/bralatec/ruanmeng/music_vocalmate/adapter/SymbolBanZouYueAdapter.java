/*
 * Binds a list of SymbolListBean scores to RecyclerView rows, showing the names, author, album and
 * key, plus a lettered thumbnail chosen from each bean's letter. Taps on a whole row all go
 * through the adapter's own onClick, which reads the position stored as the row's tag and forwards
 * it to an optional OnItemClickCallback. The download icon behaves in one of two ways. For a score
 * already exchanged, it opens DownloadSymbolDialog directly. Otherwise it asks for confirmation
 * and posts an exchange request. A "400" reply from that request runs a token refresh, which saves
 * the new tokens and then calls the exchange request again.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.SymbolListBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.DownloadSymbolDialog;

import java.util.List;

/**
 * 乐谱伴奏适配器
 */

public class SymbolBanZouYueAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Listener for taps on a whole row, set through setOnItemClickListener; while it is null,
     * onClick ignores row taps.
     */
    private OnItemClickCallback onItemClickCallback;
    /**
     * The caller's list reference is kept as is, so the rows follow whatever that list holds when
     * binding happens; a null or empty list yields zero rows.
     */
    private List<SymbolListBean> list;
    /**
     * Used to inflate rows, run Glide loads, build dialogs, show toasts and start the payment
     * activity; it is also the OkGo tag for exchange requests.
     */
    private Context mContext;
    /**
     * Built from the same context; it supplies the login flag and refresh token, and stores tokens
     * after a refresh.
     */
    private SharePreferenceUtils mSharePreferenceUtils;

    public SymbolBanZouYueAdapter(List<SymbolListBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        mSharePreferenceUtils = new SharePreferenceUtils(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = View.inflate(mContext, R.layout.adapter_symbol_banzouyue_item, null);
        SymbolViewHolder symbolViewHolder = new SymbolViewHolder(view);
        // One listener, the adapter itself, serves every row; rows are told apart only by the
        // position tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return symbolViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final SymbolViewHolder holder = (SymbolViewHolder) viewHolder;
        // Skips all field binding when the list is null or empty; the row tag below is still set
        // either way.
        if (list != null && list.size() > 0) {

            holder.title_en.setText(list.get(position).getMusic_en_name());
            holder.title.setText(list.get(position).getMusic_name());
            // The "\n" puts the author on a second line under the "作词/作曲" label.
            holder.symbol_author.setText("作词/作曲\n"+list.get(position).getAuthor());
            holder.symbol_composer.setText("所属专辑:"+list.get(position).getAlbum_name());
            holder.symbol_pitch.setText("调性:"+list.get(position).getType_text());

            // Picks one of 26 lettered drawables from the bean's letter string, each drawn with a
            // 20-pixel corner radius; for example "C" loads icon_letter_y_c. A value outside "A"
            // to "Z" matches no case, so no image request is made for that row.
            switch (list.get(position).getLetter()){
                case "A":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_a)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "B":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_b)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;
                case "C":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_c)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "D":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_d)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "E":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_e)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "F":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_f)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "G":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_g)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "H":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_h)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "I":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_i)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "J":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_j)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "K":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_k)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "L":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_l)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "M":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_m)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "N":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_n)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "O":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_o)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "P":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_p)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "Q":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_q)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "R":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_r)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "S":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_s)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "T":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_t)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "U":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_u)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "V":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_v)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;
                case "W":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_w)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "X":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_x)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "Y":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_y)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;

                case "Z":
                    Glide.with(mContext).load(R.mipmap.icon_letter_y_z)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                            .into(holder.imageView);
                    break;
            }

            // A fresh listener is attached on every bind so it captures this row's position and
            // holder; is_buy_symbol 0 means the score has not been exchanged yet.
            holder.download_symbol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //非兑换乐谱
                    if (list.get(position).getIs_buy_symbol() == 0) {
                        // For an unexchanged score, builds a confirmation dialog instead of
                        // sending the request immediately.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("是否兑换该乐谱?");
                        // Made non-cancelable, so only the two buttons can close it.
                        builder.setCancelable(false);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("去兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is passed along so it is dismissed only once the
                                // server accepts the exchange, and the icon is passed so its
                                // background can switch to the download image; the ipa_id is sent
                                // as a string.
                                symbolDownload(list.get(position).getIpa_id() + "", holder.download_symbol, dialog);
                            }
                        });
                        builder.show();
                    } else {
                        // Any nonzero is_buy_symbol skips the exchange and opens the download
                        // dialog for this ipa_id.
                        new DownloadSymbolDialog(mContext, list.get(position).getIpa_id() + "").builder().show();
                    }
                }
            });
        }
        // The position is stored as the tag for onClick to read back as an Integer.
        holder.itemView.setTag(position);
    }

    //RecyclerView的OnItemClickListener监听接口
    public void setOnItemClickListener(OnItemClickCallback listener) {
        this.onItemClickCallback = listener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickCallback != null) {
            // The cast relies on every row's tag having been set to an Integer position during
            // binding.
            onItemClickCallback.onItemClicked(view, (Integer) view.getTag());
        }
    }

    /**
     * Callback that receives the tapped row view and the position that was bound to it.
     */
    public interface OnItemClickCallback {
        void onItemClicked(View view, int position);
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    class SymbolViewHolder extends RecyclerView.ViewHolder {

        //声明控件对象
        private ImageView imageView, download_symbol;
        private TextView title_en, title, symbol_composer,
                symbol_author, symbol_pitch;

        public SymbolViewHolder(View convertView) {
            super(convertView);
            //初始化控件对象
            imageView = (ImageView) convertView.findViewById(R.id.music_img);
            title_en = (TextView) convertView.findViewById(R.id.title_en);
            title = (TextView) convertView.findViewById(R.id.title);
            symbol_composer = (TextView) convertView.findViewById(R.id.symbol_composer);
            symbol_author = (TextView) convertView.findViewById(R.id.symbol_author);
            symbol_pitch = (TextView) convertView.findViewById(R.id.symbol_pitch);
            // This icon gets the per-row download listener, and its background changes after a
            // successful exchange.
            download_symbol = (ImageView) convertView.findViewById(R.id.download_symbol);
        }
    }

    //乐谱兑换
    private void symbolDownload(final String id, final ImageView imageView, final DialogInterface dialog) {

        // Exchange request: when offline, only the net_error toast is shown and nothing is sent.
        // When online, it posts the ipa_id with type "symbol" to CHANGE. A "200" reply dismisses
        // the confirm dialog, sets the download icon and opens DownloadSymbolDialog. A "400" reply
        // goes to getRefreshToken. A "204" reply opens YueCoinPayActivity and leaves the dialog
        // open. Any other code toasts the server's msg field.
        if (NetUtils.isConnected(mContext)) {

            //提交乐谱兑换请求
            OkGo.<String>post(MyHttpUtils.CHANGE)
                    .tag(mContext)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", id)
                    .params("type", "symbol")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The body is parsed with fastjson, and the code field is compared as
                            // a string, so a "200" code is matched by its text.
                            JSONObject json_symbol = JSONObject.parseObject(response.body().toString());
                            if ("200".equals(json_symbol.getString("code"))) {
                                dialog.dismiss();
                                imageView.setBackgroundResource(R.mipmap.icon_download_normal_tab);
                                new DownloadSymbolDialog(mContext, id).builder().show();
                            } else if ("400".equals(json_symbol.getString("code"))) {
                                // The same id, icon and dialog are handed on so that, once the
                                // tokens are refreshed, the repeated exchange request can still
                                // close the dialog and update the icon.
                                getRefreshToken(id, imageView, dialog);
                            } else if ("204".equals(json_symbol.getString("code"))) {

                                mContext.startActivity(new Intent(mContext, YueCoinPayActivity.class));

                            } else {
                                // Falls back to the server's own message for any code not handled
                                // above.
                                TextUtil.showToast(mContext, json_symbol.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
        }
    }

    //toke过期，刷新toke
    private void getRefreshToken(final String id, final ImageView imageView_download, final DialogInterface dialog) {

        // Token refresh runs only for a logged-in user. Otherwise it returns without a request or
        // a message, and the exchange started by the user does not go ahead.
        if (mSharePreferenceUtils.getIsLogin()) {
            if (NetUtils.isConnected(mContext)) {
                // Sends the stored refresh token with platform "app"; this request is tagged with
                // the adapter, while exchange requests are tagged with the context.
                OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                        .tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("refresh_token", mSharePreferenceUtils.getRefreshToken())
                        .params("platform", "app")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                TextUtil.jsonFormat(response.body().toString());
                                JSONObject json_token = JSON.parseObject(response.body().toString());
                                if ("200".equals(json_token.getString("code"))) {
                                    // On "200" the result object carries both new tokens. Both are
                                    // saved before symbolDownload runs again with the same
                                    // arguments.
                                    JSONObject json_data = json_token.getJSONObject("result");
                                    String refresh_token = json_data.getString("refresh_token");
                                    String access_token = json_data.getString("access_token");
                                    mSharePreferenceUtils.setRefreshToken(refresh_token);
                                    mSharePreferenceUtils.setAccessToken(access_token);
                                    //乐谱兑换
                                    symbolDownload(id, imageView_download, dialog);
                                } else {
                                    // Any code other than "200" clears all stored preference data
                                    // through cleanAllData, and the exchange is not retried.
                                    mSharePreferenceUtils.cleanAllData(mContext);
                                }
                            }
                        });
            } else {
                // The login flag is checked first, so this toast appears only for a logged-in user
                // who is offline.
                TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list; otherwise it returns the list's size.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }
}
