package com.pili.pldroid.player;

/** Stand-in for the PLDroid player's media controller interface. */
public interface IMediaController {
    void show();

    void hide();

    boolean isShowing();
}
