/*
 * A GridView that lays out every row at full content height, so it does not scroll by itself
 * inside a scrolling parent. By default it intercepts every touch and then consumes none of them,
 * so touches reach neither the cells nor the grid. setIsIntercept(false) lets children receive
 * touches.
 */
package com.nx.viewlibrary.TagsGridView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class TagsGridView extends GridView {
    private boolean isIntercept = true;

    public TagsGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagsGridView(Context context) {
        this(context, null);
    }

    public TagsGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE >> 2 is the largest size
        // it can carry; AT_MOST with that size asks for the whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return isIntercept;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }


    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }
}
