package com.brarotra.dahe.MVP.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nx.commonlibrary.BaseToken.BaseToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files the app works on: its scratch folder, and local files behind picked Uris.
 */
public class ABFileUtil {

    /** The app's scratch folder (external cache, else internal cache) + "/tmp", created when missing. */
    public static String getAppTmpPath() {
        Context context = BaseToken.getContext();
        File base = context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), "tmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The local file of a file: or content: Uri. A content Uri whose provider names no readable
     * file is copied into the scratch folder.
     */
    public static File uri2File(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                File file = new File(cursor.getString(0));
                if (file.canRead()) {
                    return file;
                }
            }
        } catch (IllegalArgumentException e) {
            // the provider has no file path column: copy below
        }
        File copy = new File(getAppTmpPath(), "pick-" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy;
    }
}
