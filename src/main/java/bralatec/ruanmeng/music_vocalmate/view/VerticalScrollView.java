/*
 * A ScrollView subclass with only the constructor that takes attributes, so it is built by layout
 * inflation; it adds no behaviour.
 */
package bralatec.ruanmeng.music_vocalmate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The home page's vertical scroll container.
 */
public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
