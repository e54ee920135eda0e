package com.nx.httplibrary.okhttp.callback;

import com.nx.httplibrary.okhttp.convert.FileConvert;

import java.io.File;
import java.util.List;

/**
 * A callback that saves the body to external storage + FileConvert.DM_TARGET_FOLDER + the given
 * name (or the URL's last segment), reporting downloadProgress.
 */
public abstract class FileCallback extends Callback<File> {
    private final String destFileName;

    public FileCallback() {
        this(null);
    }

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (name == null || name.length() == 0) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        return FileConvert.save(response.body(), name);
    }
}
