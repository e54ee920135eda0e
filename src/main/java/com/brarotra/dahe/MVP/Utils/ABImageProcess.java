/*
 * Resizes a picture in two decoding passes. The first pass reads only the picture's size, which
 * gives a scale capped at 1. The second decodes with the largest power-of-two sample size that
 * stays at or above the target. The result is scaled to the exact target size and written as a
 * JPEG.
 */
package com.brarotra.dahe.MVP.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ABImageProcess {

    /**
     * Shrinks the picture to fit maxWidth x maxHeight (never enlarges it) and writes it as a JPEG
     * of the given quality to destPath, which may be the source's own path.
     */
    public static void compressImage2SD(File src, String destPath, int maxWidth, int maxHeight, int quality)
            throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), bounds);
        // When the file cannot be decoded, the bounds pass leaves the size at -1.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + src);
        }
        // For a 4000x3000 picture and a 1280x1280 limit: min(0.32, 0.4267) = 0.32, so the target
        // is 1280x960.
        float scale = Math.min(1f, Math.min((float) maxWidth / bounds.outWidth, (float) maxHeight / bounds.outHeight));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size only while the next halving still meets the target in both
        // sides. In the 4000x3000 example, 2000x1500 qualifies, but 1000 is below 1280, so the
        // sample size stays at 2.
        while (bounds.outWidth / (options.inSampleSize * 2) >= bounds.outWidth * scale
                && bounds.outHeight / (options.inSampleSize * 2) >= bounds.outHeight * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + src);
        }
        // Math.max keeps a tiny result from rounding down to a zero-pixel side, which
        // createScaledBitmap rejects.
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        // The source has been fully decoded into memory before destPath is opened, which is what
        // lets destPath be the source's own path.
        try (OutputStream out = new FileOutputStream(destPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
