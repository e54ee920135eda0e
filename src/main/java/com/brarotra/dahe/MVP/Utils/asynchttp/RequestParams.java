package com.brarotra.dahe.MVP.Utils.asynchttp;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The file parts of a multipart post, in the order they were put.
 */
public class RequestParams {
    final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        files.put(key, file);
    }
}
