/*
 * A square custom view draws a fingerprint-style target as centered circles, and the lock library
 * drives it through ILockView. Each callback stores one of four touch states and posts a redraw.
 * onDraw then recomputes both radii from the current width and sends the work to the drawing
 * method for that state. The idle state paints only the inner dot. The touch and matched states
 * share the same two-disk drawing, and the unmatched state uses the same layout in different
 * colors.
 */
package com.brarotra.dahe.MVP.Activity.Unlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.nx.commonlibrary.Utils.DensityUtil;
import com.zyyoona7.lock.ILockView;

public class NXLockView extends View implements ILockView {

    /**
     * 没按下的状态
     */
    private static final int NO_FINGER = 0;
    /**
     * 第一次按下的状态
     */
    private static final int FINGER_TOUCH = 1;
    /**
     * Up 时验证通过的状态
     */
    private static final int FINGER_UP_MATCHED = 2;
    /**
     * Up 时验证失败的状态
     */
    private static final int FINGER_UP_UNMATCHED = 3;

    /**
     * Written only by the ILockView callbacks and read only in onDraw; values outside the four
     * constants fall through and nothing is drawn.
     */
    private int mCurrentState = NO_FINGER;

    /**
     * One Paint is shared by every draw method, so each one sets its own style and color before
     * drawing.
     */
    private Paint mPaint;

    /**
     * 外部圆的半径
     */
    private float mOuterRadius;

    /**
     * 内部实心圆的半径
     */
    private float mInnerRadius;


    public NXLockView(Context context) {
        this(context, null);
    }

    public NXLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);  //指定是否使用抗锯齿功能，如果使用会使绘图速度变慢


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller spec size for both sides, so a 400×300 spec gives a 300×300 view
        // whatever the spec modes are.
        if (width > height) {
            width = height;
        }
        setMeasuredDimension(width, width);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The padding is in raw pixels, not dp, so the gap from the edge shrinks visually on dense
        // screens.
        float padding = 10;

        // getWidth() / 2 is integer division before widening to float, so a width of 301 gives
        // 150. With a width of 300: canvasX is 150, the outer radius is 140, and the inner radius
        // is about 46.7.
        float canvasX = getWidth() / 2; //宽的一半
        float canvasY = getHeight() / 2;    //高的一半
        // After translating the canvas, every drawCircle call uses (0, 0) to land at the view's
        // center.
        canvas.translate(canvasX, canvasY);     //重定义中心点
        // The radii come only from the width, which is safe because onMeasure makes the view
        // square.
        mOuterRadius = (canvasX - padding);
        mInnerRadius = (canvasX - padding) / 3;
        switch (mCurrentState) {
            case NO_FINGER:
                drawNoFinger(canvas);
                break;
            case FINGER_TOUCH:
                drawFingerTouch(canvas);
                break;
            case FINGER_UP_MATCHED:
                drawFingerUpMatched(canvas);
                break;
            case FINGER_UP_UNMATCHED:
                drawFingerUpUnmatched(canvas);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化， 没手指按下
     */
    private void drawNoFinger(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#E3E4F3"));
        // The idle state draws no outer disk, only the small center dot.
        canvas.drawCircle(0, 0, mInnerRadius, mPaint);    //画指纹的中心圆点

    }

    private void drawFingerTouch(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FFFFF4E5"));
        mPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), (float) (getWidth() / 2)));
        // The outer disk is filled first so the inner dot drawn next sits on top of it.
        canvas.drawCircle(0, 0, mOuterRadius, mPaint);

        mPaint.setColor(Color.parseColor("#FFFF9600"));
        canvas.drawCircle(0, 0, mInnerRadius, mPaint);  //画指纹的中心圆点


    }

    private void drawFingerUpMatched(Canvas canvas) {
        // Shares the touch drawing, so a successful match looks the same as an active touch.
        drawFingerTouch(canvas);
    }

    private void drawFingerUpUnmatched(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FFEFF2"));
        mPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), (float) (getWidth() / 2)));
        // Same layering as drawFingerTouch: the outer disk first, then the inner dot over it, in
        // the failure colors.
        canvas.drawCircle(0, 0, mOuterRadius, mPaint);

        mPaint.setColor(Color.parseColor("#FF3153"));
        canvas.drawCircle(0, 0, mInnerRadius, mPaint);  //画指纹的中心圆点


    }


    /**
     * 返回 View {@link ILockView}
     *
     * @return View
     */
    @Override
    public View getView() {
        // Lets the lock library add this view to its layout through the interface.
        return this;
    }

    @Override
    public void onNoFinger() {
        mCurrentState = NO_FINGER;
        // postInvalidate only schedules a redraw and may be called from a thread other than the UI
        // thread; onDraw picks up the new state.
        postInvalidate();
    }

    @Override
    public void onFingerTouch() {
        mCurrentState = FINGER_TOUCH;
        postInvalidate();
    }

    @Override
    public void onFingerUpMatched() {
        mCurrentState = FINGER_UP_MATCHED;
        postInvalidate();
    }

    @Override
    public void onFingerUpUnmatched() {
        mCurrentState = FINGER_UP_UNMATCHED;
        postInvalidate();
    }
}
