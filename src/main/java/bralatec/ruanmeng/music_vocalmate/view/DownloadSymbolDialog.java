/*
 * Collects an email address in a dialog and asks the server to send the score for the given ipa_id
 * to that address. builder() inflates the layout and wires the buttons, and it must run before
 * show(), or show() finds no dialog. The send button checks that the field is not blank, then
 * checks it with isEmail(), then calls requestDownload(). A "200" reply closes the dialog and
 * posts a PostEventAddStudy event. A "400" reply for a logged-in user goes through
 * getRefreshToken(), which stores new tokens and repeats requestDownload(), or clears stored data
 * if the refresh is refused.
 */
package bralatec.ruanmeng.music_vocalmate.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.PostEventAddStudy;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class DownloadSymbolDialog {

    private Button btn_pos;
    private LinearLayout lLayout_bg;
    private ImageView iv_close;
    private Display display;

    private Dialog dialog;
    private Context context;
    private EditText edit_mail;
    /**
     * Score id sent as the ipa_id parameter of the download request; it is fixed at construction.
     */
    private String ipaid;
    private SharePreferenceUtils mSharePreferenceUtils;

    public DownloadSymbolDialog(Context context, String ipaid) {
        this.context = context;
        this.ipaid = ipaid;
        // The default display is kept so that builder() can size the dialog to the screen width.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        mSharePreferenceUtils = new SharePreferenceUtils(context);
    }

    /**
     * Returns this so the calls can chain, as in new DownloadSymbolDialog(ctx,
     * id).builder().show().
     */
    @SuppressLint("InflateParams")
    public DownloadSymbolDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_download_symbol_layout, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        edit_mail = (EditText) view.findViewById(R.id.edit_mail);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Resizes the window for the soft keyboard and keeps the keyboard hidden when the dialog
        // first appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The content is set before the width is applied below. The panel gets 85% of the display
        // width, e.g. 918 px on a 1080 px screen, and wraps its height.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input only shows a prompt, and nothing is sent.
                if (TextUtil.isNull(edit_mail.getText().toString().trim())){
                    TextUtil.showToast(context, "请输入邮箱地址");
                } else {
                    // isEmail shows its own toast when the format is bad, so this branch needs no
                    // else.
                    if (isEmail(edit_mail.getText().toString().trim())) {
                        requestDownload();
                    }
                }

            }
        });

        return this;
    }


    private void requestDownload() {
        // Without a connection no request is made, and only the network-error toast shows.
        if (NetUtils.isConnected(context)) {
            // The request is tagged with this dialog object, and the trimmed email and the score
            // id are sent as its params.
            OkGo.<String>post(MyHttpUtils.SYMBOL_DOWNLOAD_EMAIL)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("email", edit_mail.getText().toString().trim())
                    .params("ipa_id", ipaid)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The body is parsed as a JSON object, and its "code" field picks the
                            // branch below.
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            Log.d("下载曲谱", jsonObject.toString());
                            // Codes are compared as strings, so a reply without "code" falls to
                            // the last branch and shows its "msg".
                            if ("200".equals(jsonObject.getString("code"))) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new PostEventAddStudy("isDownload"));
                            } else if ("400".equals(jsonObject.getString("code"))) {
                                // A "400" reply is handled as an expired token. A logged-in user
                                // gets a refresh and a retry; anyone else gets no feedback.
                                if (mSharePreferenceUtils.getIsLogin()) {
                                    getRefreshToken();
                                }
                            } else {
                                TextUtil.showToast(context, jsonObject.getString("msg"));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Transport failures show the generic network-error string.
                            TextUtil.showToast(context, context.getResources().getString(R.string.net_error));
                        }
                    });
        } else {
            TextUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }

    }

    /**
     * Called only from the "400" branch; it sends the stored refresh token with platform "app".
     */
    private void getRefreshToken() {
        if (NetUtils.isConnected(context)) {

            OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("refresh_token", mSharePreferenceUtils.getRefreshToken())
                    .params("platform", "app")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The return value of jsonFormat is not used.
                            TextUtil.jsonFormat(response.body().toString());
                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            // Both tokens are saved before the download is retried, so the retry
                            // runs after the new values are stored.
                            if("200".equals(jsonObject.getString("code"))) {
                                JSONObject jsonDetailObject = jsonObject.getJSONObject("result");
                                String refresh_token = jsonDetailObject.getString("refresh_token");
                                String access_token = jsonDetailObject.getString("access_token");
                                mSharePreferenceUtils.setRefreshToken(refresh_token);
                                mSharePreferenceUtils.setAccessToken(access_token);
                                requestDownload();
                            }else {
                                // A refused refresh clears all stored preferences through
                                // cleanAllData, and the download is not retried.
                                mSharePreferenceUtils.cleanAllData(context);
                            }
                        }
                    });
        } else {
            TextUtil.showToast(context, context.getResources().getString(R.string.net_error));
        }

    }

    /**
     * 邮箱格式判定
     *
     * @param email
     * @return boolean是否合法
     */

    public boolean isEmail(String email) {
        String str="^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        // The pattern is compiled again on every call.
        Pattern regex = Pattern.compile(str);
        Matcher matcher = regex.matcher(email);
        if (matcher.matches()) {
            return true;
        } else {
            TextUtil.showToast(context, "请输入正确邮箱格式");
            return false;
        }
    }

    /**
     * builder() must have run first, or dialog is still null.
     */
    public void show() {
        dialog.show();
    }
}
