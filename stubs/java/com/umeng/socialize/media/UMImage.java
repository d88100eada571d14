package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK's image (see com.umeng.socialize.ShareAction). */
public class UMImage extends BaseMediaObject {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
