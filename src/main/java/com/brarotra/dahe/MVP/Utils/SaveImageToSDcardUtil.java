/*
 * Fetches the URL over HttpURLConnection, streams the reply into the target file, then checks that
 * the file decodes as an image before asking the media scanner to index it. Each failure returns
 * false, and the file is either deleted or never written.
 */
package com.brarotra.dahe.MVP.Utils;

import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.nx.commonlibrary.BaseToken.BaseToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture to the SD card, where the gallery finds it. Blocks: call it off the main thread.
 */
public class SaveImageToSDcardUtil {

    /** Saves url as {SD card}/dir/fileName; false when it can't be fetched, isn't a picture or can't be written. */
    public boolean ToSDCard(String url, String dir, String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        File file = new File(folder, fileName);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // A reply other than 200 stops here, before the folder or the file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            folder.mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Reads only the header for the width and height, without loading pixels; a file that
            // gives no positive width is deleted.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            if (bounds.outWidth <= 0) {
                file.delete();
                return false;
            }
            // Uses the context from BaseToken.getContext(). The scan is asynchronous, so true may
            // come back before the gallery lists the file.
            MediaScannerConnection.scanFile(BaseToken.getContext(), new String[]{file.getPath()}, null, null);
            return true;
        } catch (IOException e) {
            Log.e("SaveImageToSDcardUtil", "save failed: " + url, e);
            file.delete();
            return false;
        }
    }
}
