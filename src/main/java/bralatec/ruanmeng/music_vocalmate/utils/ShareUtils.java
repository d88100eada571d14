/*
 * Opens the Umeng share board with Sina Weibo, WeChat, WeChat Moments and QQ, then shares either a
 * web link or a single image to the platform the user taps. The board's click listener, chosen by
 * which open method ran, builds the media and starts a second ShareAction for that one platform;
 * both paths report to umShareListener, which shows a toast. mContext is cast to Activity, so it
 * must be an Activity.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import bralatec.ruanmeng.music_vocalmate.R;

/**
 * Two modes: the five-argument constructor builds a web-link share, used with share(); the
 * two-argument constructor builds an image-only share, used with shareImage(). Calling the other
 * method leaves the needed fields null.
 */
public class ShareUtils {
    private Context mContext;
    private String mWebUrl;
    private String mTitle;
    private String mDescription;
    private int mImageID;
    private String mImageUrl;

    /**
     * Web-share constructor: mImageUrl stays null, and mImageID is used as the thumbnail resource.
     */
    public ShareUtils(Context context, String webUrl, String title, String description, int imageID) {
        super();
        this.mContext = context;
        this.mWebUrl = webUrl;
        this.mTitle = title;
        this.mDescription = description;
        this.mImageID = imageID;
    }

    /**
     * Image-share constructor: the web fields stay null and mImageID stays 0.
     */
    public ShareUtils(Context context, String imageUrl) {
        super();
        this.mContext = context;
        this.mImageUrl = imageUrl;
    }

    /**
     * The board shows a visible cancel button on the color_share background; the title text is set
     * but the title itself is hidden.
     */
    public void share() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false);
        config.setShareboardBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(true);
        config.setCancelButtonBackground(mContext.getResources().getColor(R.color.color_share));
        config.setTitleText("分享到");
        config.setCancelButtonText("取消");
        config.setCancelButtonTextColor(mContext.getResources().getColor(R.color.color_black));
        config.setMenuItemBackgroundShape(3);

        // Opening only shows the board; nothing is shared until shareBoardlistener receives the
        // tap.
        new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ).setCallback(umShareListener)
                .setShareboardclickCallback(shareBoardlistener).open(config);
    }

    /**
     * Same board as share(), but with no cancel button. A tap goes to imageShareBoardlistener,
     * which uses mImageUrl.
     */
    public void shareImage() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false);
        config.setShareboardBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);
        config.setCancelButtonBackground(mContext.getResources().getColor(R.color.color_F5F5F5));
        config.setTitleText("分享到");
        config.setCancelButtonText("取消");
        config.setCancelButtonTextColor(mContext.getResources().getColor(R.color.color_black));
        config.setMenuItemBackgroundShape(3);

        new ShareAction((Activity) mContext).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ).setCallback(umShareListener)
                .setShareboardclickCallback(imageShareBoardlistener).open(config);
    }

    public ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {  //ShareBoardlistener回调接口
            UMWeb web = new UMWeb(mWebUrl);
            // The title is set only when TextUtil.isNull is false for mTitle; otherwise the link
            // goes out without one.
            if (!TextUtil.isNull(mTitle))
                web.setTitle(mTitle);                //标题

            web.setThumb(new UMImage(mContext, mImageID));  //缩略图

            // Weibo always gets a trailing ellipsis: a 100-character description becomes its first
            // 80 characters plus ..., 83 in all, while a 50-character one becomes 53 characters.
            // mDescription must not be null on either branch.
            if (snsPlatform.mKeyword.equals("sina")) {
                //根据微博的字数限制，超过字数包含"..."则做相应的处理
                if (mDescription.length() > 80)
                    web.setDescription(mDescription.substring(0, 80) + "...");
                else
                    web.setDescription(mDescription + "...");
            } else {
                web.setDescription(mDescription);//描述
            }

            // The board click only chose a platform; this separate ShareAction performs the actual
            // share to that one platform.
            new ShareAction((Activity) mContext).setPlatform(platform)//传入平台
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }
    };

    public ShareBoardlistener imageShareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {  //ShareBoardlistener回调接口

            // Shares only the image built from mImageUrl, with no link, title or description.
            new ShareAction((Activity) mContext).setPlatform(platform)//传入平台
                    .withMedia(new UMImage(mContext, mImageUrl))
                    .setCallback(umShareListener)
                    .share();
        }
    };

    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.i("plat", "platform" + platform);

            // Every result is logged, but only QQ and Sina Weibo show a success toast; WeChat and
            // WeChat Moments successes stay silent.
            if (SHARE_MEDIA.QQ.equals(platform) || SHARE_MEDIA.SINA.equals(platform)) {
                TextUtil.showToast(mContext, "分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure toast always shows; the throwable's message is logged only when one is
            // passed.
            TextUtil.showToast(mContext, "分享失败");
            if (t != null) {
                LogUtil.i("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling on any platform shows the cancel toast.
            TextUtil.showToast(mContext, "分享取消");
        }
    };
}
