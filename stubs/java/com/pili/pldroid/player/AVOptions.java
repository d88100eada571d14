package com.pili.pldroid.player;

/** Stand-in for the PLDroid player's AVOptions: the integer options are taken and not used, as nothing is decoded. */
public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_LOG_LEVEL = "log-level";

    public void setInteger(String key, int value) {
    }
}
