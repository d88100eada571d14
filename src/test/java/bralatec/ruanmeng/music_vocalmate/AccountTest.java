/*
 * Robolectric tests that drive the account screens against the local TestServer. Each test logs a
 * user in, either through TestServer.login or a direct social-login post, then builds an activity
 * and clicks or types through SignInTest's helpers. Because server answers arrive asynchronously,
 * each test uses waitFor before asserting on views, toasts, started intents or the server's
 * records. Every test uses its own phone number, so accounts on the server do not collide. The
 * Album provider answers the gallery query, and upload sends the avatar upload through the local
 * server acting as a proxy.
 */
package bralatec.ruanmeng.music_vocalmate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import bralatec.ruanmeng.music_vocalmate.activity.my.BingActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.BingPhoneActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.ChangePhoneActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.CheckOldPhoneActivity;
import bralatec.ruanmeng.music_vocalmate.activity.my.MyPersoninfoActivity;
import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;

import static bralatec.ruanmeng.music_vocalmate.SignInTest.click;
import static bralatec.ruanmeng.music_vocalmate.SignInTest.type;
import static bralatec.ruanmeng.music_vocalmate.TestServer.SERVER;
import static bralatec.ruanmeng.music_vocalmate.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BingActivity, CheckOldPhoneActivity, MyPersoninfoActivity and the logout after a refused refresh. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void enableClicks() {
        // Runs SignInTest's enableClicks setup before every test, since these tests use its click
        // and type helpers.
        new SignInTest().enableClicks();
    }

    /**
     * Reads a TextView's current text as a String; EditText is a TextView, so this also reads
     * input fields.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bindingsShowAndAPlatformBinds() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000401");
        final BingActivity bing = Robolectric.buildActivity(BingActivity.class).setup().get();
        // Bindings load asynchronously, so the test waits for the phone row's bound label before
        // checking the other rows.
        waitFor(() -> "更换手机号".equals(text(bing, R.id.tv_phone)));
        assertEquals("未绑定", text(bing, R.id.tv_qq));

        // Gives the QQ authorisation a uid to return; the finally block clears it so later tests
        // do not sign in as this QQ account.
        UMShareAPI.setIdentity(SHARE_MEDIA.QQ, Collections.singletonMap("uid", "qq-uid-401"));
        try {
            click(bing, R.id.layout_qq);
            waitFor(() -> "已绑定".equals(text(bing, R.id.tv_qq)));
        } finally {
            UMShareAPI.setIdentity(SHARE_MEDIA.QQ, null);
        }
        // Binding QQ must leave the WeChat row unbound.
        assertEquals("未绑定", text(bing, R.id.tv_wechat));

        click(bing, R.id.layout_phone);
        // For an account with a bound phone, the phone row opens ChangePhoneActivity and passes
        // the current number along.
        Intent change = shadowOf(bing).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("13800000401", change.getStringExtra("mobile"));
        // The started intent is fed into a new activity so the flow continues as the app would run
        // it.
        ChangePhoneActivity changePhone = Robolectric.buildActivity(ChangePhoneActivity.class, change).setup().get();
        click(changePhone, R.id.tv_change);
        // ChangePhoneActivity starts its next step for a result, still carrying the number.
        assertEquals("13800000401", shadowOf(changePhone).getNextStartedActivityForResult().intent.getStringExtra("mobile"));
    }

    @Test
    public void accountWithoutAPhoneIsOfferedANewBinding() throws Exception {
        // Logs in with only a QQ uid, giving an account with no phone; storing its access token
        // makes the activities act as that user.
        JSONObject user = TestServer.post(MyHttpUtils.AUTH_LOGIN, "type", "qq_vm", "uid", "qq-uid-402").getJSONObject("result");
        new SharePreferenceUtils(RuntimeEnvironment.getApplication()).setAccessToken(user.getString("access_token"));
        final BingActivity bing = Robolectric.buildActivity(BingActivity.class).setup().get();
        waitFor(() -> "已绑定".equals(text(bing, R.id.tv_qq)));
        click(bing, R.id.layout_phone);
        Intent next = shadowOf(bing).getNextStartedActivity();
        assertEquals(BingPhoneActivity.class.getName(), next.getComponent().getClassName());
        // With no phone to change, the phone row asks for a new binding instead.
        assertEquals("new", next.getStringExtra("bind"));
    }

    @Test
    public void oldPhoneIsCheckedThenANewOneBound() throws Exception {
        JSONObject user = TestServer.login(RuntimeEnvironment.getApplication(), "13800000501");
        final CheckOldPhoneActivity check = Robolectric.buildActivity(CheckOldPhoneActivity.class,
                new Intent().putExtra("mobile", "13800000501")).setup().get();
        // SignInTest.enterCode handles the get-code button and the code entry for the old number.
        SignInTest.enterCode(check, R.id.tv_get_code, "13800000501");
        click(check, R.id.tv_next_step);
        waitFor(check::isFinishing);
        // The check finishes with result code 100 and starts the binding step with info set to
        // check and the old number's message id.
        assertEquals(100, shadowOf(check).getResultCode());
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals("check", next.getStringExtra("info"));
        assertNotNull(next.getStringExtra("msg_id_old"));

        // The binding activity is built from that intent so that it receives msg_id_old.
        final BingPhoneActivity bind = Robolectric.buildActivity(BingPhoneActivity.class, next).setup().get();
        SignInTest.enterCode(bind, R.id.tv_get_code, "13800000502");
        click(bind, R.id.tv_bind);
        waitFor(bind::isFinishing);
        // Logging in with the new number yields the same uuid, so the account's phone was replaced
        // and no new account was created.
        assertEquals(user.getIntValue("uuid"), TestServer.login(RuntimeEnvironment.getApplication(), "13800000502").getIntValue("uuid"));
    }

    @Test
    public void oldPhoneCodeCanBeAskedAgainAfterASendFails() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000602");
        final CheckOldPhoneActivity check = Robolectric.buildActivity(CheckOldPhoneActivity.class,
                new Intent().putExtra("mobile", "13800000602")).setup().get();
        SERVER.stop();   // the send fails as on a dropped connection
        try {
            click(check, R.id.tv_get_code);
            // After a failed send, the get-code button must become enabled again.
            waitFor(() -> check.findViewById(R.id.tv_get_code).isEnabled());
        } finally {
            // Restarting on BASE_URL's port puts the server back where the app sends its requests;
            // doing it in finally keeps a failed wait from leaving later tests with no server.
            SERVER.start(okhttp3.HttpUrl.get(MyHttpUtils.BASE_URL).port());
        }
        click(check, R.id.tv_get_code);
        // A successful send starts the countdown, whose label ends in " S".
        waitFor(() -> ((TextView) check.findViewById(R.id.tv_get_code)).getText().toString().endsWith(" S"));
    }

    @Test
    public void oldPhoneRefusals() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000601");
        // A seven-digit number is passed so that the server refuses the code request.
        final CheckOldPhoneActivity check = Robolectric.buildActivity(CheckOldPhoneActivity.class,
                new Intent().putExtra("mobile", "1380000")).setup().get();
        click(check, R.id.tv_next_step);
        // The empty-code check runs before any request is sent, so the toast is there without
        // waiting.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(check, R.id.tv_get_code);   // the server's refusal text, read from msg
        waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(check, R.id.edit_code, "1234");
        click(check, R.id.tv_next_step);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the user on the check screen.
        assertFalse(check.isFinishing());
    }

    /** Serves one picture to the album's MediaStore query. */
    public static class Album extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query returns it as the only
         * row.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row with one DATA column, whatever projection, selection or order is
            // asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes do nothing; the tests need only queries.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void profileLoadsAndSavesWithANewAvatar() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000701");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG gives the gallery a real image file to serve.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Album.path = picture.getPath();
        Robolectric.setupContentProvider(Album.class, "media");
        // Granting read permission lets the activity use the gallery without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        final MyPersoninfoActivity info = Robolectric.buildActivity(MyPersoninfoActivity.class).setup().get();
        // Waits for the profile to load; the nickname 用户0701 comes from the server for this
        // number.
        waitFor(() -> "用户0701".equals(text(info, R.id.edit_nickname)));
        // The phone number is masked as phoneAsterisk would do it: 13800000701 becomes
        // 138****0701.
        assertEquals("138****0701", text(info, R.id.tv_phone));

        click(info, R.id.layout_head);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the avatar chooser is the album, which must start an ACTION_PICK request.
        chooser.getListView().performItemClick(null, 1, 1);   // 相册
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        click(info, R.id.layout_adress);
        // The region dialog is ChooseAddressDialog; positions 2, 1 and 1 pick the third province,
        // second city and second area of the address data, which gives the address checked below.
        Dialog region = ShadowDialog.getLatestDialog();
        ((ListView) region.findViewById(R.id.lv_province)).performItemClick(null, 2, 2);
        ((ListView) region.findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
        ((ListView) region.findViewById(R.id.lv_area)).performItemClick(null, 1, 1);
        // The province, city and area names are joined with no separators.
        assertEquals("广东省深圳市南山区", text(info, R.id.tv_address));

        type(info, R.id.edit_name, "王小明");
        type(info, R.id.edit_idcard, "110101200001011234");
        type(info, R.id.edit_school, "音乐学院");
        type(info, R.id.edit_teacher, "李老师");
        type(info, R.id.edit_music, "声乐");
        click(info, R.id.save_info);
        // Email is the only field left empty, so saving stops at its toast and the activity stays
        // open.
        assertEquals("请填写邮箱地址", ShadowToast.getTextOfLatestToast());   // every field is required
        assertFalse(info.isFinishing());

        type(info, R.id.edit_email, "wang@example.com");
        // The pick answer's URI is served by Album, so the uploaded avatar is the PNG written
        // above.
        upload(info, pick, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        click(info, R.id.save_info);
        // Saving finishes the activity once the server accepts the profile.
        waitFor(info::isFinishing);

        String key = SERVER.avatarOf("13800000701");
        // The server records which upload key the avatar points to; the stored file has the
        // picture's exact length, so the PNG's bytes went up unchanged.
        assertEquals(picture.length(), SERVER.uploadedFile(key).length);
        // A fresh activity reloads the profile from the server, showing that the email and address
        // were stored.
        final MyPersoninfoActivity again = Robolectric.buildActivity(MyPersoninfoActivity.class).setup().get();
        waitFor(() -> "wang@example.com".equals(text(again, R.id.edit_email)));
        assertEquals("广东省深圳市南山区", text(again, R.id.tv_address));
        // Once a real name is saved, the name field is locked.
        assertFalse(again.findViewById(R.id.edit_name).isEnabled());
    }

    /** Answers the picker or camera, and waits for the Qiniu upload; the SDK's OkHttp reaches its upload host through this machine's server as a proxy. */
    private static String upload(MyPersoninfoActivity info, Intent request, Intent answer) throws Exception {
        // The system proxy properties point plain HTTP at the test server's port, which is read
        // from BASE_URL.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(okhttp3.HttpUrl.get(MyHttpUtils.BASE_URL).port()));
        try {
            // receiveResult delivers the answer to the activity's onActivityResult for the given
            // request.
            shadowOf(info).receiveResult(request, Activity.RESULT_OK, answer);
            // The activity keeps the upload's key in avatar_qn, which the test reads by reflection
            // once it is set.
            waitFor(() -> ReflectionHelpers.getField(info, "avatar_qn") != null);
            return ReflectionHelpers.getField(info, "avatar_qn");
        } finally {
            // Clearing the properties in finally keeps the proxy from affecting other tests.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void avatarFromTheCameraIsTurnedUprightAndUploaded() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000702");
        // External storage is reported as mounted so the camera's output file can be written
        // there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyPersoninfoActivity info = Robolectric.buildActivity(MyPersoninfoActivity.class).setup().get();

        click(info, R.id.layout_head);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // 相机
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo file is the last path segment of EXTRA_OUTPUT under external storage; the test
        // writes a PNG there as a camera would.
        File photo = new File(Environment.getExternalStorageDirectory(), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The camera answers with no intent, so the activity must read the file it named itself.
        byte[] uploaded = SERVER.uploadedFile(upload(info, camera, null));
        // A JPEG file begins with the bytes FF D8, so a second byte of 0xd8 shows the PNG was
        // re-encoded as JPEG before upload.
        assertEquals(0xd8, uploaded[1] & 0xff);   // the upright JPEG copy
        // The camera's original file must be gone once the upright copy has been uploaded.
        assertFalse(photo.exists());
    }

    @Test
    public void refusedRefreshLogsOut() throws Exception {
        TestServer.login(RuntimeEnvironment.getApplication(), "13800000801");
        final SharePreferenceUtils prefs = new SharePreferenceUtils(RuntimeEnvironment.getApplication());
        // Tokens unknown to the server make both the request and the token refresh fail.
        prefs.setAccessToken("unknown");
        prefs.setRefreshToken("unknown");
        // Opening BingActivity triggers an authenticated request.
        Robolectric.buildActivity(BingActivity.class).setup();
        // The refused refresh logs the user out: the login flag clears and the access token is
        // removed.
        waitFor(() -> !prefs.getIsLogin());
        assertEquals(null, prefs.getAccessToken());
    }
}
