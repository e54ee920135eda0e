/*
 * Drives the full-screen picture viewer with two pictures served by the shared server, and checks
 * what is actually drawn on screen, not just the widget state. The open helper stores a red
 * landscape PNG and a blue portrait PNG, starts the screen at position 0 and waits until the
 * pager's centre pixel is red. Swipes are synthesised as a down, ten moves and an up across the
 * pager. Pixels are sampled from a render of the whole window, cropped to the view, after idling
 * the main looper for 400 ms so page turns and fade-ins have finished. The zoom test compares
 * image matrix values before and after a double tap and a drag.
 */
package com.brarotra.dahe.MVP.UI.PicScan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.OfficeTestCase;
import com.brarotra.dahe.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The full-screen viewer, opened the way the daily log's picture grid opens it. */
public class PicScanActivityTest extends OfficeTestCase {

    private ActivityController<PicScanActivity> open() {
        // The two colours and shapes, 400×300 and 300×400, let the tests tell the pages apart by
        // one pixel and make the first picture leave a background band when fitted.
        server.state().putFile("OA/upload/daily/1.png", png(Color.RED, 400, 300));
        server.state().putFile("OA/upload/daily/2.png", png(Color.BLUE, 300, 400));
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                ConstantValue.BaseURL1 + "/upload/daily/1.png", ConstantValue.BaseURL1 + "/upload/daily/2.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicScanActivity.class)
                .putStringArrayListExtra("img_urls", urls).putExtra("position", 0);
        ActivityController<PicScanActivity> controller = Robolectric.buildActivity(PicScanActivity.class, intent).setup();
        View pager = controller.get().findViewById(R.id.vp_scan);
        // Each poll idles the looper for 400 ms before sampling, so this waits until the first
        // picture has loaded and faded in.
        waitUntil(() -> centre(pager) == Color.RED);
        return controller;
    }

    @Test
    public void showsThePicturesAndASwipeTurnsToTheNext() {
        try (ActivityController<PicScanActivity> controller = open()) {
            ViewPager pager = controller.get().findViewById(R.id.vp_scan);
            screenshot(controller.get(), "PicScan-1");
            // Moving from 90% to 10% of the width is a right-to-left swipe, which should turn to
            // page 1.
            drag(pager, 0.9f, 0.1f);
            assertEquals(1, pager.getCurrentItem());
            waitUntil(() -> centre(pager) == Color.BLUE);
            screenshot(controller.get(), "PicScan-2");
        }
    }

    @Test
    public void aZoomedPictureIsDraggedInsteadOfThePage() {
        try (ActivityController<PicScanActivity> controller = open()) {
            ViewPager pager = controller.get().findViewById(R.id.vp_scan);
            // The test assumes the pager's first child is page 0's picture.
            ImageView picture = (ImageView) pager.getChildAt(0);
            // Before zooming, the top-middle pixel lies outside the fitted landscape picture and
            // shows the black background.
            assertEquals(Color.BLACK, render(pager).getPixel(pager.getWidth() / 2, 2));
            float[] fitted = values(picture);
            long t = SystemClock.uptimeMillis();
            // Two down/up pairs 100 ms apart, each lasting 20 ms, form a double tap, which the
            // next assertion expects to double the X scale.
            for (int i = 0; i < 2; i++) { // double tap near the top left corner
                picture.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
                picture.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100 + 20, MotionEvent.ACTION_UP, 10, 10, 0));
            }
            float[] zoomed = values(picture);
            assertEquals(2 * fitted[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X], 0.01f);
            // Once the picture is zoomed it covers the pager's top edge, so the same pixel is now
            // red.
            assertEquals(Color.RED, render(pager).getPixel(pager.getWidth() / 2, 2));
            drag(pager, 0.9f, 0.1f); // would turn the page, were the picture not zoomed
            assertEquals(0, pager.getCurrentItem());
            // The drag travels 0.8 of the pager width, so the picture's X translation must drop by
            // that much within one pixel. For example, a 480 px pager moves it 384 px left.
            assertEquals(zoomed[Matrix.MTRANS_X] - pager.getWidth() * 0.8f, values(picture)[Matrix.MTRANS_X], 1f);
        }
    }

    /**
     * Copies the 3×3 image matrix into nine floats, indexed by the Matrix constants such as
     * MSCALE_X and MTRANS_X.
     */
    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /** A finger moved across the pager from one fraction of its width to another. */
    private static void drag(ViewPager pager, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() * from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move advances a tenth of the distance. With from 0.9 and to 0.1, move 5 lands
            // at half the width, and moves are 30 ms apart before the up at 330 ms.
            float x = pager.getWidth() * (from + (to - from) * i / 10);
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, pager.getWidth() * to, y, 0));
    }

    private static int centre(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // page turn and fade-in
        // Sampling the centre works for both page tests because each picture is fitted around the
        // middle of its page.
        return render(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** What the screen shows of the view (drawn from the window's root, as a frame is). */
    private static Bitmap render(View view) {
        // Drawing from the root rather than the view itself includes whatever the window draws
        // over or behind it. The render is then cropped to the view's position in the window.
        View root = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return Bitmap.createBitmap(bitmap, at[0], at[1], view.getWidth(), view.getHeight());
    }

    private static byte[] png(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument is ignored and every pixel keeps the exact
        // colour the tests compare against.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
