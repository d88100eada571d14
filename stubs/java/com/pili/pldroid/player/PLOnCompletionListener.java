package com.pili.pldroid.player;

/** Stand-in for the PLDroid player's completion listener. */
public interface PLOnCompletionListener {
    void onCompletion();
}
