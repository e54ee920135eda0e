/*
 * Each post is queued on one background thread, so posts run one at a time in call order. The
 * worker writes the file parts as a multipart body and reads the reply or error stream. It then
 * posts one callback to the main looper: onSuccess below status 300, and onFailure for any other
 * status or on an IOException.
 */
package com.brarotra.dahe.MVP.Utils.asynchttp;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends multipart/form-data posts on a background thread and hands the reply to the handler on
 * the main thread.
 */
public class AsyncHttpClient {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void post(final String url, final RequestParams params, final AsyncHttpResponseHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                byte[] body = null;
                Throwable error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // A random UUID as the boundary makes a match inside the file bytes very
                    // unlikely.
                    String boundary = UUID.randomUUID().toString();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
                        // Parts follow the RequestParams insertion order. Each is a boundary line,
                        // its headers, a blank line, the raw file bytes and CRLF, and the body
                        // ends with the closing boundary. With no files, the body is only that
                        // closing line.
                        for (Map.Entry<String, File> part : params.files.entrySet()) {
                            out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                                    + "\"; filename=\"" + part.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                            // readAll holds the whole file in memory and closes its stream.
                            out.write(readAll(new FileInputStream(part.getValue())));
                            out.writeBytes("\r\n");
                        }
                        out.writeBytes("--" + boundary + "--\r\n");
                    }
                    status = conn.getResponseCode();
                    // HttpURLConnection throws from getInputStream for 4xx and 5xx replies, so
                    // those are read from the error stream, which may be null.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? null : readAll(in);
                    if (status >= 300) {
                        error = new IOException("HTTP " + status);
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    error = e;
                }
                // Final copies for the main-thread Runnable to capture.
                final int s = status;
                final byte[] b = body;
                final Throwable e = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null handler simply drops the result.
                        if (handler == null) {
                            return;
                        }
                        if (e == null) {
                            handler.onSuccess(s, b);
                        } else {
                            handler.onFailure(s, b, e);
                        }
                    }
                });
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
