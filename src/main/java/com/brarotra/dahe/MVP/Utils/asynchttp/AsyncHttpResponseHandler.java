package com.brarotra.dahe.MVP.Utils.asynchttp;

/**
 * Answer of an AsyncHttpClient request, called on the main thread. A failure with no reply from
 * the server has status 0 and a null body.
 */
public abstract class AsyncHttpResponseHandler {

    public abstract void onSuccess(int statusCode, byte[] responseBody);

    public abstract void onFailure(int statusCode, byte[] responseBody, Throwable error);
}
