/*
 * Runs a phone-number login screen that uses an SMS code, plus third-party sign-in through QQ,
 * Weibo and WeChat. On the SMS path, tv_getCode checks the number and calls sendMsgCode, which
 * keeps the server's msg_id and starts a 60-second TimeCount; btn_login then checks the phone, the
 * code and the privacy checkbox before login posts mobile, code and msg_id. On the social path,
 * each button opens a loading dialog, sets platform and calls authorization, whose completion
 * callback copies the profile into fields and calls loginAuth to post them. Successful logins
 * store tokens, uuid and nickname through SharePreferenceUtils and finish, except that a
 * third-party account with no mobile goes to BingPhoneActivity first. onDestroy cancels requests
 * tagged with this activity and the countdown.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.bean.SendMsgCodeResultBean;
import bralatec.ruanmeng.music_vocalmate.bean.ThirdLoginBean;
import bralatec.ruanmeng.music_vocalmate.bean.UserInfo;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SystemUtil;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;
import bralatec.ruanmeng.music_vocalmate.view.LoadDialog;

import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.iv_privacy_check)
    ImageView iv_privacy_check;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_code)
    TextView edit_code;
    @BindView(R.id.tv_getCode)
    TextView mGetCode;
    @BindView(R.id.btn_login)
    TextView btn_login;

    /**
     * Third-party profile values filled in by authorization's onComplete and sent by loginAuth;
     * platform is set by the button handler before authorization starts, so it is both the "type"
     * sent to the server and the value stored in preferences.
     */
    private String platform, uid, gender, iconurl, name, openid, unionid, access_token, refresh_token, expires_in;

    /**
     * Mirrors the privacy checkbox image; it starts false, so login is refused until the user taps
     * the checkbox once.
     */
    private boolean isSelected;
    private Context mContext;

    private TimeCount mTimeCount;

    private SharePreferenceUtils sharePreferenceUtils;
    private Dialog mLoadDialog;
    private ThirdLoginBean thirdLoginBean;
    /**
     * Replaced with the server's id each time sendMsgCode succeeds; login and verVerCode send
     * whatever value is held at that moment.
     */
    private String msg_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);  // 设置状态栏透明
        StatusBarUtil.setLightMode(this); // 黑色字体
        // Binding has to happen before initView, which reads the bound views and would find them
        // null otherwise.
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(mContext);

        // Button text is drawn fake-bold on full-screen devices and regular on all others.
        if (TextUtil.isAllScreenDevice(mContext)) {
            btn_login.getPaint().setFakeBoldText(true);
            mGetCode.getPaint().setFakeBoldText(true);
        } else {
            btn_login.getPaint().setFakeBoldText(false);
            mGetCode.getPaint().setFakeBoldText(false);
        }

        iv_privacy_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isSelected and swaps the image to match, so the flag and the icon
                // stay in step.
                if (!isSelected) {
                    iv_privacy_check.setImageResource(R.drawable.icon_check_care);
                    isSelected=true;
                } else {
                    iv_privacy_check.setImageResource(R.drawable.icon_uncheck);
                    isSelected=false;
                }
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.layout_person,R.id.layout_xieyi, R.id.qq_login, R.id.tv_getCode, R.id.weibo_login, R.id.weixin_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in a fixed order (empty phone, phone format, empty code, agreement
                // not ticked); the first one that fails shows a toast and stops, and login runs
                // only when all pass.
                if (TextUtil.isNull(edit_phone.getText().toString().trim())) {
                    TextUtil.showToast(mContext, "请输入手机号");
                } else if (!TextUtil.isMobileNO(edit_phone.getText().toString().trim())) {
                    TextUtil.showToast(mContext, "手机号码不正确");
                } else if (TextUtil.isNull(edit_code.getText().toString().trim())) {
                    TextUtil.showToast(mContext, "请输入验证码");
                }else if (!isSelected){
                    TextUtil.showToast(mContext, "请同意注册协议");
                }
                else {
                    login();
                }
                break;
            case R.id.layout_xieyi:
                Intent intent2=new Intent(mContext,UserXieYiActivity.class);
                startActivity(intent2);
                break;
            case R.id.layout_person:
                Intent intent=new Intent(mContext,WebViewActivity.class);
                intent.putExtra("url","https://static.company.example/privacy.html");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
                break;
            case R.id.qq_login:
                // The dialog is created before authorization so the listener callbacks can dismiss
                // it; the platform string set next becomes the "type" parameter in loginAuth.
                mLoadDialog = LoadDialog.createLoadingDialog(mContext, "正在打开QQ，请稍后...");
                platform = "qq_vm";
                authorization(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_getCode:
                if (TextUtil.isNull(edit_phone.getText().toString().trim())) {
                    TextUtil.showToast(mContext, "请输入手机号");
                } else if (!TextUtil.isMobileNO(edit_phone.getText().toString().trim())) {
                    TextUtil.showToast(mContext, "手机号码不正确");
                } else {
                    sendMsgCode();
                }
                break;
            case R.id.weibo_login:
                mLoadDialog = LoadDialog.createLoadingDialog(mContext, "正在打开微博，请稍后...");
                platform = "weibo_vm";
                authorization(SHARE_MEDIA.SINA);
                break;
            case R.id.weixin_login:
                // Only WeChat is checked for an installed client; when it is missing, no dialog is
                // created and authorization is not started.
                if (!UMShareAPI.get(mContext).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    TextUtil.showToast(mContext, "请先安装微信客户端");
                } else {
                    mLoadDialog = LoadDialog.createLoadingDialog(mContext, "正在打开微信，请稍后...");
                    platform = "wechat_vm";
                    authorization(SHARE_MEDIA.WEIXIN);
                }
                break;
        }
    }

    private void login() {
        if (NetUtils.isConnected(mContext)) {
            // Disabling the button blocks repeat submits while the request is in flight; both
            // onSuccess and onError turn it back on.
            btn_login.setEnabled(false);
            OkGo.<String>post(MyHttpUtils.LOGIN)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("mobile", edit_phone.getText().toString().trim())
                    .params("code", edit_code.getText().toString().trim())
                    .params("msg_id", msg_id)
                    .params("platform", "app")
                    .params("push_id", JPushInterface.getRegistrationID(mContext))
                    .params("mobileType", "android:" + SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            btn_login.setEnabled(true);
                            TextUtil.jsonFormat(response.body().toString());
                            // The body is parsed twice: fastjson supplies the raw code for the log
                            // and the msg for the error toast, and Gson maps the same JSON into
                            // UserInfo.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            Log.d("登录", "code=" + jsonObject.getString("code"));
                            UserInfo userInfo = new Gson().fromJson(jsonObject.toString(), UserInfo.class);
                            // Concatenating with an empty string makes the comparison work
                            // whatever type getCode returns; a code of 200 becomes "200" and
                            // matches.
                            if ("200".equals("" + userInfo.getCode())) {
                                // On success the analytics profile is signed in with the mobile,
                                // the push alias is set to the uuid, and the tokens are saved
                                // before the login flag, after which the screen closes.
                                MobclickAgent.onProfileSignIn(userInfo.getResult().getMobile());
                                JPushInterface.setAlias(mContext, "" + userInfo.getResult().getUuid(), null);

                                sharePreferenceUtils.setAccessToken(userInfo.getResult().getAccess_token());
                                sharePreferenceUtils.setRefreshToken(userInfo.getResult().getRefresh_token());
                                sharePreferenceUtils.setIsLogin(true);
                                sharePreferenceUtils.set_uid(userInfo.getResult().getUuid());
                                sharePreferenceUtils.setUsername(userInfo.getResult().getNickname());

                                finish();
                            } else {
                                TextUtil.showToast(mContext, jsonObject.getString("msg"));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            btn_login.setEnabled(true);
                        }
                    });
        } else {
            // Offline, the button was never disabled; this call only keeps it enabled while the
            // network error toast is shown.
            btn_login.setEnabled(true);
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }


    private void authorization(SHARE_MEDIA share_media) {
        // Asking for authorization on getUserInfo makes getPlatformInfo run the platform's
        // authorization first and then deliver the profile map to onComplete.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(mContext).setShareConfig(config);

        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.d("onStartSHARE_MEDIA", "授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                Log.d("onComplete", "授权完成");

                // The dialog must already exist here; every button that calls authorization
                // creates it first.
                mLoadDialog.dismiss();

                // Each value comes from the SDK's result map; a missing key gives null, which is
                // stored and sent as it is.
                uid = map.get("uid");
                openid = map.get("openid");
                unionid = map.get("unionid");
                access_token = map.get("accessToken");
                refresh_token = map.get("RefreshToken");
                expires_in = map.get("expiration");
                name = map.get("name");
                gender = map.get("gender");
                iconurl = map.get("iconurl");


                // Gender is normalized to the server's form: "0" or "男" becomes "1", and "1" or
                // "女" becomes "2"; any other value passes through unchanged. Because the second
                // test is an else-if, a "0" that has just become "1" is not remapped to "2".
                if ("0".equals(gender) || "男".equals(gender)) {
                    gender = "1";
                } else if ("1".equals(gender) || "女".equals(gender)) {
                    gender = "2";
                }

                // The profile is saved before the server call, so preferences hold it even when
                // loginAuth gets no usable reply.
                sharePreferenceUtils.set_platform(platform);
                sharePreferenceUtils.set_thridUid(uid);
                sharePreferenceUtils.set_thridGener(gender);
                sharePreferenceUtils.set_thridIcon(iconurl);
                sharePreferenceUtils.set_thridName(name);


                Log.d("platform=", platform + "，name=" + name + ",gender=" + gender + "，uid=" + uid
                        + "，openid=" + openid + "，unionid=" + unionid + "，expires_in="
                        + expires_in + "，iconurl=" + iconurl);

                loginAuth();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.d("onError ", platform + "授权失败" + throwable.getMessage());

                // Error and cancel both close the loading dialog; only an error also shows a toast
                // with the throwable's message.
                TextUtil.showToast(mContext, "授权失败，请重新授权" + throwable.getMessage());

                mLoadDialog.dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.d("onCancel ", platform + "授权取消");

                mLoadDialog.dismiss();
            }
        });
    }

    /**
     * Posts the stored profile to the third-party login endpoint. There is no connectivity check
     * here, and a null parse result or a non-200 code leaves the screen as it is, with no message.
     */
    private void loginAuth() {
        OkGo.<String>post(MyHttpUtils.AUTH_LOGIN)
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("platform", "app")
                .params("type", platform)
                .params("uid", uid)
                .params("gender", gender)
                .params("iconurl", iconurl)
                .params("name", name)
                .params("push_id", JPushInterface.getRegistrationID(mContext))
                .params("mobileType", "android:" + SystemUtil.getDeviceBrand() + SystemUtil.getSystemModel())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The null check covers Gson returning null, which it does for an empty
                        // body.
                        thirdLoginBean = new Gson().fromJson(response.body().toString(), ThirdLoginBean.class);
                        if (thirdLoginBean != null && thirdLoginBean.getCode() == 200) {
                            MobclickAgent.onProfileSignIn(platform,thirdLoginBean.getResult().getMobile());
                            JPushInterface.setAlias(mContext, "" + thirdLoginBean.getResult().getUuid(), null);

                            sharePreferenceUtils.setAccessToken(thirdLoginBean.getResult().getAccess_token());
                            sharePreferenceUtils.setRefreshToken(thirdLoginBean.getResult().getRefresh_token());
                            sharePreferenceUtils.setUsername(thirdLoginBean.getResult().getNickname());
                            sharePreferenceUtils.set_uid(thirdLoginBean.getResult().getUuid());

                            // An account with no mobile is sent to BingPhoneActivity with request
                            // code 1, and the login flag is left unset until onActivityResult sees
                            // that screen's result; an account with a mobile is marked logged in
                            // at once.
                            if (TextUtil.isNull(thirdLoginBean.getResult().getMobile())) {
                                Intent intent = new Intent(mContext, BingPhoneActivity.class);
                                intent.putExtra("info", "new");
                                startActivityForResult(intent,1);
                            } else {
                                finish();
                                sharePreferenceUtils.setIsLogin(true);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI so that authorizations returning through an
        // activity result reach the listener in authorization; this must run whatever the request
        // code is.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in loginAuth, and only result
        // code 1000 completes the login; any other result leaves this screen open and the flag
        // unset.
        if(requestCode==1&&resultCode==1000){
            finish();
            sharePreferenceUtils.setIsLogin(true);
        }

    }

    /**
     * 发送验证码
     */
    private void sendMsgCode() {
        if (NetUtils.isConnected(mContext)) {
            // The button stays disabled during the request and the soft keyboard is hidden;
            // onSuccess and onError re-enable it, and a successful send then hands it to the
            // countdown.
            mGetCode.setEnabled(false);
            TextUtil.hideSoft(mContext);
            OkGo.<String>post(MyHttpUtils.SEND_MESSAGE_CODE)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("mobile", edit_phone.getText().toString().trim())
                    .params("event", "login")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            mGetCode.setEnabled(true);
                            TextUtil.jsonFormat(response.body().toString());
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            Log.d("发送短信验证", jsonObject.toString());
                            // Only code "200" starts the countdown and records msg_id; any other
                            // code shows the server's msg and leaves the button free for another
                            // try.
                            if ("200".equals(jsonObject.getString("code"))) {
                                SendMsgCodeResultBean sendMsgCodeResultBean = new Gson().fromJson(jsonObject.toString(), SendMsgCodeResultBean.class);
                                // 60 * 1000 ms in steps of 1000 ms; onTick disables the button
                                // again, so it cannot be tapped until onFinish.
                                mTimeCount = new TimeCount(60 * 1000, 1 * 1000);
                                mTimeCount.start();
                                msg_id = sendMsgCodeResultBean.getResult().getMsg_id();
                            } else {
                                TextUtil.showToast(mContext, jsonObject.getString("msg"));
                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mGetCode.setEnabled(true);
                        }
                    });
        } else {
            mGetCode.setEnabled(true);
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Sends the phone, code and msg_id for server-side checking; it shows the server's msg only
     * when the code is not "200" and does nothing on success.
     */
    private void verVerCode() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.VER_MESSAGE_CODE)
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("mobile", edit_phone.getText().toString().trim())
                    .params("event", "login")
                    .params("code", edit_code.getText().toString().trim())
                    .params("msg_id", msg_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            TextUtil.jsonFormat(response.body().toString());
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            Log.d("验证短信验证", jsonObject.toString());
                            if (!"200".equals(jsonObject.getString("code"))) {
                                TextUtil.showToast(mContext, jsonObject.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    /**
     * Declared as an inner class so its callbacks can change mGetCode directly; the button's state
     * and look during and after the countdown come from here.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mGetCode.setEnabled(true);
            // At the end of the countdown the button is enabled again with retry text, white text
            // and the normal background.
            mGetCode.setText("重新获取");
            mGetCode.setTextColor(getResources().getColor(R.color.color_white));
            mGetCode.setBackgroundResource(R.mipmap.login_code_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mGetCode.setEnabled(false);
            // Whole seconds are shown, rounded down: 59,990 ms left gives 59990 / 1000 = 59, so
            // the label reads "59s".
            mGetCode.setText(millisUntilFinished / 1000 + "s");
            mGetCode.setTextColor(getResources().getColor(R.color.color_999999));
            mGetCode.setBackgroundResource(R.mipmap.ver_hui_bg);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the loading dialog is still showing when the user comes back from another app, it is
        // dismissed and replaced with a new dialog carrying an authorizing message, which the auth
        // callbacks then dismiss.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
            mLoadDialog = null;
            mLoadDialog = LoadDialog.createLoadingDialog(mContext, "授权中，请稍后...");
        }
    }

    /**
     * 点击空白退出键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, and always passes the event on to super, so taps still reach
        // buttons after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View view, MotionEvent ev) {
        // With no focused view, or focus on something other than an EditText, the keyboard is left
        // alone.
        if (view != null && (view instanceof EditText)) {
            int[] l = {0, 0};
            // The view's position in the window is compared with the touch point. For example, an
            // EditText at left 40, top 300, with width 600 and height 100 counts as touched only
            // for 40 < x < 640 and 300 < y < 400; a touch at y = 500 returns true. Because the
            // tests are strict, a touch exactly on an edge counts as outside.
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, for example from a detached view, skips the call; HIDE_NOT_ALWAYS leaves a
        // keyboard the user opened explicitly in place.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops pending requests, so their callbacks do not touch this destroyed
        // activity's views; the countdown is cancelled for the same reason.
        OkGo.getInstance().cancelTag(this);
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    private static final int CHANGE_PHONE_OK = 1;
}
