/* Stand-in for OkGo's cache modes (see com.lzy.okgo.OkGo); this replacement never caches. */
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Only NO_CACHE exists; OkGo has more modes.
     */
    NO_CACHE
}
