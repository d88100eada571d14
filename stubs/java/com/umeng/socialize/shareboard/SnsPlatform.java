package com.umeng.socialize.shareboard;

/** Stand-in for the Umeng share SDK's share board entry (see com.umeng.socialize.ShareAction). */
public class SnsPlatform {
    public String mKeyword;
}
