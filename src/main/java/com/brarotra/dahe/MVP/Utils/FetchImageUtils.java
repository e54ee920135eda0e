/*
 * Handles one pick at a time, sharing state through the callback and captureFile fields. Starting
 * a pick stores the callback, and the camera variant also sets captureFile. A matching
 * onActivityResult takes the callback once and finds the file: captureFile for the camera, or the
 * path from ImageUtil.getImgPath for the gallery. It then decodes a reduced bitmap and reports
 * success or failure. Starting a second pick before the first returns replaces the stored
 * callback.
 */
package com.brarotra.dahe.MVP.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Gets one picture from the camera or the gallery: starts that screen, and on its result hands the
 * picture's file and bitmap (at most MAX_SIDE pixels on its long side) to the callback. The
 * activity passes its onActivityResult on. A cancelled pick calls back nothing.
 */
public class FetchImageUtils {
    /**
     * These request codes must differ from any other request code the same activity uses, or its
     * results would be taken here.
     */
    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_GALLERY = 3002;
    private static final int MAX_SIDE = 1024;

    private final Activity activity;
    private OnPickFinishedCallback callback;
    private File captureFile;

    public FetchImageUtils(Activity activity) {
        this.activity = activity;
    }

    public void doTakePhoto(OnPickFinishedCallback callback) {
        this.callback = callback;
        // A new timestamped file in the app's scratch folder for each shot, for the camera app to
        // write into.
        captureFile = new File(ABFileUtil.getAppTmpPath(), "capture-" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile needs a provider declared with the authority package name +
        // ".fileprovider" that covers the scratch folder. Without one, it throws
        // IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captureFile));
        // Lets the camera app write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void doPickPhotoFromGallery(OnPickFinishedCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, and results that arrive when no pick is pending.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) || callback == null) {
            return;
        }
        OnPickFinishedCallback done = callback;
        // Cleared before the outcome is known, so each started pick calls back at most once.
        callback = null;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = captureFile;
        if (requestCode == REQUEST_GALLERY) {
            // A missing result Intent or Uri, or a Uri with no obtainable file, ends as a failure
            // below.
            String path = data == null ? null : ImageUtil.getImgPath(activity, data.getData());
            file = path == null ? null : new File(path);
        }
        Bitmap bitmap = file == null ? null : decode(file);
        if (bitmap == null) {
            done.onPickFailed();
        } else {
            done.onPickSuccessed(file, bitmap);
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the Intent, the pick fails at once, and onActivityResult will
            // find no callback.
            OnPickFinishedCallback done = callback;
            callback = null;
            done.onPickFailed();
        }
    }

    /** The picture, halved until its long side fits MAX_SIDE; null when the file holds none. */
    private static Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // -1 on both sides when the file holds no decodable picture.
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // For a 4000-pixel long side: 4000 and 2000 exceed 1024, and 1000 does not, so the sample
        // size is 4 and about 1000x750 is decoded.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public interface OnPickFinishedCallback {
        void onPickSuccessed(File file, Bitmap bm);

        void onPickFailed();
    }
}
