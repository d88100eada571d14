/*
 * Implements the player library's controller interface simply by toggling this layout's own
 * visibility, so all the children it holds appear and disappear together.
 */
package bralatec.ruanmeng.music_vocalmate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.IMediaController;

/**
 * 视频播放控制条: the player's controller bar, shown over the video.
 */
public class MediaController extends FrameLayout implements IMediaController {

    public MediaController(Context context) {
        super(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the bar takes up no space while hidden.
        setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // Only VISIBLE counts as showing; both GONE and INVISIBLE report false.
        return getVisibility() == View.VISIBLE;
    }
}
