/*
 * Collects a feedback message and a contact entry and posts them, with the application's shared
 * headers, to the feedback endpoint. onClick is reached through the generated binding's send-view
 * listener. It rejects blank fields with a toast and otherwise calls requestFeedBack. A reply code
 * of "200" closes the screen, "400" starts getRefreshToken, and any other code shows the server's
 * msg. getRefreshToken exchanges the stored refresh token for a new token pair, saves both tokens
 * and calls requestFeedBack again, so a post rejected with "400" is retried after a successful
 * refresh. isPhone and isEmail check a string's format and show a toast when it fails.
 */
package bralatec.ruanmeng.music_vocalmate.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import bralatec.ruanmeng.music_vocalmate.R;
import bralatec.ruanmeng.music_vocalmate.base.BaseActivity;
import bralatec.ruanmeng.music_vocalmate.base.BaseApplication;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.NetUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import bralatec.ruanmeng.music_vocalmate.utils.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.edit_msg)
    EditText edit_msg;
    @BindView(R.id.edit_telway)
    EditText edit_telway;

    /**
     * Set in onCreate before any click can arrive; toasts and the connectivity checks use this
     * context.
     */
    private Context mContext;
    /**
     * Holds the login flag and the token pair that getRefreshToken reads and rewrites.
     */
    private SharePreferenceUtils mSharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_layout);
        ButterKnife.bind(this);
        mContext = this;
        // Built only after mContext is assigned, because the constructor receives that context.
        mSharePreferenceUtils = new SharePreferenceUtils(mContext);
    }

    public void onClick() {
        // Both fields are trimmed before the check, and requestFeedBack trims them again, so
        // surrounding spaces are never sent.
        if (TextUtil.isNull(edit_msg.getText().toString().trim())) {
            TextUtil.showToast(mContext, "请输入您的意见");
            return;
        }
        if (TextUtil.isNull(edit_telway.getText().toString().trim())) {
            TextUtil.showToast(mContext, "请留下您的联系方式");
            return;
        }
        requestFeedBack();
    }

    private void requestFeedBack() {
        // With no connection nothing is posted and only the network-error toast is shown.
        if (NetUtils.isConnected(mContext)) {
            PostRequest postRequest = OkGo.<String>post(MyHttpUtils.FEED_BACK);
            // Tags the request with this activity so OkGo can find or cancel it by that tag.
            postRequest.tag(this);
            postRequest.headers(BaseApplication.getInstance().getHeaders());
            // The parameters are read from the fields when the request is built, so a retry after
            // a token refresh sends whatever the fields hold at that moment.
            postRequest.params("description", edit_msg.getText().toString().trim());
            postRequest.params("contact", edit_telway.getText().toString().trim());
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The code is compared as a string through getString, so a numeric code 200
                    // and a string "200" both match.
                    JSONObject result = JSON.parseObject(response.body().toString());
                    if ("200".equals(result.getString("code"))) {
                        finish();
                    } else if("400".equals(result.getString("code"))
                            ){
                        // A "400" reply sends no toast here; getRefreshToken decides whether the
                        // post is retried or the stored data is cleared.
                        getRefreshToken();
                    } else {
                        TextUtil.showToast(mContext, result.getString("msg"));
                    }
                }
            });
        } else {
            TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
        }
    }

    private void getRefreshToken() {
        // If the login flag is not set, the method does nothing and the user sees no message.
        if (mSharePreferenceUtils.getIsLogin()) {
            if (NetUtils.isConnected(mContext)) {
                PostRequest postRequest = OkGo.<String>post(MyHttpUtils.REFRESH_TOKEN);
                postRequest.tag(this);
                postRequest.headers(BaseApplication.getInstance().getHeaders());
                postRequest.params("refresh_token", mSharePreferenceUtils.getRefreshToken());
                postRequest.params("platform", "app");
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        TextUtil.jsonFormat(response.body().toString());
                        JSONObject result = JSON.parseObject(response.body().toString());
                        if ("200".equals(result.getString("code"))) {
                            JSONObject json = result.getJSONObject("result");
                            String refreshToken = json.getString("refresh_token");
                            String accessToken = json.getString("access_token");
                            // Both tokens are saved before requestFeedBack runs again, so the
                            // retry happens only after the new pair is stored.
                            mSharePreferenceUtils.setRefreshToken(refreshToken);
                            mSharePreferenceUtils.setAccessToken(accessToken);
                            requestFeedBack();
                        } else {
                            // Any refresh reply other than "200" wipes the stored data instead of
                            // retrying the feedback post.
                            mSharePreferenceUtils.cleanAllData(FeedbackActivity.this);
                        }
                    }
                });
            } else {
                TextUtil.showToast(mContext, getResources().getString(R.string.net_error));
            }
        }

    }

    //验证手机号
    public boolean isPhone(String phoneNumber) {
        // The length is checked before the pattern, so an entry such as a 10-digit number gets the
        // digit-count toast and never reaches the regex.
        if (phoneNumber.length() != 11) {
            TextUtil.showToast(mContext, "请填入正确的手机号位数");
            return false;
        } else {
            // For example, "13812345678" matches: "138" fits the 13[0-9] branch and "12345678"
            // supplies the eight trailing digits, giving true.
            String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phoneNumber);
            boolean isMatch = m.matches();
            if (!isMatch) {
                TextUtil.showToast(mContext, "请填入正确的手机号");
            }
            return isMatch;
        }
    }

    //验证邮箱
    public boolean isEmail(String email) {
        // Null returns false without a toast; any other string that fails the pattern shows the
        // format toast.
        if (email == null) {
            return false;
        } else if (!Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(email).matches()) {
            TextUtil.showToast(mContext, "请输入正确邮箱格式");
            return false;
        } else {
            return true;
        }
    }


}
