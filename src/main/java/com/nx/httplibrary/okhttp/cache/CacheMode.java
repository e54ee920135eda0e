package com.nx.httplibrary.okhttp.cache;

/**
 * How a request uses the in-memory response cache.
 */
public enum CacheMode {
    /** Always asks the server; nothing is cached. */
    NO_CACHE,
    /** Uses the cached body while it is younger than the request's cacheTime, else asks and stores. */
    IF_NONE_CACHE_REQUEST
}
