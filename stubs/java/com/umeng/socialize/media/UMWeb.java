package com.umeng.socialize.media;

/** Stand-in for the Umeng share SDK's web link (see com.umeng.socialize.ShareAction). */
public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
