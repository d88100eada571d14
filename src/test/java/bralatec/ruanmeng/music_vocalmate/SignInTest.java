/*
 * Drives LoginActivity and BingPhoneActivity against the test server: phone login with an SMS
 * code, a QQ sign-in whose account has no phone and must bind one, the agreement and privacy
 * links, and the toasts that refuse bad input. type, click and enterCode are package-visible and
 * shared with other test classes. enterCode reads the code the server recorded for the phone.
 * UMShareAPI.setIdentity sets the QQ profile a sign-in receives, and the after-hook clears it so
 * it cannot reach later tests. Login state is read back through SharePreferenceUtils.
 */
package bralatec.ruanmeng.music_vocalmate;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import bralatec.ruanmeng.music_vocalmate.activity.my.BingPhoneActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.LoginActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.UserXieYiActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.WebViewActivity;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;

import static bralatec.ruanmeng.music_vocalmate.TestServer.SERVER;
import static bralatec.ruanmeng.music_vocalmate.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity: phone + SMS code, third-party sign-in with phone binding, and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** A test that ended before its looper ran ButterKnife's "enable again" leaves every debounced click dropped. */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void forgetIdentities() {
        // A QQ profile left set would let a later test's QQ tap sign in instead of being
        // cancelled.
        UMShareAPI.setIdentity(SHARE_MEDIA.QQ, null);
    }

    /**
     * A new instance on each call reads the state stored at that moment.
     */
    private static SharePreferenceUtils prefs() {
        return new SharePreferenceUtils(RuntimeEnvironment.getApplication());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then lets ButterKnife's debouncing listener take the next click again. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the phone (where asked), asks for the code and types the code the server printed. */
    static void enterCode(final Activity activity, int getCodeId, String mobile) throws Exception {
        if (activity.findViewById(R.id.edit_phone) != null) {   // CheckOldPhoneActivity has its phone from the intent
            type(activity, R.id.edit_phone, mobile);
        }
        click(activity, getCodeId);
        waitFor(() -> ((TextView) activity.findViewById(getCodeId)).getText().toString().matches("\\d+ ?[sS]"));   // counting down: msg_id kept
        // The code is read only after the countdown label, such as "60s", appears, so the server
        // has already recorded the code for this mobile.
        type(activity, R.id.edit_code, SERVER.lastSmsCode(mobile));
    }

    @Test
    public void phoneLoginStoresTokensAndUser() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterCode(login, R.id.tv_getCode, "13800000101");
        // The privacy box must be ticked before login, or the login is refused.
        click(login, R.id.iv_privacy_check);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        assertTrue(prefs().getIsLogin());
        assertNotNull(prefs().getAccessToken());
        assertNotNull(prefs().getRefreshToken());
        // The default username ends in the phone's last four digits, 0101.
        assertEquals("用户0101", prefs().getUsername());
    }

    @Test
    public void thirdPartyAccountWithoutPhoneBindsOneThenLogsIn() throws Exception {
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-uid-201");
        qq.put("name", "QQ歌手");
        qq.put("gender", "男");
        qq.put("iconurl", "http://example.invalid/a.png");
        UMShareAPI.setIdentity(SHARE_MEDIA.QQ, qq);

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.qq_login);
        // Tokens are stored as soon as QQ sign-in answers, but isLogin stays false until a phone
        // is bound.
        waitFor(() -> prefs().getAccessToken() != null);
        Intent bindIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(BingPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertFalse(prefs().getIsLogin());
        assertEquals("QQ歌手", prefs().getUsername());

        final BingPhoneActivity bind = Robolectric.buildActivity(BingPhoneActivity.class, bindIntent).setup().get();
        enterCode(bind, R.id.tv_get_code, "13800000201");
        click(bind, R.id.tv_bind);
        waitFor(bind::isFinishing);
        // Binding finishes with result code 1000 and returns the bound phone in "phone".
        assertEquals(1000, shadowOf(bind).getResultCode());
        assertEquals("13800000201", shadowOf(bind).getResultIntent().getStringExtra("phone"));

        // The result is handed to the login screen by hand, because the two activities were built
        // separately and Robolectric does not route results between them.
        shadowOf(login).receiveResult(bindIntent, 1000, shadowOf(bind).getResultIntent());
        assertTrue(login.isFinishing());
        assertTrue(prefs().getIsLogin());
        // the phone now signs in to the same account
        assertEquals("QQ歌手", TestServer.login(RuntimeEnvironment.getApplication(), "13800000201").getString("nickname"));
    }

    @Test
    public void agreementAndPrivacyPolicyOpen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.layout_xieyi);
        assertEquals(UserXieYiActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login, R.id.layout_person);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The WebView shadow records the loaded url, which must equal the intent's url.
        assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void refusals() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, "12345");
        click(login, R.id.tv_getCode);
        // An invalid phone is refused before any request, so the server holds no code for it.
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(SERVER.lastSmsCode("12345"));
        click(login, R.id.btn_login);
        // Login checks the phone before the code.
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_phone, "13800000301");
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_code, "0000000");
        click(login, R.id.btn_login);
        // A code without the ticked agreement is refused next.
        assertEquals("请同意注册协议", ShadowToast.getTextOfLatestToast());

        click(login, R.id.iv_privacy_check);
        click(login, R.id.btn_login);   // a code the server never sent
        // The wrong code is refused by the server, and the answer arrives asynchronously.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        click(login, R.id.weixin_login);
        // WeChat sign-in is refused with a toast asking the user to install the client.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(login, R.id.qq_login);     // the platform sign-in is cancelled
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());
        // After the cancelled QQ sign-in the screen stays open and no login is stored.
        assertFalse(prefs().getIsLogin());
    }
}
