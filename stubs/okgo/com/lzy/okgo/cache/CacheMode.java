// Stand-in for OkGo (not served by any registry here): the cache modes that the app names.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Only NO_CACHE exists here; OkGo's CacheMode also has DEFAULT and other modes.
     */
    NO_CACHE
}
