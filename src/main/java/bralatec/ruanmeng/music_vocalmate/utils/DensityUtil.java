/*
 * Converts a length in dp to whole pixels at the screen's density.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import android.content.Context;

/**
 * dp与px转换
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
