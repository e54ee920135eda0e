// Stand-in for the MagicIndicator library: a line under the selected title (MODE_EXACTLY: of the
// set width, else as wide as the title).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Only the first colour is used and drawn at once, unlike the library's indicator, which blends
 * between the given colours as the pages scroll.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    /**
     * Starts at 0, so nothing shows until setLineHeight is called; the library starts with a line
     * of 3dp.
     */
    private float lineHeight;
    private float lineWidth;
    private View selectedTitle;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(View selectedTitle) {
        this.selectedTitle = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selectedTitle == null) {
            return;
        }
        float center = (selectedTitle.getLeft() + selectedTitle.getRight()) / 2f;
        float half = (mode == MODE_EXACTLY ? lineWidth : selectedTitle.getWidth()) / 2f;
        canvas.drawRect(center - half, getHeight() - lineHeight, center + half, getHeight(), paint);
    }
}
