/*
 * One Matrix holds the picture's scale and offset and is applied with setImageMatrix. initZoom
 * resets it to the fitted scale, which is the zoom floor, whenever the drawable or the view size
 * changes. Pinches and double-taps go through zoomBy and drags through onScroll, and each ends in
 * keepInView. Touch handling also tells the parent whether it may take the gesture.
 */
package com.brarotra.dahe.MVP.Utils.ZoomImageView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A full-screen picture: fitted and centred, zoomed by pinching or double-tapping (up to four
 * times the fitted size) and dragged while zoomed. While zoomed a drag moves the picture, not the
 * pager around it, until the picture's edge is reached.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    /**
     * Scratch objects: values reads the matrix and rect holds the mapped picture bounds, so no
     * objects are created for each touch event.
     */
    private final float[] values = new float[9];
    private final RectF rect = new RectF();
    /**
     * The scale that fits the whole picture; zoom stays between it and MAX_ZOOM times it.
     */
    private float fitScale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        setBackgroundColor(Color.BLACK);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    initZoom();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!isZoomed()) {
                    return false;
                }
                pictureRect();
                // dx is the old position minus the new one, so dx > 0 pushes the picture left. It
                // is at the edge when its right side already meets the view's right, within a
                // pixel. At an edge, with one finger, the parent may take over and page.
                boolean atEdge = dx > 0 ? rect.right <= getWidth() + 1 : rect.left >= -1;
                getParent().requestDisallowInterceptTouchEvent(!atEdge || e2.getPointerCount() > 1);
                matrix.postTranslate(-dx, -dy);
                keepInView();
                return true;
            }
        });
    }

    /** The colour behind the picture, as "#rrggbb"; none gives black. */
    public void setViewColor(String color) {
        setBackgroundColor(TextUtils.isEmpty(color) ? Color.BLACK : Color.parseColor(color));
    }

    /** Shows the whole picture again, fitted and centred. */
    public void initZoom() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        // A 1000×500 picture in a 500×800 view: fitScale is min(0.5, 1.6) = 0.5, so it shows at
        // 500×250 and is moved down by 275.
        fitScale = Math.min(getWidth() / width, getHeight() / height);
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - width * fitScale) / 2, (getHeight() - height * fitScale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // Decided at each finger down, so the parent does not take a pinch or a drag on a
            // zoomed picture; returning true keeps the rest of the gesture here.
            getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean isZoomed() {
        matrix.getValues(values);
        // The 1% margin absorbs float error after zooming back to fitScale.
        return values[Matrix.MSCALE_X] > fitScale * 1.01f;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // Clamps the new scale, then scales by the ratio around the focus point. At fitScale 0.5
        // and scale 1.8, a factor of 1.5 asks for 2.7 and is held at 2.0, so postScale uses
        // 2.0/1.8.
        float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * factor));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInView();
    }

    private void pictureRect() {
        Drawable drawable = getDrawable();
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
    }

    /** Centres a side smaller than the view; a larger side leaves no gap at its edges. */
    private void keepInView() {
        pictureRect();
        matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // A side that fits is centred: start 10 and end 210 in a size of 400 give 90, which
            // moves the side to 100–300. A larger side is pulled back only where a gap shows.
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
