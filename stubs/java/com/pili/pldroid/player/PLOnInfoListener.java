package com.pili.pldroid.player;

/** Stand-in for the PLDroid player's info listener. */
public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
