/*
 * Builds a POST from the collected fields. The chain methods fill params and set the tag and cache
 * settings inherited from Request. generateRequest, called from Request.execute, turns the fields
 * into a URL-encoded form body, or into a multipart form when any file was added. Either body is
 * wrapped so that writing it reports upload progress.
 */
package com.nx.httplibrary.okhttp.request;

import com.nx.httplibrary.okhttp.cache.CacheMode;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A POST of form fields, multipart when a File is put. The chain methods return the raw type, as
 * the callers cast and assign them.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Adds the fields; a key already present takes the new values.
     */
    public PostRequest params(HttpParams params) {
        // putAll replaces a key's whole value list, so values already held under that key are
        // dropped rather than merged. The lists are shared with the given HttpParams, not copied.
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        this.params.fileParamsMap.putAll(params.fileParamsMap);
        return this;
    }

    public PostRequest params(String key, String value) {
        // Replaces earlier values of key; a null key or value is ignored.
        params.put(key, value);
        return this;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * In milliseconds; it matters only in IF_NONE_CACHE_REQUEST mode, and a negative value never
     * expires.
     */
    public PostRequest cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest() {
        RequestBody body;
        // Text-only fields go in a form body with one pair per value, so a key holding two values
        // is sent twice.
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
                for (File file : entry.getValue()) {
                    // The MIME type is guessed from the file name, e.g. photo.jpg gives
                    // image/jpeg. Names it doesn't know fall back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            body = multipart.build();
        }
        // Wrapping the body makes OkHttp's write of it report uploadProgress through the counting
        // sink.
        return new okhttp3.Request.Builder().url(url).post(withUploadProgress(body)).build();
    }
}
