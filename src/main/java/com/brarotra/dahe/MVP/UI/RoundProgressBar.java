package com.brarotra.dahe.MVP.UI;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The function grid's progress ring: the view library's ring in the app's colours, without the
 * library's own percentage text (the grid cell shows the percentage beside it).
 */
public class RoundProgressBar extends com.nx.viewlibrary.RoundProgressBar.RoundProgressBar {

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.TRANSPARENT);
        setCricleColor(Color.parseColor("#E5E5E5"));
        setCricleProgressColor(Color.parseColor("#FF5C2E"));
        setRoundWidth(4 * context.getResources().getDisplayMetrics().density);
    }
}
