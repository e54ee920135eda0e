/*
 * Text view whose compound drawables can be given a fixed size. The three-argument constructor
 * reads the four standard drawable attributes plus drawWidth and drawHeight, sizes each drawable
 * that is present, and installs them. Each per-side setter sizes one drawable and installs it
 * alone on its side, clearing the other three sides; it uses the XML size unless both explicit
 * arguments are given. setDrawableVisible re-installs or hides all four stored drawables.
 */
package com.brarotra.dahe.MVP.UI.DrawTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.brarotra.dahe.R;

/**
 * 自定义TextView
 * 可设置相对于textview的drawable大小
 */

public class DrawTextView extends AppCompatTextView {
    private int drawWidth = -1;
    private int drawHeight = -1;
    private Drawable drawableTop;
    private Drawable drawableBottom;
    private Drawable drawableLeft;
    private Drawable drawableRight;
    /**
     * getDrawable(0) to getDrawable(3) below read this array by position, so slot order here fixes
     * which field each drawable lands in.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight};
    public DrawTextView(Context context) {
        this(context, null);
    }
    public DrawTextView(Context context, @Nullable AttributeSet attrs) {
        // Passes the platform text-view style as the default, so themed text-view attributes still
        // apply.
        this(context, attrs, android.R.attr.textViewStyle);
    }
    public DrawTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes, as when built from code, no drawables are stored and both sizes stay
        // -1.
        if(attrs != null) {
            TypedArray drawableArray = context.obtainStyledAttributes(attrs, ATTRS);
            TypedArray styleable = context.obtainStyledAttributes(attrs, R.styleable.DrawTextView);
            this.drawableTop = drawableArray.getDrawable(0);
            this.drawableBottom = drawableArray.getDrawable(1);
            this.drawableLeft = drawableArray.getDrawable(2);
            this.drawableRight = drawableArray.getDrawable(3);
            // -1 marks a size not set in XML.
            this.drawWidth = (int)styleable.getDimension(R.styleable.DrawTextView_drawWidth, -1.0F);
            this.drawHeight = (int)styleable.getDimension(R.styleable.DrawTextView_drawHeight, -1.0F);
            drawableArray.recycle();
            styleable.recycle();
            // Bounds are forced only when a size was given; a side not given takes the drawable's
            // minimum size. setCompoundDrawables then draws with these bounds as they are, not the
            // intrinsic ones.
            if(this.drawWidth != -1 || this.drawHeight != -1) {
                if(this.drawableLeft != null) {
                    // Example: drawWidth 48 with no drawHeight gives bounds of 48 wide by the
                    // drawable's minimum height.
                    this.drawableLeft.setBounds(0, 0, this.drawWidth == -1?this.drawableLeft.getMinimumWidth():this.drawWidth, this.drawHeight == -1?this.drawableLeft.getMinimumHeight():this.drawHeight);
                }
                if(this.drawableTop != null) {
                    this.drawableTop.setBounds(0, 0, this.drawWidth == -1?this.drawableTop.getMinimumWidth():this.drawWidth, this.drawHeight == -1?this.drawableTop.getMinimumHeight():this.drawHeight);
                }
                if(this.drawableRight != null) {
                    this.drawableRight.setBounds(0, 0, this.drawWidth == -1?this.drawableRight.getMinimumWidth():this.drawWidth, this.drawHeight == -1?this.drawableRight.getMinimumHeight():this.drawHeight);
                }
                if(this.drawableBottom != null) {
                    this.drawableBottom.setBounds(0, 0, this.drawWidth == -1?this.drawableBottom.getMinimumWidth():this.drawWidth, this.drawHeight == -1?this.drawableBottom.getMinimumHeight():this.drawHeight);
                }
            } else {
                // Without a size the drawables get their intrinsic bounds, as TextView gives them.
                this.setCompoundDrawablesWithIntrinsicBounds(this.drawableLeft, this.drawableTop, this.drawableRight, this.drawableBottom);
            }
            // Applies all four XML drawables with the bounds set above (without a size, the intrinsic
            // ones set just before).
            this.setCompoundDrawables(this.drawableLeft, this.drawableTop, this.drawableRight, this.drawableBottom);
        }
    }
    /**
     * Explicit sizes are used only when neither argument is -1; otherwise each dimension falls
     * back to the XML size, then to the drawable's minimum. Example: XML width 40, no XML height,
     * arguments (-1, 30) gives width 40 and the drawable's minimum height.
     */
    public void setRightDrawables(Drawable drawable, int draw_width, int draw_height) {
        if(drawable != null) {
            this.drawableRight = drawable;
            int width = this.drawWidth == -1?drawable.getMinimumWidth():this.drawWidth;
            int height = this.drawHeight == -1?drawable.getMinimumHeight():this.drawHeight;
            if(draw_width != -1 && draw_height != -1) {
                width = draw_width;
                height = draw_height;
            }
            this.drawableRight.setBounds(0, 0, width, height);
            // Passing null for the other sides removes whatever they showed, while their stored
            // fields keep the drawables for setDrawableVisible(true).
            this.setCompoundDrawables(null, null, this.drawableRight, null);
            this.postInvalidate();
        }
    }
    /**
     * Same sizing rules as setRightDrawables, applied to the left side only.
     */
    public void setLeftDrawables(Drawable drawable, int draw_width, int draw_height) {
        if(drawable != null) {
            this.drawableLeft = drawable;
            int width = this.drawWidth == -1?drawable.getMinimumWidth():this.drawWidth;
            int height = this.drawHeight == -1?drawable.getMinimumHeight():this.drawHeight;
            if(draw_width != -1 && draw_height != -1) {
                width = draw_width;
                height = draw_height;
            }
            this.drawableLeft.setBounds(0, 0, width, height);
            this.setCompoundDrawables(this.drawableLeft, null, null, null);
            this.postInvalidate();
        }
    }
    /**
     * Same sizing rules, applied to the bottom side; the other sides are cleared from view.
     */
    public void setBottomDrawable(Drawable drawable, int draw_width, int draw_height) {
        if(drawable != null) {
            this.drawableBottom = drawable;
            int width = this.drawWidth == -1?drawable.getMinimumWidth():this.drawWidth;
            int height = this.drawHeight == -1?drawable.getMinimumHeight():this.drawHeight;
            if(draw_width != -1 && draw_height != -1) {
                width = draw_width;
                height = draw_height;
            }
            this.drawableBottom.setBounds(0, 0, width, height);
            this.setCompoundDrawables(null, null, null, this.drawableBottom);
            this.postInvalidate();
        }
    }
    /**
     * Same sizing rules, applied to the top side; the other sides are cleared from view.
     */
    public void setTopDrawable(Drawable drawable, int draw_width, int draw_height) {
        if(drawable != null) {
            this.drawableTop = drawable;
            int width = this.drawWidth == -1?drawable.getMinimumWidth():this.drawWidth;
            int height = this.drawHeight == -1?drawable.getMinimumHeight():this.drawHeight;
            if(draw_width != -1 && draw_height != -1) {
                width = draw_width;
                height = draw_height;
            }
            this.drawableTop.setBounds(0, 0, width, height);
            this.setCompoundDrawables(null, this.drawableTop, null, null);
            this.postInvalidate();
        }
    }
    /**
     * true restores all four stored drawables with their last bounds, including sides hidden by a
     * per-side setter; false hides them but keeps the stored references.
     */
    public void setDrawableVisible(boolean bol) {
        if(bol) {
            this.setCompoundDrawables(this.drawableLeft, this.drawableTop, this.drawableRight, this.drawableBottom);
        } else {
            this.setCompoundDrawables(null, null, null, null);
        }
    }
}
