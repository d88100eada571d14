/*
 * Makes an activity's status bar draw over its content and, on Lollipop and above, paints the bar
 * a given color; setTransparent and setColor both end in setBarColor.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        setColor(activity, Color.TRANSPARENT);

    }

    public static void setColor(Activity activity, int color) {
        setBarColor(activity, color);
    }

    /**
     * Below KitKat nothing changes; on KitKat only the translucent flag is added and the color
     * argument has no effect.
     */
    public static void setBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();

            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // From Lollipop the translucent flag is removed again, the layout flags let content
            // extend under the status bar, and the window draws the bar itself in the given color;
            // with Color.TRANSPARENT the content shows through.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //设置沉浸式
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //设置颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(color);
            }
        }
    }

}
