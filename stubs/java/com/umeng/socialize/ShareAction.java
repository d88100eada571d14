package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Stand-in for the Umeng share SDK's share action: there is no share board or platform app here,
 * so open() answers with a cancel and share() with an error.
 */
public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The board listener is not kept, so onclick never runs; the Umeng share board calls it when
     * an entry is tapped.
     */
    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        return this;
    }

    public void open(ShareBoardConfig config) {
        answer(false);
    }

    public void share() {
        answer(true);
    }

    private void answer(final boolean error) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error) listener.onError(platform, new Throwable("no share service"));
                else listener.onCancel(platform);
            }
        });
    }
}
