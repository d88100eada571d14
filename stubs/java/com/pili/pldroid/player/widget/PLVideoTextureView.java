package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;

/**
 * Stand-in for the PLDroid video view: no decoding. It keeps the path, is playing after start()
 * and reports rendering start (hiding the buffering view) as a player does once the first frame shows.
 */
public class PLVideoTextureView extends FrameLayout {
    private String path;
    private boolean playing;
    private View bufferingIndicator;
    private PLOnInfoListener onInfoListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
    }

    /**
     * The cover view is ignored here, unlike the PLDroid player, which shows it until the first
     * frame renders.
     */
    public void setCoverView(View view) {
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setMediaController(IMediaController controller) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Nothing plays to its end here, so the listener is never called and not kept. */
    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setVideoPath(String path) {
        this.path = path;
        playing = false;
    }

    public void start() {
        if (path == null || playing) return;
        playing = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (!playing) return;
                if (bufferingIndicator != null) bufferingIndicator.setVisibility(GONE);
                if (onInfoListener != null) onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        playing = false;
    }
}
