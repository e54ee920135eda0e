package com.nx.httplibrary.okhttp.model;

/**
 * Upload or download progress: bytes done, bytes in all (-1 when unknown) and their ratio.
 */
public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;
}
