package com.umeng.socialize.media;

/** Stand-in for the Umeng share SDK's shared media (see com.umeng.socialize.ShareAction). */
public abstract class BaseMediaObject {
}
