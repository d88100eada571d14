/*
 * Lists sheet-music entries in a RecyclerView and gates each entry's download behind login, VIP
 * and study-slot checks, or a single purchase. onBindViewHolder fills each row and wires its
 * download icon; the icon either opens DownloadSymbolDialog directly or routes through
 * showBottomStudyDialog, whose type code ("1" to "4") sets both the dialog text and what its two
 * buttons do. Button actions call addStuday, postOrder or other activities, and all of them read
 * the same login, VIP and study-count values from SharePreferenceUtils. symbolDownload and
 * getRefreshToken form a retry pair: when the server answers 400, the token is refreshed and the
 * download request is sent again.
 */
package bralatec.ruanmeng.music_vocalmate.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.activity.ConfirmOrderActivity;
import bralatec.ruanmeng.music_vocalmate.activity.YueCoinPayActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.VipCenterActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.SymbolListBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.AlertUtils;
import bralatec.ruanmeng.music_vocalmate.view.DownloadSymbolDialog;
import bralatec.ruanmeng.music_vocalmate.view.RoundCornerImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The adapter is itself the click listener for every row view, so item clicks go through onClick
 * and the position stored in each view's tag.
 */
public class SymbolAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The list reference passed to the constructor is kept, not copied, so addStuday's changes to
     * is_study show up in any list the caller shares.
     */
    private List<SymbolListBean> list;
    /**
     * The context is an Activity, not a plain Context, because the renewal path calls finish() on
     * it after opening the VIP center.
     */
    private Activity mContext;
    /**
     * At most one study dialog is kept; showBottomStudyDialog dismisses the previous one before
     * building a replacement.
     */
    private Dialog studyDialog;
    /**
     * These view fields are rebound to the newest dialog's views on every showBottomStudyDialog
     * call, so they always point at the dialog currently shown.
     */
    private TextView te_message_content, te_message_content_2, text_buy;
    private Button btn_cancle, btn_submit;

    private OnItemClickCallback onItemClickCallback;
    private SharePreferenceUtils mSharePreferenceUtils;
    private ImageView cancel_img;


    private Dialog dialog;

    /**
     * The preference helper is built once here; every login, VIP and study-count check below reads
     * through it.
     */
    public SymbolAdapter(List<SymbolListBean> list, Activity context) {
        this.list = list;
        mContext = context;
        mSharePreferenceUtils = new SharePreferenceUtils(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with a null parent, and each new row gets the adapter as its click
        // listener.
        View view = View.inflate(mContext, R.layout.adapter_symbol_item, null);

        SymbolViewHolder holder = new SymbolViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // When the list is null or empty, no fields are filled, but the tag is still set below;
        // getItemCount returns 0 in that case, so this path is not normally reached.
        SymbolViewHolder mHolder = (SymbolViewHolder) holder;
        if (list != null && list.size() > 0) {


            Glide.with(mContext).load(list.get(position).getImage())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))) //圆角
                    .into(mHolder.imageView);
            mHolder.title_en.setText(list.get(position).getMusic_en_name());
            mHolder.title.setText(list.get(position).getMusic_name());
            mHolder.symbol_author.setText("所属专辑:" + list.get(position).getAlbum_name());
            mHolder.symbol_composer.setText("作词:" + list.get(position).getComposer());


            if (!TextUtils.isEmpty(list.get(position).getInstrument())) {
                mHolder.symbol_pitch.setText(list.get(position).getInstrument());
                mHolder.symbol_pitch.setVisibility(View.VISIBLE);
            } else {
                mHolder.symbol_pitch.setVisibility(View.GONE);
            }


            // A non-empty create_time means the sheet was already downloaded: the download date is
            // shown and the download icon is hidden.
            if (!TextUtils.isEmpty(list.get(position).getCreate_time())) {
                mHolder.symbol_download_time.setVisibility(View.VISIBLE);
                // create_time is taken as seconds and multiplied by 1000 for Date's milliseconds,
                // e.g. "3600" becomes 3600000 ms. A non-numeric value makes Long.parseLong throw
                // during binding.
                mHolder.symbol_download_time.setText("下载时间："+dateFromatString((Long.parseLong(list.get(position).getCreate_time())*1000)));
                mHolder.download_symbol.setVisibility(View.GONE);

            } else {
                mHolder.symbol_download_time.setVisibility(View.GONE);
                mHolder.download_symbol.setVisibility(View.VISIBLE);
            }
            // The icon only reflects purchase state: is_buy_symbol 0 shows the price icon, and any
            // other value shows the plain download icon.
            if (list.get(position).getIs_buy_symbol() == 0) {
                mHolder.download_symbol.setImageResource(R.mipmap.symbol_money);

            } else {
                mHolder.download_symbol.setImageResource(R.mipmap.icon_download_normal_tab);
            }
            // The listener captures the bound position and rereads the list item at click time, so
            // is_study values changed by addStuday are seen without a rebind.
            mHolder.download_symbol.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Decision order: a bought sheet downloads at once; otherwise a logged-out
                    // user gets the login alert, a non-VIP gets dialog type "1", a VIP who has not
                    // joined study gets type "2", and a VIP who has already joined downloads
                    // directly.
                    if (list.get(position).getIs_buy_symbol() == 0) {
                        if (mSharePreferenceUtils.getIsLogin()) {
                            if (mSharePreferenceUtils.getIs_vip() != 1) {//不是vip
                                showBottomStudyDialog(position, "1");
                            }else {
                                if (list.get(position).getIs_study() == 0 ) {
                                    showBottomStudyDialog(position,"2");
                                }else {
                                    DownloadSymbolDialog builder = new DownloadSymbolDialog(mContext, list.get(position).getIpa_id() + "");
                                    builder.builder().show();
                                }
                            }
                        } else {
                            AlertUtils.getDialog(mContext);
                        }
                    } else {
                        DownloadSymbolDialog builder = new DownloadSymbolDialog(mContext, list.get(position).getIpa_id() + "");
                        builder.builder().show();
                    }
                }
            });


        }

        // The position stored here is what onClick casts back to Integer and passes to the item
        // callback.
        mHolder.itemView.setTag(position);
    }

    public interface OnItemClickCallback {
        void onItemClicked(View view, int position);
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one, and passing null turns
     * item clicks into no-ops.
     */
    public void setOnItemClickListener(OnItemClickCallback callback) {
        onItemClickCallback = callback;
    }

    @Override
    public void onClick(View view) {
        // Without a registered callback, row clicks are ignored.
        if (onItemClickCallback != null) {
            onItemClickCallback.onItemClicked(view, (Integer) view.getTag());
        }
    }

    /**
     * 底部弹框
     *
     * @param type 1开通会员2学习3会员续约4学习用户
     */
    public void showBottomStudyDialog(int postion, String type) {

        // The old dialog is dismissed first so that chained calls (type "2" to "3", or "1"/"2" to
        // "4") never leave two dialogs open.
        if (studyDialog != null) {
            studyDialog.dismiss();
        }
        studyDialog = new Dialog(mContext, R.style.DialogTheme);
        View view = View.inflate(mContext, R.layout.dialog_study_layout, null);
        studyDialog.setContentView(view);

        te_message_content = view.findViewById(R.id.te_message_content);
        te_message_content_2 = view.findViewById(R.id.te_message_content_2);
        btn_cancle = view.findViewById(R.id.btn_cancle);
        btn_submit = view.findViewById(R.id.btn_submit);

        text_buy = view.findViewById(R.id.text_buy);

        cancel_img = view.findViewById(R.id.cancel_img);


        // An unknown type matches no case, so the dialog keeps the layout's default texts, and
        // neither button does anything.
        switch (type) {

            case "1":  //vip开通会员
                btn_cancle.setText("开通会员");
                btn_submit.setText("单独购买");
                text_buy.setText("曲谱下载");
                cancel_img.setVisibility(View.VISIBLE);
                te_message_content.setText("曲谱下载支持会员用户加入学习后免费下载和单独购买曲谱下载，请您选择");
                break;
            case "2":  //会员学习
                btn_cancle.setText("加入学习");
                btn_submit.setText("单独购买");
                text_buy.setText("曲谱下载");
                te_message_content.setText("曲谱下载支持会员用户加入学习后免费下载和单独购买曲谱下载，请您选择");
                break;
            case "3": //续约会员
                btn_cancle.setText("取消");
                btn_submit.setText("续费会员");
                text_buy.setText("加入学习");
                te_message_content.setText("您当前的学习数量已达上限！可选择续费会员提升学习数量！");
                // The counts shown here are the stored study total and places left.
                te_message_content_2.setText("注：当前您的学习曲目为" + (mSharePreferenceUtils.getCount_study_total() - mSharePreferenceUtils.getCount_study_left()) + "首，最多还可加入" + mSharePreferenceUtils.getCount_study_left() + "首");
                break;
            case "4":  //学习用户

                btn_cancle.setText("取消");
                btn_submit.setText("立即购买");
                text_buy.setText("购买曲谱");
                // The page count and price come from the row's SymbolListBean, so getSymbol_pay()
                // must be non-null for type "4".
                te_message_content.setText("本曲目共计" + list.get(postion).getFile_page() + "页,本次购买需消费" + list.get(postion).getSymbol_pay().getFee() + "元人民币");
                te_message_content_2.setText("购买后请妥善保管，遗失后需再次付费购买。\n" +
                        "\n" +
                        "本商品为电子文件，请确保电子邮箱准确，购买后一概不予退款");
                break;
        }
        Window window = studyDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The dialog can't be closed by touching outside it or by pressing back; only cancel_img
        // or a button action closes it.
        studyDialog.setCanceledOnTouchOutside(false);
        studyDialog.setCancelable(false);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        studyDialog.show();


        // cancel_img is made visible explicitly only for type "1"; its listener is set for every
        // type.
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studyDialog.dismiss();
            }
        });

        // The left button's meaning depends on type: "1" opens the VIP center, "2" joins study,
        // and "3"/"4" just close the dialog.
        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check makes a second tap on an already dismissed dialog do
                // nothing.
                if (studyDialog != null && studyDialog.isShowing()) {

                    if ("1".equals(type)) {
                        if (mSharePreferenceUtils.getIsLogin()) {
                            Intent intent = new Intent(mContext, VipCenterActivity.class);
                            mContext.startActivity(intent);
                            studyDialog.dismiss();
                        } else {
                            AlertUtils.getDialog(mContext);

                        }
                    } else if ("2".equals(type)) {
                        if (mSharePreferenceUtils.getIsLogin()) {
                            // A successful join marks its own row as studied (see addStuday), so
                            // only that row then shows the "already joined" toast.
                            if (list.get(postion).getIs_study() == 0) {
                                //加入学习
                                if (mSharePreferenceUtils.getCount_study_left() > 0) {
                                    // The download dialog is shown before the join request
                                    // completes; addStuday only records the join and updates the
                                    // stored counts.
                                    DownloadSymbolDialog builder = new DownloadSymbolDialog(mContext, list.get(postion).getIpa_id() + "");
                                    builder.builder().show();
                                    addStuday(list.get(postion).getIpa_id() + "");
                                    studyDialog.dismiss();

                                } else { //续约会员
                                    // This dialog is closed before showBottomStudyDialog replaces
                                    // studyDialog with the new one, which stays open.
                                    studyDialog.dismiss();
                                    showBottomStudyDialog(postion, "3");
                                }
                            } else {
                                studyDialog.dismiss();
                                Toast.makeText(mContext, "当前已加入学习", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            AlertUtils.getDialog(mContext);
                            studyDialog.dismiss();

                        }

                    } else if ("4".equals(type) || "3".equals(type)) {
                        studyDialog.dismiss();
                    }
                }
            }
        });
        // The right button's meaning depends on type: "1"/"2" switch to the single-purchase
        // dialog, "4" creates the order, and "3" goes to VIP renewal.
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (studyDialog != null && studyDialog.isShowing()) {
                    if ("1".equals(type) || "2".equals(type)) {
                        if (mSharePreferenceUtils.getIsLogin()) {
                            //单独购买
                            showBottomStudyDialog(postion, "4");
                        } else {
                            AlertUtils.getDialog(mContext);
                            studyDialog.dismiss();
                        }
                    } else if ("4".equals(type)) {


                        if (mSharePreferenceUtils.getIsLogin()) {

                            // The order uses the sheet's product id together with its ipa id;
                            // postOrder then moves on to the confirmation screen once the server
                            // answers.
                            postOrder(list.get(postion).getSymbol_pay().getProduct_id(), list.get(postion).getIpa_id() + "");

                            studyDialog.dismiss();
                        } else {
                            AlertUtils.getDialog(mContext);
                            studyDialog.dismiss();
                        }
                    } else if ("3".equals(type)) {
                        if (mSharePreferenceUtils.getIsLogin()) {
                            Intent intent = new Intent(mContext, VipCenterActivity.class);
                            mContext.startActivity(intent);
                            studyDialog.dismiss();
                            // The host Activity is finished after the VIP center starts, so
                            // returning from it does not land back on this list.
                            mContext.finish();
                        } else {
                            AlertUtils.getDialog(mContext);
                            studyDialog.dismiss();
                        }
                    }
                }
            }
        });

    }

    //加入学习
    private void addStuday(String ipaId) {
        // When offline, the request is skipped with no message, although the download dialog has
        // already been shown by the caller.
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.STUDY)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", ipaId)
                    .params("type", "ipa")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = JSON.parseObject(response.body().toString());
                            if ("200".equals(json.getString("code"))) {
                                JSONObject result = json.getJSONObject("result");
                                Toast.makeText(mContext, "加入成功", Toast.LENGTH_SHORT).show();
                                // ipa ids are compared as strings, so every row with the same id
                                // is marked, including duplicates.
                                for (SymbolListBean bean : list) {
                                    if (ipaId.equals(bean.getIpa_id() + "")) {
                                        bean.setIs_study(1);
                                    }
                                }

                                // The server's left_cnt and total_cnt replace the stored counts;
                                // later clicks use them to choose between joining and the type "3"
                                // renewal dialog.
                                mSharePreferenceUtils.setCount_study_left(result.getInteger("left_cnt"));
                                mSharePreferenceUtils.setCount_study_total(result.getInteger("total_cnt"));

                            } else if (!"400".equals(json.getString("code"))) {
                                TextUtil.showToast(mContext, json.getString("msg"));

                            }
                        }
                    });
        }

    }

    /**
     * The imageView and dialog are carried along only so they can be passed to getRefreshToken and
     * reused on the retry after a token refresh.
     */
    private void symbolDownload(String symbol_id, final ImageView imageView, final DialogInterface dialog) {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.CHANGE)
                    .tag(mContext)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("ipa_id", symbol_id)
                    .params("type", "symbol")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = JSONObject.parseObject(response.body().toString());
                            // On 200 the caller's dialog closes, the row icon switches to the
                            // download icon, and the download dialog opens for the same id.
                            if ("200".equals(json.getString("code"))) {
                                dialog.dismiss();
                                imageView.setImageResource(R.mipmap.icon_download_normal_tab);
                                DownloadSymbolDialog builder = new DownloadSymbolDialog(mContext, symbol_id);
                                builder.builder().show();

                            } else if ("400".equals(json.getString("code"))) {
                                //登录状态过期，刷新token
                                getRefreshToken(symbol_id, imageView, dialog);

                            } else if ("204".equals(json.getString("code"))) {
                                //弹出积分不足，去购买界面
                                mContext.startActivity(new Intent(mContext, YueCoinPayActivity.class));
                            } else {
                                TextUtil.showToast(mContext, json.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, mContext.getResources().getString(R.string.net_error));
        }
    }

    /**
     * When offline, no order is created and no message is shown.
     */
    private void postOrder(String product_id, String ipa_id) {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.CREATE_PRODUCT_ORDER)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("product_id", product_id)
                    .params("ipa_id", ipa_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = JSON.parseObject(response.body().toString());
                            Log.d("立即购买vip", json.toString());
                            // Only the order number, fee and product name are passed on to
                            // ConfirmOrderActivity; pay_fee and orderType are read but not used.
                            if ("200".equals(json.getString("code"))) {
                                JSONObject result = json.getJSONObject("result");
                                String order_no = result.getString("order_no");
                                String pay_fee = result.getString("pay_fee");
                                String orderType = result.getString("orderType");
                                String fee = result.getString("fee");
                                String product_name = result.getString("product_name");

                                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                                intent.putExtra("order_no", order_no);
                                intent.putExtra("pay_fee", fee + "");
                                intent.putExtra("product_name", product_name);
                                mContext.startActivity(intent);

                            } else if (!"400".equals(json.getString("code"))) {
                                TextUtil.showToast(mContext, json.getString("msg"));
                            }
                        }
                    });
        }
    }

    /**
     * Does nothing for a logged-out user, so a 400 during download then ends without a retry or a
     * message.
     */
    private void getRefreshToken(final String path, final ImageView imageView, final DialogInterface dialog) {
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
                                JSONObject json = JSON.parseObject(response.body().toString());
                                // The new refresh and access tokens must be stored before the
                                // retry, since the retry's headers come from BaseApplication.
                                if ("200".equals(json.getString("code"))) {
                                    JSONObject result = json.getJSONObject("result");
                                    String refresh_token = result.getString("refresh_token");
                                    String access_token = result.getString("access_token");

                                    mSharePreferenceUtils.setRefreshToken(refresh_token);
                                    mSharePreferenceUtils.setAccessToken(access_token);

                                    symbolDownload(path, imageView, dialog);

                                } else {
                                    // Any failed refresh clears all stored user data, which ends
                                    // the login state read by getIsLogin.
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
        // Reports 0 for a null list as well as an empty one, so onBindViewHolder is never asked
        // for a row of a missing list.
        return list != null && list.size() > 0 ? list.size() : 0;
    }


    /**
     * Looks up each row view once per holder, so binding only sets values and never searches the
     * layout.
     */
    class SymbolViewHolder extends RecyclerView.ViewHolder {

        private RoundCornerImageView imageView;
        private TextView title_en, title, symbol_author, symbol_composer, symbol_pitch, symbol_download_time;

        private ImageView download_symbol;


        public SymbolViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.music_img);
            title_en = view.findViewById(R.id.title_en);
            title = view.findViewById(R.id.title);
            symbol_composer = view.findViewById(R.id.symbol_composer);
            symbol_author = view.findViewById(R.id.symbol_author);
            symbol_pitch = view.findViewById(R.id.symbol_pitch);
            download_symbol = view.findViewById(R.id.download_symbol);
            symbol_download_time = view.findViewById(R.id.symbol_download_time);
        }
    }

    /**
     * A new SimpleDateFormat is built on each call and uses the default time zone, so the same
     * timestamp can show a different day on devices in different zones.
     */
    private String dateFromatString(long time) {
        Date date = new Date(time);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }
}
