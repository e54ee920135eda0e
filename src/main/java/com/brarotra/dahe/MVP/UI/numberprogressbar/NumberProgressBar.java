/*
 * setProgress clamps the value and asks for a redraw. onMeasure takes all the offered width and
 * one line of text plus padding for height. onDraw splits the width into three parts: a thick
 * reached line, the label with a gap on each side, and a thin unreached line after it.
 */
package com.brarotra.dahe.MVP.UI.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 数字进度条: a bar filled up to the progress (0-100) with the percentage written at its end.
 */
public class NumberProgressBar extends View {
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reached.setColor(Color.parseColor("#FF5C2E"));
        reached.setStrokeWidth(3 * density);
        unreached.setColor(Color.parseColor("#CCCCCC"));
        unreached.setStrokeWidth(2 * density);
        text.setColor(Color.parseColor("#FF5C2E"));
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses this text height unless the parent sets an exact size, or an upper
        // limit smaller than the text height.
        int height = (int) (text.descent() - text.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress + "%";
        float gap = text.getTextSize() / 3;
        float labelWidth = text.measureText(label);
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float y = getHeight() / 2f;
        // Left end of the label gap. For example, with left 0, right 300, label width 30 and gap
        // 4, 50% gives (300-30-8)*0.5 = 131. At 100% it gives 262, so the label and both gaps end
        // exactly at right.
        float textX = left + (right - left - labelWidth - 2 * gap) * progress / 100f;
        // At 0% no reached line is drawn, and the label starts at the left padding.
        if (progress > 0) {
            canvas.drawLine(left, y, textX, y, reached);
        }
        // ascent is negative, so subtracting the mean of descent and ascent centres the text
        // vertically on y.
        canvas.drawText(label, textX + gap, y - (text.descent() + text.ascent()) / 2, text);
        // Skipped when the label reaches the right edge, as it does at 100%.
        if (textX + labelWidth + 2 * gap < right) {
            canvas.drawLine(textX + labelWidth + 2 * gap, y, right, y, unreached);
        }
    }
}
