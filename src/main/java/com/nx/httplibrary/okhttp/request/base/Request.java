/*
 * Runs one HTTP request from start to end. execute registers the request in RUNNING and fires
 * onStart on the main thread. It then either replays a fresh cached body on OkHttp's dispatcher
 * executor or enqueues a real call. handle checks the status, fills the cache and converts the
 * body on that worker thread; deliverSuccess and deliverError post the result back to the main
 * thread. RUNNING and CACHE are static, shared by every request and guarded by synchronizing on
 * themselves. cancelTag sets canceled, and every posted runnable checks that flag before calling
 * the callback.
 */
package com.nx.httplibrary.okhttp.request.base;

import android.os.Handler;
import android.os.Looper;

import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.cache.CacheMode;
import com.nx.httplibrary.okhttp.callback.Callback;
import com.nx.httplibrary.okhttp.exception.HttpException;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Progress;
import com.nx.httplibrary.okhttp.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A request and its run: sends it with NXHttpManager's OkHttpClient (or answers from the in-memory
 * cache), converts the reply on a worker thread and hands the results to the callback on the main
 * thread. R is the concrete request type.
 */
public abstract class Request<T, R extends Request> {
    /** Requests whose callbacks are still due, for cancelTag. */
    private static final List<Request<?, ?>> RUNNING = new ArrayList<>();
    /** Bodies kept for CacheMode.IF_NONE_CACHE_REQUEST, by cacheKey(). */
    private static final Map<String, CacheEntry> CACHE = new HashMap<>();

    protected final String url;
    /**
     * Filled by the subclass chain methods before execute; generateRequest and cacheKey read it.
     */
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    /** How long a cached body stays usable, in ms; negative means for ever. */
    protected long cacheTime = -1;

    /**
     * Set once in execute, before anything that can call it is started.
     */
    private Callback<T> callback;
    /**
     * Volatile because execute and cancelTag may run on different threads, and OkHttp workers and
     * main-thread runnables read these fields.
     */
    private volatile Call call;
    private volatile boolean canceled;

    protected Request(String url) {
        this.url = url;
    }

    /**
     * The HTTP request to send; its body goes through withUploadProgress.
     */
    protected abstract okhttp3.Request generateRequest();

    /**
     * Sends the request; onStart runs at once when called on the main thread.
     */
    public void execute(Callback<T> callback) {
        this.callback = callback;
        synchronized (RUNNING) {
            // Registered first, so cancelTag can find the request from here until finish or
            // cancelTag removes it.
            RUNNING.add(this);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    Request.this.callback.onStart(Request.this);
                }
            }
        };
        // Off the main thread, start is posted before any result runnable. The main looper runs
        // posts in order, so onStart still comes before onSuccess or onError.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            post(start);
        }
        final okhttp3.Request request;
        try {
            // A failure while building, e.g. a URL the OkHttp builder rejects, reaches onError
            // instead of being thrown to the caller.
            request = generateRequest();
        } catch (RuntimeException e) {
            deliverError(e, false);
            return;
        }
        OkHttpClient client = NXHttpManager.getInstance().getOkHttpClient();
        // The cache is looked at only in IF_NONE_CACHE_REQUEST mode, and only an entry younger
        // than cacheTime is returned.
        final CacheEntry cached = cacheMode == CacheMode.IF_NONE_CACHE_REQUEST ? findCache() : null;
        if (cached != null) {
            // The cached reply is converted on the client's executor, so it stays off the main
            // thread like a network reply. Because fromCache is true, handle does not store it
            // again.
            client.dispatcher().executorService().execute(new Runnable() {
                @Override
                public void run() {
                    // A 200 reply rebuilt from the stored bytes and content type. No call is made,
                    // so call stays null for this request.
                    handle(new okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(cached.type, cached.body))
                            .build(), true);
                }
            });
            return;
        }
        // Kept so that cancelTag can cancel the network call.
        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Also reached when cancelTag cancels the call. deliverError then finds canceled
                // set and stays silent.
                deliverError(e, false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                handle(response, false);
            }
        });
    }

    /**
     * Cancels the requests tagged with tag; their callbacks no longer run.
     */
    public static void cancelTag(Object tag) {
        // A null tag matches nothing, so untagged requests can't be canceled here.
        if (tag == null) {
            return;
        }
        synchronized (RUNNING) {
            for (Iterator<Request<?, ?>> it = RUNNING.iterator(); it.hasNext(); ) {
                Request<?, ?> request = it.next();
                // Matched with equals, so the same object given to tag() must be passed here.
                if (tag.equals(request.tag)) {
                    request.canceled = true;
                    if (request.call != null) {
                        request.call.cancel();
                    }
                    // Removing the request here makes the RUNNING.remove in finish do nothing for
                    // it.
                    it.remove();
                }
            }
        }
    }

    /**
     * Wraps a body so that writing it reports uploadProgress.
     */
    protected RequestBody withUploadProgress(RequestBody body) {
        return new ProgressRequestBody(body);
    }

    /**
     * On a worker thread: checks the status, stores the body for the cache, converts it.
     */
    private void handle(okhttp3.Response raw, boolean fromCache) {
        try {
            // A non-2xx status becomes an HttpException for onError, and its body is never cached.
            if (!raw.isSuccessful()) {
                throw new HttpException(HttpException.ERRORTYPE.OTHER_ERROR,
                        "HTTP " + raw.code() + " " + raw.message());
            }
            ResponseBody body = raw.body();
            // A ResponseBody can be read only once. The bytes are read fully into memory, stored,
            // and a new body is built from them for conversion.
            if (!fromCache && cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                byte[] bytes = body.bytes();
                synchronized (CACHE) {
                    // Stored with the time of storing. A later request with the same URL and
                    // fields reuses it until cacheTime has passed.
                    CACHE.put(cacheKey(), new CacheEntry(body.contentType(), bytes));
                }
                body = ResponseBody.create(body.contentType(), bytes);
            }
            // Wrapping the body makes convertResponse's reads report downloadProgress; the
            // conversion runs on this worker thread.
            T data = callback.convertResponse(raw.newBuilder().body(new ProgressResponseBody(body)).build());
            deliverSuccess(data, fromCache);
        } catch (Throwable e) {
            // Every Throwable, conversion errors and HttpException included, ends in onError.
            deliverError(e, fromCache);
        } finally {
            // The raw reply is closed in every case, after conversion has read the body.
            raw.close();
        }
    }

    private void deliverSuccess(final T data, final boolean fromCache) {
        post(new Runnable() {
            @Override
            public void run() {
                // canceled is checked when the runnable runs on the main thread. A cancel made
                // after posting still stops onSuccess and onFinish.
                if (!canceled) {
                    callback.onSuccess(Response.success(fromCache, data));
                    finish();
                }
            }
        });
    }

    private void deliverError(final Throwable e, final boolean fromCache) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    callback.onError(Response.<T>error(fromCache, e));
                    finish();
                }
            }
        });
    }

    /**
     * Runs only from the result runnables, right after onSuccess or onError, which keeps onFinish
     * last. The canceled check covers a cancel made inside those callbacks.
     */
    private void finish() {
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
        if (!canceled) {
            callback.onFinish();
        }
    }

    private void postProgress(final boolean upload, long current, long total) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        // For 300 of 1200 bytes the fraction is 0.25; an unknown total of -1 gives 0.
        progress.fraction = total > 0 ? (float) current / total : 0;
        post(new Runnable() {
            @Override
            public void run() {
                // Progress posted before a cancel but run after it is dropped.
                if (canceled) {
                    return;
                }
                if (upload) {
                    callback.uploadProgress(progress);
                } else {
                    callback.downloadProgress(progress);
                }
            }
        });
    }

    /** Forgets every cached body (the cache lives as long as one run of the app). */
    public static void clearCache() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The URL and the fields, leaving out the "timestamp" field that changes with every request.
     */
    private String cacheKey() {
        // The key for URL U with fields id=[7] and timestamp=[...] is "U&id=[7]", since each value
        // list prints through toString. Fields are kept in the order they were put, so the same
        // fields put in another order give another key.
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            if (!"timestamp".equals(entry.getKey())) {
                key.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return key.toString();
    }

    private CacheEntry findCache() {
        synchronized (CACHE) {
            CacheEntry entry = CACHE.get(cacheKey());
            // With cacheTime 60000 and an entry stored 70 s ago, 70000 < 60000 fails, so null is
            // returned and the request goes to the network.
            if (entry != null && (cacheTime < 0 || System.currentTimeMillis() - entry.time < cacheTime)) {
                return entry;
            }
            return null;
        }
    }

    private static class CacheEntry {
        final MediaType type;
        final byte[] body;
        final long time = System.currentTimeMillis();

        CacheEntry(MediaType type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /**
     * Counts bytes and reports them at each whole percent (each 64 KiB when the size is unknown)
     * and at the end.
     */
    private class ProgressCounter {
        private final boolean upload;
        private final long total;
        private long current;
        /**
         * Both start at -1, so the first counted bytes are always reported.
         */
        private long reported = -1;
        private long step = -1;

        ProgressCounter(boolean upload, long total) {
            this.upload = upload;
            this.total = total;
        }

        void add(long count, boolean done) {
            // A -1 end-of-stream read adds nothing.
            current += Math.max(count, 0);
            // With a known total the step is the whole percent, e.g. 25 of 1000 bytes gives 2.
            // With an unknown total the step is the count of full 64 KiB blocks.
            long newStep = total > 0 ? current * 100 / total : current / 65536;
            // done forces a report, and current != reported drops a repeat. Example: total 200,
            // writes of 150 and 50 report 150 (step 75) and 200 (step 100). The final add(0, true)
            // finds 200 already reported and posts nothing.
            if (current != reported && (done || newStep != step)) {
                step = newStep;
                reported = current;
                postProgress(upload, current, total);
            }
        }
    }

    private class ProgressRequestBody extends RequestBody {
        private final RequestBody body;

        ProgressRequestBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // contentLength is -1 when the size is unknown, so the counter switches to 64 KiB
            // steps.
            final ProgressCounter counter = new ProgressCounter(true, contentLength());
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted after they are passed to the real sink.
                    super.write(source, byteCount);
                    counter.add(byteCount, false);
                }
            });
            body.writeTo(counting);
            // Flushing pushes the buffered bytes through the counting sink, so the count is
            // complete before the final report.
            counting.flush();
            counter.add(0, true);
        }
    }

    private class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once, so repeated source() calls share one buffer and one counter.
            if (source == null) {
                final ProgressCounter counter = new ProgressCounter(false, body.contentLength());
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A -1 read marks the end and forces the final report.
                        counter.add(read, read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
