/*
 * Binds a phone number in two steps. Get code validates the number, posts SEND_MSG_BING with event
 * bindnew, stores the returned msg_id and starts a 60-second countdown on the button. Bind
 * validates again and posts BING_PHONE with the number, the typed code, msg_id and msg_id_old. On
 * 200 it returns result 1000 with the phone and finishes. On 400 it refreshes the tokens and calls
 * bindPhone again, and if the refresh fails it clears stored data. Pending requests and the
 * countdown are cancelled in onDestroy.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

/**
 * 绑定手机号: a phone, its SMS code, then BING_PHONE. Extras: "info"/"bind" = "new" (no phone bound
 * yet) or "check" (a change of phone: "msg_id_old" is the id of the old phone's checked code).
 * Answers 1000 with the extra "phone" once bound.
 */
public class BingPhoneActivity extends BaseActivity {
    private EditText edit_phone;
    private EditText edit_code;
    private TextView mGetCode;

    private Context mContext;
    /**
     * Holds the refresh and access tokens that getRefreshToken reads and replaces.
     */
    private SharePreferenceUtils mSharePreferenceUtils;
    /**
     * Null until a code request answers 200.
     */
    private String msg_id;
    /**
     * Taken from the extra; null when the intent does not carry it.
     */
    private String msg_id_old;
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_phone_layout);
        mContext = this;
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
        mGetCode = findViewById(R.id.tv_get_code);

        Intent intent = getIntent();
        String info = intent.getStringExtra("info");
        String bind = intent.getStringExtra("bind");
        msg_id_old = intent.getStringExtra("msg_id_old");
        // The title changes only when info is "check" and bind is anything but "new"; otherwise
        // the layout's title stays.
        if ("check".equals(info) && !"new".equals(bind)) {
            ((TextView) findViewById(R.id.tv_title)).setText("绑定新手机号");
        }

        mGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number that TextUtil.isMobileNO rejects stops here, before any request.
                if (!TextUtil.isMobileNO(edit_phone.getText().toString().trim())) {
                    TextUtil.showToast(mContext, "手机号码不正确");
                } else {
                    sendMsgCode();
                }
            }
        });
        findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bind checks the number again and also needs a non-empty code before it posts.
                if (!TextUtil.isMobileNO(edit_phone.getText().toString().trim())) {
                    TextUtil.showToast(mContext, "手机号码不正确");
                } else if (TextUtil.isNull(edit_code.getText().toString().trim())) {
                    TextUtil.showToast(mContext, "请输入验证码");
                } else {
                    bindPhone();
                }
            }
        });
    }

    private void sendMsgCode() {
        if (NetUtils.isConnected(mContext)) {
            // The button is disabled during the request to stop repeated sends; success and
            // onError both enable it again.
            mGetCode.setEnabled(false);
            OkGo.<String>post(MyHttpUtils.SEND_MSG_BING).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("mobile", edit_phone.getText().toString().trim())
                    .params("event", "bindnew")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            mGetCode.setEnabled(true);
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            if ("200".equals(jsonObject.getString("code"))) {
                                // The id sits two levels deep, at result.result.
                                msg_id = jsonObject.getJSONObject("result").getString("result");
                                // 60000 ms counted in 1000 ms ticks, so the button shows a seconds
                                // countdown and unlocks after one minute.
                                mTimeCount = new TimeCount(60000, 1000);
                                mTimeCount.start();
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
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private void bindPhone() {
        if (NetUtils.isConnected(mContext)) {
            // The number is captured once, so the result carries the number that was sent even if
            // the field is edited meanwhile.
            final String mobile = edit_phone.getText().toString().trim();
            OkGo.<String>post(MyHttpUtils.BING_PHONE).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("mobile", mobile)
                    .params("code", edit_code.getText().toString().trim())
                    .params("msg_id", msg_id)
                    .params("msg_id_old", msg_id_old)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            String code = jsonObject.getString("code");
                            if ("200".equals(code)) {
                                TextUtil.showToast(mContext, "绑定成功");
                                // Result code 1000 with the phone extra is what the caller
                                // receives on success.
                                setResult(1000, new Intent().putExtra("phone", mobile));
                                finish();
                            } else if ("400".equals(code)) {
                                // A 400 leads to a token refresh, and bindPhone runs again after a
                                // successful refresh.
                                getRefreshToken();
                            } else {
                                TextUtil.showToast(mContext, jsonObject.getString("msg"));
                            }
                        }
                    });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private void getRefreshToken() {
        OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN).tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("refresh_token", mSharePreferenceUtils.getRefreshToken())
                .params("platform", "app")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = JSON.parseObject(response.body());
                        if ("200".equals(jsonObject.getString("code"))) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            // Both new tokens are saved before the retry.
                            mSharePreferenceUtils.setRefreshToken(result.getString("refresh_token"));
                            mSharePreferenceUtils.setAccessToken(result.getString("access_token"));
                            // The retry reads the phone and code fields again rather than reusing
                            // the first values.
                            bindPhone();
                        } else {
                            // Any failed refresh clears all stored data for this context and shows
                            // the server's msg.
                            mSharePreferenceUtils.cleanAllData(BingPhoneActivity.this);
                            TextUtil.showToast(mContext, jsonObject.getString("msg"));
                        }
                    }
                });
    }

    /**
     * An inner class, so it updates the activity's get-code button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mGetCode.setEnabled(true);
            mGetCode.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again, so the enable done in onSuccess lasts only
            // until the first tick.
            mGetCode.setEnabled(false);
            // Whole seconds left by integer division, e.g. 30500 ms left shows "30 S".
            mGetCode.setText(millisUntilFinished / 1000 + " S");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from changing the button after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // Drops pending requests so bind or refresh callbacks cannot call setResult or finish
        // after destroy.
        OkGo.getInstance().cancelTag(this);
    }
}
