/*
 * Draws a ring in one color with a second-color arc over it that grows clockwise from the top in
 * proportion to the progress, and prints the percentage at the centre. Each setter stores its
 * value and calls invalidate, so onDraw repaints using it. onDraw reuses one paint, changing its
 * style, stroke width, color and size between the ring, the arc and the text.
 */
package com.nx.viewlibrary.RoundProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0-100) and shows the percentage in its middle.
 */
public class RoundProgressBar extends View {
    /**
     * onDraw sets every property it needs on this paint before each draw, so settings from one
     * draw do not carry over to the next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int cricleColor = Color.LTGRAY;
    private int cricleProgressColor = Color.BLUE;
    private int textColor = Color.BLUE;
    private float textSize = 36;
    private float roundWidth = 10;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCricleColor(int color) {
        cricleColor = color;
        invalidate();
    }

    public void setCricleProgressColor(int color) {
        cricleProgressColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = size;
        invalidate();
    }

    public void setRoundWidth(float width) {
        roundWidth = width;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, and the arc never sweeps past a
        // full turn or backwards.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the radius, so half the width is taken off to keep it inside
        // the view: in a 200x100 view with width 10, radius is 50 - 5 = 45.
        float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(cricleProgressColor);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees is the top, and each percent adds 3.6 degrees, so 25 sweeps 90 degrees
        // clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        String text = progress + "%";
        // The text is centred horizontally by its measured width, and the baseline a third of the
        // text size below centre places it roughly in the middle vertically.
        canvas.drawText(text, cx - paint.measureText(text) / 2, cy + textSize / 3, paint);
    }
}
