/*
 * The result of one request as handed to a callback. The success factory sets only the body and
 * the error factory only the exception, and each records whether the reply came from the cache.
 */
package com.nx.httplibrary.okhttp.model;

/**
 * The result handed to a callback: the converted body on success, the exception on failure.
 */
public final class Response<T> {
    /**
     * Null on error responses; it is also null when T itself converted to null.
     */
    private T body;
    private Throwable exception;
    private boolean isFromCache;

    public static <T> Response<T> success(boolean isFromCache, T body) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.body = body;
        return response;
    }

    public static <T> Response<T> error(boolean isFromCache, Throwable t) {
        Response<T> response = new Response<>();
        response.isFromCache = isFromCache;
        response.exception = t;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /**
     * Replaces the exception after creation and leaves the body as it is.
     */
    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
