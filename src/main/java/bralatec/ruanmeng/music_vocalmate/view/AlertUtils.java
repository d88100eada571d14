/*
 * Builds and immediately shows a dialog telling the user to log in first, then returns it. Its
 * cancel button only closes the dialog; its log-in button starts LoginActivity from the given
 * context.
 */
package bralatec.ruanmeng.music_vocalmate.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import bralatec.ruanmeng.music_vocalmate.activity.my.LoginActivity;

/**
 * 登录提示: the "please log in" dialog; its button opens LoginActivity.
 */
public class AlertUtils {
    public static AlertDialog getDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setMessage("您还未登录，请先登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The context parameter is final so this anonymous listener can capture
                        // it.
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .show();
    }
}
