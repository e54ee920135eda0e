package com.nx.httplibrary.okhttp.request;

import com.nx.httplibrary.okhttp.cache.CacheMode;
import com.nx.httplibrary.okhttp.request.base.Request;

/**
 * A GET of the URL (downloads). The chain methods return the raw type, as the callers assign them.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return new okhttp3.Request.Builder().url(url).get().build();
    }
}
