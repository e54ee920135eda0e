package com.brarotra.dahe.MVP.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class ImageUtil {

    /** The local path of a picked picture, or null when it can't be had. */
    public static String getImgPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            return ABFileUtil.uri2File(context, uri).getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e("ImageUtil", "no file for " + uri, e);
            return null;
        }
    }

    /** The drawable as a bitmap of its own size (a loaded picture, a placeholder, a transition). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }
}
