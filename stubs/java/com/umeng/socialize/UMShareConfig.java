package com.umeng.socialize;

/** Stand-in for the Umeng share SDK's config (see UMShareAPI). */
public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}
