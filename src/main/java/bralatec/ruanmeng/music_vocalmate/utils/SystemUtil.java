package bralatec.ruanmeng.music_vocalmate.utils;

import android.os.Build;

/**
 * 系统信息: the device's brand and model, sent with a login.
 */
public class SystemUtil {
    /**
     * Both values come from Build constants, so they are fixed for the device.
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
