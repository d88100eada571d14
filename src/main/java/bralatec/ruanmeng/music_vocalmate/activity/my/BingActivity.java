/*
 * Shows whether the account has a phone number and each of three SHARE_MEDIA platforms (WEIXIN,
 * SINA, QQ) bound, and lets the user bind the missing ones. On every resume it fetches the binding
 * flags from the server, keeps them in fields and updates four labels. Clicks read those same
 * fields to open a phone screen, show an "already bound" toast or start platform authorization. A
 * completed authorization stores the platform profile in fields, which postAuth sends to the
 * server before the flags are reloaded. A server answer with code "400" goes through
 * getRefreshToken, which saves new tokens and reloads the flags.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.IsBingPhoneBean;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.LogUtil;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.Map;

/**
 * 设置：第三方绑定
 */

public class BingActivity extends BaseActivity {
    /**
     * Set by the generated view binding during ButterKnife.bind; they are package-private so that
     * binding class can assign them.
     */
    TextView tv_phone;
    TextView tv_wechat;
    TextView tv_sina;
    TextView tv_qq;

    private Context mContext;
    private SharePreferenceUtils mSharePreferenceUtils;

    /**
     * Binding flags copied from the last server response, where 0 means unbound. Until the first
     * response arrives they keep Java's default 0, so an early click is handled as unbound.
     */
    private int is_bind_mobile;
    private int is_bind_wechat;
    private int is_bind_qq;
    private int is_bind_weibo;
    /**
     * Current phone number, passed to ChangePhoneActivity when the phone row is clicked.
     */
    private String mobile;
    /**
     * Profile values from the last completed authorization, sent by postAuth as request
     * parameters.
     */
    private String uid;
    private String name;
    private String gender;
    private String iconurl;
    /**
     * Server-side platform key such as "wechat_vm", chosen in onClick before authorization starts.
     * postAuth sends it and the auth listener logs it.
     */
    private String platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
        mContext = this;

        initView();
    }

    private void initView() {
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets the labels pick up changes made in the phone screens once
        // the user comes back here.
        getBingPhone();
    }

    /**
     * Sends the shared headers from BaseApplication and reads the reply with fastjson. The
     * "result" object is then mapped to IsBingPhoneBean with Gson, and its flags and number go
     * into the fields that onClick reads.
     */
    private void getBingPhone() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>get(MyHttpUtils.IS_BING_PHONE)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body().toString());
                            if ("200".equals(object.getString("code"))) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                IsBingPhoneBean dataBean = new Gson().fromJson(jsonObject.toString(), IsBingPhoneBean.class);

                                is_bind_mobile = dataBean.getIs_bind_mobile();
                                is_bind_qq = dataBean.getIs_bind_qq();
                                is_bind_weibo = dataBean.getIs_bind_weibo();
                                is_bind_wechat = dataBean.getIs_bind_wechat();
                                mobile = dataBean.getMobile();

                                // When bound, the phone label offers to change the number; the
                                // other three labels only show bound or unbound.
                                if (is_bind_mobile == 0)
                                    tv_phone.setText("未绑定");
                                else
                                    tv_phone.setText("更换手机号");

                                if (is_bind_qq == 0)
                                    tv_qq.setText("未绑定");
                                else
                                    tv_qq.setText("已绑定");

                                if (is_bind_wechat == 0)
                                    tv_wechat.setText("未绑定");
                                else
                                    tv_wechat.setText("已绑定");

                                if (is_bind_weibo == 0)
                                    tv_sina.setText("未绑定");
                                else
                                    tv_sina.setText("已绑定");

                            } else if ("400".equals(object.getString("code"))) {
                                getRefreshToken();
                            } else {
                                TextUtil.showToast(mContext, object.getString("msg"));
                            }
                        }
                    });
        } else {
            // When offline, no request is sent and only a toast is shown.
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    // 获取新token
    private void getRefreshToken() {
        // Does nothing at all when the stored state says the user is not logged in.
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
                                    String refresh_token = jsonObject.getString("refresh_token");
                                    String access_token = jsonObject.getString("access_token");
                                    mSharePreferenceUtils.setRefreshToken(refresh_token);
                                    mSharePreferenceUtils.setAccessToken(access_token);

                                    // Retries the flag load with the new tokens. This also happens
                                    // when postAuth triggered the refresh, so that bind request is
                                    // not sent again.
                                    getBingPhone();
                                } else {
                                    // Any non-200 refresh answer wipes the stored preference data
                                    // through cleanAllData.
                                    mSharePreferenceUtils.cleanAllData(BingActivity.this);
                                }
                            }
                        });
            } else {
                TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
            }
        }
    }

    /**
     * Called by the listeners the view binding attaches to the four row layouts. For the phone
     * row, flag 0 opens BingPhoneActivity with extra bind=new, and any other value opens
     * ChangePhoneActivity with the current number. For the other rows, flag 1 only shows a toast;
     * otherwise the platform key is set and authorization starts.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_phone:
                if (is_bind_mobile == 0) {
                    Intent mIntent = new Intent(mContext, BingPhoneActivity.class);
                    mIntent.putExtra("bind", "new");
                    startActivity(mIntent);
                } else {
                    Intent mIntent = new Intent(mContext, ChangePhoneActivity.class);
                    mIntent.putExtra("mobile", mobile);
                    startActivity(mIntent);
                }
                break;
            case R.id.layout_wechat:
                if (is_bind_wechat == 1)
                    TextUtil.showToast(mContext, "已绑定");
                else {
                    // The key must be set before authorization because postAuth, run later from
                    // the async callback, reads this field.
                    platform = "wechat_vm";
                    authorization(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.layout_weibo:
                if (is_bind_weibo == 1)
                    TextUtil.showToast(mContext, "已绑定");
                else {
                    platform = "weibo_vm";
                    authorization(SHARE_MEDIA.SINA);
                }
                break;
            case R.id.layout_qq:
                if (is_bind_qq == 1)
                    TextUtil.showToast(mContext, "已绑定");
                else {
                    platform = "qq_vm";
                    authorization(SHARE_MEDIA.QQ);
                }
                break;
        }
    }

    /**
     * 友盟授权
     */
    private void authorization(SHARE_MEDIA platform) {
        // This config makes the SDK authorize when it fetches user info, so getPlatformInfo passes
        // through the platform's authorization step.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(mContext).setShareConfig(config);

        // The listener's parameter named platform shadows the field, which is why the log lines
        // use BingActivity.this.platform.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtil.d("onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
                LogUtil.d("OkGo", "onComplete 授权完成");
                uid = data.get("uid");
                name = data.get("name");
                gender = data.get("gender");//性别，0表示男，1表示女
                iconurl = data.get("iconurl");
                // Converts the SDK's gender to the server's values. "0" or 男 becomes "1", and "1"
                // or 女 becomes "2"; any other value, including null, is sent unchanged.
                if ("0".equals(gender) || "男".equals(gender))
                    gender = "1";
                else if ("1".equals(gender) || "女".equals(gender))
                    gender = "2";
                // Only a completed authorization reaches the server. An error shows a toast, and a
                // cancel is only logged.
                postAuth();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtil.i("OkGo", "onError " + BingActivity.this.platform + "授权失败" + throwable.getMessage());
                Toast.makeText(getApplicationContext(), "授权失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtil.i("OkGo", "onCancel " + BingActivity.this.platform + "授权取消");
            }
        });
    }

    /**
     * Posts the authorized profile with the platform key. On "200" it reloads the flags so the
     * label shows bound, then toasts success.
     */
    private void postAuth() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.THIRD_BING)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("uid", uid)
                    .params("platform", platform)
                    .params("iconurl", iconurl)
                    .params("name", name)
                    .params("gender", gender)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject object = JSON.parseObject(response.body().toString());
                            if ("200".equals(object.getString("code"))) {
                                getBingPhone();
                                TextUtil.showToast(mContext, "绑定成功");
                            } else if ("400".equals(object.getString("code"))) {
                                getRefreshToken();
                            } else {
                                TextUtil.showToast(mContext, object.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI so the platform's authorization result can reach
        // the listener given to getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
