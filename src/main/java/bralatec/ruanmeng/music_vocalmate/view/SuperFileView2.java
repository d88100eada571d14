package bralatec.ruanmeng.music_vocalmate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container kept beside the PDFView of the sheet pages; it shows nothing itself.
 */
public class SuperFileView2 extends FrameLayout {
    public SuperFileView2(Context context) {
        super(context);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty, so calling it when the sheet stops showing has no effect.
     */
    public void onStopDisplay() {
    }
}
