package bralatec.ruanmeng.music_vocalmate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;
import bralatec.ruanmeng.music_vocalmate.utils.SharePreferenceUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.ReplacementServer;

/** The replacement server, started once on the port that the build reserved (MyHttpUtils.BASE_URL). */
public final class TestServer {
    /**
     * The path is relative, so it is resolved against the working directory the tests run in.
     */
    public static final ReplacementServer SERVER = new ReplacementServer(new File("stubs/server-data.json"));
    private static final OkHttpClient HTTP = new OkHttpClient();

    static {
        // This runs once, on first use of the class. The port comes from BASE_URL, so the app's
        // own requests reach this server.
        SERVER.start(okhttp3.HttpUrl.get(MyHttpUtils.BASE_URL).port());
    }

    /** Posts a form straight to the server and answers its JSON. */
    public static JSONObject post(String url, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments come as name, value pairs. An odd count leaves the last name without a value
        // and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // The response is closed even if parsing fails. Its HTTP status is not checked, so any
        // body is parsed.
        try (okhttp3.Response response = HTTP.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Signs the phone in with the SMS code the server printed, and stores the tokens as LoginActivity does. */
    public static JSONObject login(Context context, String mobile) throws IOException {
        // The code is read from the server instead of an SMS. msg_id ties it to this send and must
        // go back with it.
        String msgId = post(MyHttpUtils.SEND_MESSAGE_CODE, "mobile", mobile, "event", "login")
                .getJSONObject("result").getString("msg_id");
        JSONObject user = post(MyHttpUtils.LOGIN, "mobile", mobile, "code", SERVER.lastSmsCode(mobile),
                "msg_id", msgId, "platform", "app").getJSONObject("result");
        // Screens opened afterwards find these tokens and treat the user as signed in.
        SharePreferenceUtils preferences = new SharePreferenceUtils(context);
        preferences.setAccessToken(user.getString("access_token"));
        preferences.setRefreshToken(user.getString("refresh_token"));
        preferences.setIsLogin(true);
        return user;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The time limit is 10 s. A condition that already holds returns at once, without idling
        // the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            // Runs callbacks posted to the main thread, such as OkGo's delivery, so the condition
            // can change.
            ShadowLooper.idleMainLooper();
        }
    }
}
