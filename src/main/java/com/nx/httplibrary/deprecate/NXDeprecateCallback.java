package com.nx.httplibrary.deprecate;

import com.nx.httplibrary.okhttp.callback.Callback;

/**
 * A callback whose body is an NXResponse (T is always NXResponse).
 */
public abstract class NXDeprecateCallback<T> extends Callback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return (T) new NXResponse(response.body().string());
    }
}
