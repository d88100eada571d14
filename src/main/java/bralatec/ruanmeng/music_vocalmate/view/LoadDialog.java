/*
 * Inflates the loading layout, puts the message into its text view, and shows it as a themed
 * dialog that the user can cancel, returning the dialog that is already showing.
 */
package bralatec.ruanmeng.music_vocalmate.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import bralatec.ruanmeng.music_vocalmate.R;

/**
 * 加载中对话框: shown at once with its message; the caller dismisses it.
 */
public class LoadDialog {
    public static Dialog createLoadingDialog(Context context, String msg) {
        // The root is null because a dialog's content view has no parent to inflate into.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tv_loading_msg)).setText(msg);
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        // Cancelable lets the back key close the dialog even while the work behind it continues.
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
