package com.zfdang.multiple_images_selector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.GridView;

import com.brarotra.dahe.OfficeTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Picking pictures for a daily log, as its "+" tile opens the selector. */
public class ImagesSelectorActivityTest extends OfficeTestCase {

    @Test
    public void ticksUpToTheMaximumAndReturnsThePaths() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File own = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File oldest = picture(new File(own, "a.png"), 300, 1000);
        picture(new File(own, "small.png"), 40, 2000);
        File newest = picture(new File(own, "b.png"), 300, 3000);
        File camera = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/c.png"), 300, 2000);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreWith(camera));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = new Intent(app, ImagesSelectorActivity.class)
                .putExtra("selector_max_image_number", 2)
                .putExtra("selector_min_image_size", 100000)
                .putExtra("selector_show_camera", true);
        try (ActivityController<ImagesSelectorActivity> controller =
                     Robolectric.buildActivity(ImagesSelectorActivity.class, intent).setup()) {
            ImagesSelectorActivity selector = controller.get();
            GridView grid = selector.findViewById(android.R.id.list);
            Button done = selector.findViewById(android.R.id.button1);
            assertEquals(3, grid.getCount()); // the small one is left out; newest first
            assertEquals(newest, grid.getItemAtPosition(0));
            assertEquals(camera, grid.getItemAtPosition(1));
            assertEquals(oldest, grid.getItemAtPosition(2));
            assertFalse(done.isEnabled());

            tap(grid, 2);
            tap(grid, 0);
            tap(grid, 1);
            assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
            assertEquals("完成(2/2)", done.getText().toString());
            waitUntil(() -> ((ImageView) ((ViewGroup) grid.getChildAt(2)).getChildAt(0)).getDrawable() != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screenshot(selector, "ImagesSelector");
            done.performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
            assertEquals(Arrays.asList(oldest.getPath(), newest.getPath()),
                    shadowOf(selector).getResultIntent().getStringArrayListExtra("selector_results"));
        }
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The media store: its images are the given files. */
    private static class MediaStoreWith extends ContentProvider {
        private final File[] files;

        MediaStoreWith(File... files) {
            this.files = files;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (File file : files) {
                cursor.addRow(new Object[]{file.getPath()});
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A noisy (so hardly compressible) picture of side x side pixels, modified at the given time. */
    private static File picture(File file, int side, long modified) throws IOException {
        file.getParentFile().mkdirs();
        Random random = new Random(side + modified);
        int[] pixels = new int[side * side];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | (int) (modified * 40) & 0xE0E0E0 | random.nextInt() & 0x1F1F1F;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified * 1000);
        return file;
    }
}
