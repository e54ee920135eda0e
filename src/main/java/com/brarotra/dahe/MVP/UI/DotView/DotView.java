/*
 * Draws a row of page-indicator dots, one per page, centred on the display width rather than the
 * view's own width, with the current page in a different color. initData stores the counts,
 * computes the first dot's centre and requests a redraw; notifyDataSetChanged only forwards to it.
 * onDraw then steps along the row. Until initData is called, totalPage is 0 and nothing is drawn.
 */
package com.brarotra.dahe.MVP.UI.DotView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotView extends View {
    private int totalPage;

    private int currentPage;

    private Paint paint;

    private float startX;

    private float padding;

    private float radius;

    private int width;

    public DotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();
        paint.setAntiAlias(true);

        float density = context.getResources().getDisplayMetrics().density;

        // The 3dp radius and 10dp gap are converted to pixels once, here.
        radius = (3 * density);
        padding = (10 * density);
        width = getResources().getDisplayMetrics().widthPixels;
    }

    public void initData(int totalPage, int currentPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;

        // The row spans totalPage diameters plus totalPage-1 gaps; half of the remaining width
        // plus one radius gives the first centre. Example: width 1080, density 3, 4 pages gives
        // 1080 - 72 - 90 = 918, then 918 / 2 = 459, then 459 + 9 = 468.
        startX = (width - 2 * this.totalPage * this.radius - (this.totalPage - 1) * this.padding) / 2 + this.radius;
        invalidate();
    }

    public void notifyDataSetChanged(int totalPage, int currentPage) {
        initData(totalPage, currentPage);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context) {
        this(context, null);
    }

    protected void onDraw(Canvas canvas) {
        float cx = startX;
        // cy equals the radius, so every dot touches the top edge of the view.
        float cy = radius;

        for (int i = 0; i < totalPage; i++) {
            // A currentPage outside 0..totalPage-1 leaves every dot in the second color.
            if (i == currentPage) {
                paint.setColor(Color.parseColor("#02CC89"));
            } else {
                paint.setColor(Color.parseColor("#B2B2B2"));
            }
            canvas.drawCircle(cx, cy, radius, paint);
            // The next centre is one diameter plus one gap further right.
            cx += 2 * radius + this.padding;
        }
    }
}
