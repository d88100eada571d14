/*
 * Verifies the user's current phone number by SMS before going on to BingPhoneActivity. The number
 * arrives in the "mobile" extra and is shown masked. Tapping send posts it with event "bindold",
 * keeps the returned msg_id and starts a one-minute countdown on the button. Tapping next posts
 * the typed code with that msg_id. A 200 reply opens BingPhoneActivity, sets result 100 and closes
 * this screen. A 400 reply refreshes the token and repeats the check. msg_id and mTimeCount are
 * shared by the send callback, the check and onDestroy.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * 验证旧手机号
 */

public class CheckOldPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_get_code)
    TextView mGetCode;
    @BindView(R.id.edit_code)
    EditText mEditCode;

    /**
     * Taken from the "mobile" extra. It stays null when there is no intent or no such extra.
     */
    private String mobile;

    private Context mContext;
    private SharePreferenceUtils mSharePreferenceUtils;

    /**
     * Id returned by the last successful send, and sent along with the code check. It is null
     * until a send succeeds and is replaced by each later send.
     */
    private String msg_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_old_phone_layout);

        ButterKnife.bind(this);
        mContext=this;

        initView();
    }

    private void initView() {
        mSharePreferenceUtils=new SharePreferenceUtils(mContext);
        Intent intent=getIntent();
        if(intent!=null){
            mobile=intent.getStringExtra("mobile");
            // The masked number is wrapped in parentheses. An empty or missing number leaves the
            // label as laid out.
            if(!TextUtil.isNull(mobile))
                mTvMobile.setText("("+ TextUtil.phoneAsterisk(mobile)+")");
        }
    }



    @OnClick({R.id.tv_get_code,R.id.tv_next_step})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_get_code:
                if (NetUtils.isConnected(mContext)) {
                    // The send button is disabled while the request is in flight. The success and
                    // error callbacks re-enable it, and then the countdown disables it again.
                    mGetCode.setEnabled(false);
                    OkGo.<String>post(MyHttpUtils.SEND_MSG_BING).tag(this)
                            .headers(BaseApplication.getInstance().getHeaders())
                            .params("mobile",mobile)
                            .params("event","bindold")
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    mGetCode.setEnabled(true);
                                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                                    String code = jsonObject.getString("code");
                                    if (("200").equals(code)) {

                                        JSONObject result = jsonObject.getJSONObject("result");
                                        // The id is read from a "result" field nested inside the
                                        // top-level "result" object.
                                        msg_id = result.getString("result");
                                        // Ticks about once a second for one minute and shows whole
                                        // seconds left. For example, 45300 ms left shows "45 S".
                                        mTimeCount = new TimeCount(60000, 1000);
                                        mTimeCount.start();
                                    }   else{
                                        // On a rejected send the message is shown, the button
                                        // stays enabled and msg_id keeps its earlier value.
                                        TextUtil.showToast(CheckOldPhoneActivity.this,jsonObject.getString("msg"));
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    mGetCode.setEnabled(true);
                                }
                            });
                } else {
                    TextUtil.showToast(CheckOldPhoneActivity.this, getResources().getString(R.string.net_error));
                }
                break;
            case R.id.tv_next_step:
                // Only emptiness is checked here. The code's format is left to the server.
                if(TextUtil.isNull(mEditCode.getText().toString().trim())){
                    TextUtil.showToast(this,"请输入验证码");
                    return;
                }

                verOldPhone();
                break;
            default:
                break;

        }
    }

    /**
     * Posts the mobile number, the event, the trimmed code and msg_id to check the code. When
     * offline it only shows a toast.
     */
    private void verOldPhone() {
        if (NetUtils.isConnected(mContext)) {
            OkGo.<String>post(MyHttpUtils.VER_MESSAGE_CODE).tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("mobile",mobile)
                    .params("event","bindold")
                    .params("code",mEditCode.getText().toString().trim())
                    .params("msg_id",msg_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            JSONObject jsonObject = JSON.parseObject(response.body().toString());
                            Log.d("验证老手机号", jsonObject.toString());
                            String code = jsonObject.getString("code");
                            if (("200").equals(code)) {
                                // The old msg_id is passed to BingPhoneActivity under
                                // "msg_id_old", together with "info" set to "check".
                                Intent intent=new Intent(mContext,BingPhoneActivity.class);
                                intent.putExtra("info","check");
                                intent.putExtra("msg_id_old",msg_id);
                                startActivity(intent);
                                // Result 100 is set for the caller before this screen finishes.
                                setResult(100);
                                finish();
                            }else if(("400").equals(code)){
                                // If the token refresh succeeds, verOldPhone runs again with the
                                // code still in the field.
                                getRefreshToken();
                            }else{
                                TextUtil.showToast(mContext, jsonObject.getString("msg"));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a transport failure only the network-error toast is shown.
                            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
                        }
                    });

        } else {
            TextUtil.showToast(this, getResources().getString(R.string.net_error));
        }
    }

    /**
     * 刷新token
     */
    private void getRefreshToken() {
        // Runs only when logged in and online. Otherwise the check is not retried.
        if(mSharePreferenceUtils.getIsLogin()){
            if (NetUtils.isConnected(mContext)) {
                OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN).tag(this)
                        .headers(BaseApplication.getInstance().getHeaders())
                        .params("refresh_token",mSharePreferenceUtils.getRefreshToken())
                        .params("platform","app")
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                TextUtil.jsonFormat(response.body().toString());
                                JSONObject jsonObject = JSON.parseObject(response.body().toString());
                                String code = jsonObject.getString("code");
                                if (("200").equals(code)) {
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    String refreshToken = result.getString("refresh_token");
                                    String token = result.getString("access_token");
                                    mSharePreferenceUtils.setRefreshToken(refreshToken);
                                    mSharePreferenceUtils.setAccessToken(token);
                                    verOldPhone();
                                }else{
                                    // On any code other than 200, stored data is cleared without a
                                    // toast and the check is not retried.
                                    mSharePreferenceUtils.cleanAllData(CheckOldPhoneActivity.this);
                                }
                            }
                        });

            } else {
                TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
            }
        }
    }

    /**
     * Created again on each successful send. It is cancelled when the screen is destroyed.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            // Cancels only the most recently created timer, so its ticks stop touching the button
            // after destruction.
            mTimeCount.cancel();
        }
    }

    /**
     * An inner class so it can reach mGetCode. While ticking it keeps the button disabled with the
     * countdown text, colour and background. When it finishes it re-enables the button, shows
     * "重新获取" and restores the send styling.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 计时结束
            mGetCode.setEnabled(true);
            mGetCode.setText("重新获取");
            mGetCode.setTextColor(getResources().getColor(R.color.color_white));
            mGetCode.setBackgroundResource(R.mipmap.login_code_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程
            mGetCode.setEnabled(false);
            mGetCode.setText(millisUntilFinished / 1000 + " S");
            mGetCode.setTextColor(getResources().getColor(R.color.color_999999));
            mGetCode.setBackgroundResource(R.mipmap.ver_hui_bg);
        }
    }

}
