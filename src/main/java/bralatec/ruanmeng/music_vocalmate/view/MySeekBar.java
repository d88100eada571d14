/*
 * A plain SeekBar subclass with the two standard constructors and no added behaviour; the
 * constructor that takes attributes lets layouts inflate it.
 */
package bralatec.ruanmeng.music_vocalmate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The accompaniment position bar.
 */
public class MySeekBar extends SeekBar {
    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
