package com.nx.httplibrary.okhttp.callback;

import com.nx.httplibrary.okhttp.convert.FileConvert;

import java.io.File;
import java.util.List;

/**
 * A callback that saves the body to the given folder (else external storage +
 * FileConvert.DM_TARGET_FOLDER) under the given name (or the URL's last segment), reporting
 * downloadProgress.
 */
public abstract class FileCallback extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (name == null || name.length() == 0) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        return FileConvert.save(response.body(), destFileDir, name);
    }
}
