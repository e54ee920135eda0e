package com.nx.httplibrary.okhttp.callback;

import android.util.Log;

import com.nx.httplibrary.okhttp.model.Progress;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.base.Request;

/**
 * The callback a request is executed with. All methods but convertResponse run on the main thread,
 * in the order onStart, (uploadProgress | downloadProgress)*, onSuccess or onError, onFinish.
 */
public abstract class Callback<T> {
    private static final String TAG = "NXHttp";

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /**
     * A network error, an HTTP error status or a body that can't be converted; see getException().
     */
    public void onError(Response<T> response) {
        Log.w(TAG, "request failed", response.getException());
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }

    /**
     * Turns the reply into T; runs on a worker thread.
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
