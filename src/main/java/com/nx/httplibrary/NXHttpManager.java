package com.nx.httplibrary;

import android.app.Application;

import com.nx.httplibrary.okhttp.request.GetRequest;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.nx.httplibrary.okhttp.request.base.Request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP layer: makes POST/GET requests, holds the shared OkHttpClient and
 * cancels the requests of a tag.
 */
public class NXHttpManager {
    private static final NXHttpManager INSTANCE = new NXHttpManager();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private NXHttpManager() {
    }

    public static NXHttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * One-time set-up, called by the Application.
     */
    public void init(Application app) {
        this.context = app;
        Request.clearCache();
    }

    /**
     * Replaces the client every request goes through (e.g. to add interceptors).
     */
    public void setOkHttpClient(OkHttpClient client) {
        this.okHttpClient = client;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * A form POST; the body is multipart when a File is put.
     */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /**
     * Cancels every pending request tagged with this object; none of their callbacks run after.
     */
    public void cancelTag(Object tag) {
        Request.cancelTag(tag);
    }
}
