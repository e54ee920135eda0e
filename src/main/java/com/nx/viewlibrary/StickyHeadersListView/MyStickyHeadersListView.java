/*
 * Adds refresh callbacks to a sticky-header list. A touch that starts while the list is at its top
 * and lifts more than 60 dp lower calls onPullDownRefresh. Scrolling until the last item shows
 * calls onLoadMoring. A single loading flag blocks both until onRefreshFinish clears it, and
 * setHeadAndFoot can turn either one off. The list is its own scroll listener and passes every
 * scroll on to the refresh listener.
 */
package com.nx.viewlibrary.StickyHeadersListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.nx.viewlibrary.customlistview.OnRefreshListener;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * A sticky-header list with the refresh events of RefreshListView: pulling down at the top
 * refreshes, scrolling to the end loads more; each fires once until onRefreshFinish.
 */
public class MyStickyHeadersListView extends StickyListHeadersListView implements AbsListView.OnScrollListener {
    private static final float PULL_DISTANCE_DP = 60;
    private OnRefreshListener listener;
    private boolean head = true;
    private boolean foot = true;
    private boolean loading;
    /**
     * Y of the current touch's down event, or -1 when the touch did not start at the top, which
     * rules out a refresh on release.
     */
    private float downY = -1;

    public MyStickyHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setHeadAndFoot(boolean head, boolean foot) {
        this.head = head;
        this.foot = foot;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void onRefreshFinish() {
        loading = false;
    }

    private boolean atTop() {
        // True when the first item is shown and not scrolled above the list's top edge; an empty
        // list counts as being at the top.
        return getFirstVisiblePosition() == 0
                && (getListChildCount() == 0 || getListChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Converts the dp threshold to pixels: at density 2.0 the finger must travel more
                // than 120 px.
                float pull = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (downY >= 0 && ev.getY() - downY > pull && head && !loading && listener != null) {
                    loading = true;
                    listener.onPullDownRefresh();
                }
                downY = -1;
                break;
        }
        // The event is always passed on, so the list still scrolls normally during a pull.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener == null) {
            return;
        }
        listener.onScrollListener(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // The last condition requires the items to overflow the screen, so a list that fits whole
        // never triggers a load.
        if (foot && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && visibleItemCount < totalItemCount) {
            loading = true;
            listener.onLoadMoring();
        }
    }
}
