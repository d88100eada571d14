/*
 * Small stateless helpers for screens: text checks, masking of phone and ID numbers, toasts,
 * pretty-printing JSON to the debug log, hiding the soft keyboard, hashing, and reading screen
 * proportions and window size. Each method stands alone; jsonFormat logs through LogUtil and md5
 * delegates to Md5Tool.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 文本、提示与屏幕工具
 */
public class TextUtil {

    /** Null, empty, blank or the text "null". */
    public static boolean isNull(String text) {
        // Trimming first means both "  null  " and a string of only spaces count as null.
        return text == null || text.trim().length() == 0 || "null".equals(text.trim());
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Logs a JSON answer, indented. */
    public static String jsonFormat(String json) {
        String formatted;
        try {
            // fastjson parses the text and writes it back out with pretty formatting; text it
            // cannot parse is logged and returned unchanged.
            formatted = JSON.toJSONString(JSON.parse(json), true);
        } catch (RuntimeException e) {
            formatted = json;
        }
        LogUtil.d(formatted);
        return formatted;
    }

    public static void hideSoft(Context context) {
        // Only an Activity has a focused view whose window token can close the keyboard, so any
        // other context, or an activity with no focused view, is left alone.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (focus != null && manager != null) {
                manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /** 11 digits starting with 1. */
    public static boolean isMobileNO(String mobile) {
        // matches requires the whole string to fit the pattern: 13800000000 passes, while
        // +8613800000000 and the ten-digit 1380000000 fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 138****8000 */
    public static String phoneAsterisk(String phone) {
        // Strings shorter than 7 characters come back unchanged. Otherwise the first 3 and last 4
        // characters are kept and everything between becomes exactly four stars, so 13800008000
        // becomes 138****8000.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Keeps the first and the last four characters of an id card number. */
    public static String idCardHide(String idCard) {
        if (idCard == null || idCard.length() < 8) {
            return idCard;
        }
        // Each hidden character becomes one star, so the length is kept: an 18-character number
        // shows 4 characters, 10 stars, then 4 characters. Input shorter than 8 characters is
        // returned as is.
        StringBuilder hidden = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            hidden.append('*');
        }
        return hidden.append(idCard.substring(idCard.length() - 4)).toString();
    }

    public static String md5(String text) {
        return Md5Tool.hashKey(text);
    }

    /** A screen taller than 1.97 times its width (18:9 and longer). */
    public static boolean isAllScreenDevice(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking the max and min makes the check give the same answer in portrait and landscape.
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // A 1080x2160 screen gives 2.0 and passes, while 1080x1920 gives about 1.78 and fails; a
        // zero short side returns false.
        return shortSide > 0 && longSide / shortSide >= 1.97f;
    }

    /** "winW" and "winH": the window size in pixels. */
    public static Map<String, Integer> getWindowSize(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        Map<String, Integer> size = new HashMap<>();
        size.put("winW", metrics.widthPixels);
        size.put("winH", metrics.heightPixels);
        return size;
    }
}
