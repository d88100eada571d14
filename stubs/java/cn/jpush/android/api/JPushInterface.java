package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush push SDK (no push service here): a fixed registration id; the alias goes nowhere. */
public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "stub-registration-id";
    }

    /**
     * The callback is never called, unlike JPush, which reports the result through it.
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }
}
