/*
 * Draws as a plain ImageView until UserHeadShow sets the round flag; from then on, every draw
 * clips the picture to a circle, and nothing turns the flag off again.
 */
package com.brarotra.dahe.MVP.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar view: after {@link #UserHeadShow()} it shows its picture cut to a circle.
 */
public class UserHeadImage extends ImageView {
    private final Path circle = new Path();
    private boolean round;

    public UserHeadImage(Context context) {
        super(context);
    }

    public UserHeadImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserHeadImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the picture as a round user head. */
    public void UserHeadShow() {
        round = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!round) {
            super.onDraw(canvas);
            return;
        }
        circle.reset();
        // Rebuilt on every draw so the circle follows the view's current size, with a radius of
        // half the shorter side. For 100x80 pixels, that is a circle centred at (50, 40) with
        // radius 40.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The saved state is restored after drawing, so the clip does not carry over to later
        // drawing on the same canvas.
        int saved = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
