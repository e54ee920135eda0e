package com.nx.httplibrary.okhttp.convert;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves downloads under a given folder, else under external storage + DM_TARGET_FOLDER.
 */
public class FileConvert {
    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;

    /**
     * Writes the body to folderPath (null: the download folder) under fileName; a partly written
     * file is deleted.
     */
    public static File save(ResponseBody body, String folderPath, String fileName) throws IOException {
        File folder = folderPath != null ? new File(folderPath) : new File(Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("can't create " + folder);
        }
        File file = new File(folder, fileName);
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }
}
