/*
 * Routes debug and info logging through one switch: when MyHttpUtils.isRelease is true, nothing is
 * written.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import android.util.Log;

import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;

/**
 * 日志: silent in release builds.
 */
public class LogUtil {
    private static final String TAG = "Music";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (!MyHttpUtils.isRelease) {
            // Concatenating with an empty string turns a null message into the text "null" instead
            // of handing null to Log.
            Log.d(tag, "" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!MyHttpUtils.isRelease) {
            Log.i(tag, "" + msg);
        }
    }
}
