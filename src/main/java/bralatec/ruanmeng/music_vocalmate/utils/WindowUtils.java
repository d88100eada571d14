package bralatec.ruanmeng.music_vocalmate.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers for the video screen.
 */
public class WindowUtils {
    /**
     * Keeps the screen on while the activity shows (a video plays).
     */
    public static void changWindowBar(Activity activity) {
        // The flag stays set on this window until something clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
