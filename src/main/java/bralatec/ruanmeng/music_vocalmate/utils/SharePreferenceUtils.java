/*
 * Keeps access and refresh tokens, a cookie, account fields, third-party login fields and several
 * boolean flags in one private SharedPreferences file, whose name depends on
 * MyHttpUtils.isRelease. Each setter puts one key through the shared editor and commits it
 * straight away, and each getter reads back the same key with a fixed default. cleanAllData wipes
 * the whole file.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import android.content.Context;
import android.content.SharedPreferences;

import bralatec.ruanmeng.music_vocalmate.http.MyHttpUtils;

public class SharePreferenceUtils {
    public Context mContext;

    public SharedPreferences share;

    /**
     * Created once in the constructor and reused by every setter; each setter commits right after
     * its single put, so no change waits for a later write.
     */
    public SharedPreferences.Editor editor;

    public SharePreferenceUtils(Context context) {
        mContext = context;

        // Release builds and other builds read separate files, so values saved under one setting
        // are not visible under the other.
        if (MyHttpUtils.isRelease) {
            share = mContext.getSharedPreferences("newuser", Context.MODE_PRIVATE);//newuser
        } else {
            share = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        }
        editor = share.edit();
    }

    /**
     * String getters return null when the key was never written, except getUsername, which returns
     * an empty string.
     */
    public String getAccessToken() {
        return share.getString("accesstoken", null);
    }

    public void setAccessToken(String accesstoken) {
        editor.putString("accesstoken", accesstoken);
        // commit writes synchronously to disk on the calling thread; its boolean result is ignored
        // here and in every other setter.
        editor.commit();
    }

    public String getRefreshToken() {
        return share.getString("refreshtoken", null);
    }

    public void setRefreshToken(String refreshtoken) {
        editor.putString("refreshtoken", refreshtoken);
        editor.commit();
    }

    public void setIs_vip(int value) {
        editor.putInt("is_vip", value);
        editor.commit();
    }

    /**
     * Integer getters return 0 for a missing key, except getIpa_id, which returns 1.
     */
    public int getIs_vip() {
        return share.getInt("is_vip", 0);
    }

    public void setCount_study_left(int value) {
        editor.putInt("count_study_left", value);
        editor.commit();
    }

    public int getCount_study_left() {
        return share.getInt("count_study_left", 0);
    }

    public void setCount_study_total(int value) {
        editor.putInt("count_study_total", value);
        editor.commit();
    }

    public int getCount_study_total() {
        return share.getInt("count_study_total", 0);
    }

    public String getCookie() {
        return share.getString("cookie", null);
    }

    public void setCookie(String cookie) {
        editor.putString("cookie", cookie);
        editor.commit();
    }

    public int get_uid() {
        return share.getInt("uid", 0);
    }

    public void set_uid(int uid) {
        editor.putInt("uid", uid);
        editor.commit();
    }

    public String getUsername() {
        return share.getString("username", "");
    }

    public void setUsername(String username) {
        editor.putString("username", username);
        editor.commit();
    }

    public void setRegistrationId(String registrationId) {
        editor.putString("registrationId", registrationId);
        editor.commit();
    }

    public String getRegistrationId() {
        return share.getString("registrationId", null);
    }

    public String getPassword() {
        return share.getString("password", null);
    }

    public void setPassword(String password) {
        editor.putString("password", password);
        editor.commit();
    }

    public String getApkUrl() {
        return share.getString("apkUrl", null);
    }

    public void setApkUrl(String url) {
        editor.putString("apkUrl", url);
        editor.commit();
    }

    /**
     * Backed by the key start_to_main, not by a key named after the method; false when never set.
     */
    public boolean getIsFirst() {
        return share.getBoolean("start_to_main", false);
    }

    public void setIsFirst(boolean first) {
        editor.putBoolean("start_to_main", first);
        editor.commit();
    }

    public boolean getIsLogin() {
        return share.getBoolean("is_login", false);
    }

    public void setIsLogin(boolean is_login) {
        editor.putBoolean("is_login", is_login);
        editor.commit();
    }

    /**
     * Uses a separate key, start_to_main_agree_new, independent of the start_to_main key behind
     * getIsFirst.
     */
    public boolean getIsAgree() {
        return share.getBoolean("start_to_main_agree_new", false);
    }

    public void setIsAgree(boolean is_agree) {
        editor.putBoolean("start_to_main_agree_new", is_agree);
        editor.commit();
    }


    public boolean getIsVote() {
        return share.getBoolean("is_vote", false);
    }

    public void setIsVote(boolean is_vote) {
        editor.putBoolean("is_vote", is_vote);
        editor.commit();
    }

    public boolean getIsCourse() {
        return share.getBoolean("is_course", false);
    }

    public void setIsCourse(boolean is_course) {
        editor.putBoolean("is_course", is_course);
        editor.commit();
    }

    public int getIpa_id() {
        return share.getInt("ipa_id", 1);
    }

    public void setIpa_id(int ipa_id) {
        editor.putInt("ipa_id", ipa_id);
        editor.commit();
    }

    /**
     * The thrid-named accessors store under the keys thirduid, thridGener, thridIcon and
     * thridName; any new accessor must reuse these exact spellings to read data already saved.
     */
    public String get_thridUid() {
        return share.getString("thirduid", null);
    }

    public void set_thridUid(String thirduid) {
        editor.putString("thirduid", thirduid);
        editor.commit();
    }

    public String get_platform() {
        return share.getString("platform", null);
    }

    public void set_platform(String platform) {
        editor.putString("platform", platform);
        editor.commit();
    }

    public String get_thridGener() {
        return share.getString("thridGener", null);
    }

    public void set_thridGener(String thridGener) {
        editor.putString("thridGener", thridGener);
        editor.commit();
    }

    public String get_thridIcon() {
        return share.getString("thridIcon", null);
    }

    public void set_thridIcon(String thridIcon) {
        editor.putString("thridIcon", thridIcon);
        editor.commit();
    }

    public String get_thridName() {
        return share.getString("thridName", null);
    }

    public void set_thridName(String thridName) {
        editor.putString("thridName", thridName);
        editor.commit();
    }

    /**
     * 清空用户信息
     */
    public void cleanAllData(Context context) {
        // Opens the file through the context argument rather than mContext, picking the same name
        // by the same isRelease test, and clear followed by commit removes every key in it.
        // Android hands out one shared SharedPreferences object per file name in a process, so
        // this instance's getters then return their defaults.
        SharedPreferences share;

        share = context.getSharedPreferences(MyHttpUtils.isRelease ? "newuser" : "user", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = share.edit();
        editor.clear();
        editor.commit();
    }

}
