package com.brarotra.dahe.MVP.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The crop step after a camera shot (result 1001) or a gallery pick (result 1002): the system
 * crop screen writes the cropped picture to capturePath and answers with request code 1004.
 */
public class PhotoHelper {
    private static final int REQUEST_CROP = 1004;
    private final Context context;
    private final String capturePath;

    /** The context is the Activity that gets the result. */
    public PhotoHelper(Context context, String capturePath) {
        this.context = context;
        this.capturePath = capturePath;
    }

    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        ((Activity) context).startActivityForResult(intent, REQUEST_CROP);
    }
}
