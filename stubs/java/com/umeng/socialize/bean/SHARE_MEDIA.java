package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK's platform list (see com.umeng.socialize.UMShareAPI). */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
