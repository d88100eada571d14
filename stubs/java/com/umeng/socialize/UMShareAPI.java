package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's sign-in service (no platform apps here): getPlatformInfo
 * answers with a cancel, unless a test has handed it an identity for the platform with setIdentity.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> IDENTITIES = new HashMap<>();

    /** Test hook: the platform's user (keys uid, name, gender, iconurl); null removes it. */
    public static void setIdentity(SHARE_MEDIA platform, Map<String, String> identity) {
        if (identity == null) IDENTITIES.remove(platform); else IDENTITIES.put(platform, identity);
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Reports a platform as installed only when a test has set its identity, unlike Umeng, which
     * checks for the platform's app.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return IDENTITIES.containsKey(platform);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> identity = IDENTITIES.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) listener.onCancel(platform, 2);
                else listener.onComplete(platform, 2, new HashMap<>(identity));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
