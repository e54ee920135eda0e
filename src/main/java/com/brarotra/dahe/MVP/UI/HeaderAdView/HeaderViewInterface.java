/*
 * A base for header views built from data lists. The constructor keeps the activity and an
 * inflater made from it for subclasses to use. Each of the three fill methods checks that its list
 * is non-empty and, only then, passes it to a matching abstract builder. The returned boolean
 * tells the caller whether a header was built.
 */
package com.brarotra.dahe.MVP.UI.HeaderAdView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nx.viewlibrary.StickyHeadersListView.MyStickyHeadersListView;
import com.brarotra.dahe.MVP.Bean.IndexLitapal;

import java.util.ArrayList;
import java.util.List;

/**
 * headerview初始化接口
 */

public abstract class HeaderViewInterface<T>
{
    protected Activity mContext;
    protected LayoutInflater mInflate;
    protected T mEntity;
    public HeaderViewInterface(Activity context)
    {
        mContext = context;
        // The inflater comes from the same activity as mContext, so views inflated in subclasses
        // use that activity's context.
        mInflate = LayoutInflater.from(context);
    }

    public boolean fillView(ArrayList<BannerBean> t, LinearLayout listView)
    {
        boolean isNotNull = false;
        // instanceof is false for null, so a null list returns false here without the builder
        // being called.
        if(t instanceof List)
        {
            if(null != t && t.size() != 0)
            {
                isNotNull = true;
            }
        }
        if(isNotNull)
        {
            getView(t,listView);
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * Same rule as fillView, but it delegates to getViewListView.
     */
    public boolean fillViewListView(List<IndexLitapal> t, ListView listView)
    {
        boolean isNotNull = false;
        if(t instanceof List)
        {
            if(null != t && t.size() != 0)
            {
                isNotNull = true;
            }
        }
        if(isNotNull)
        {
            getViewListView(t,listView);
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Same rule again, with the ManageView callback passed unchanged to the builder.
     */
    public boolean fillViewMyStickyHeadersListView(List<IndexLitapal> t, MyStickyHeadersListView listView, ManageView manageView)
    {
        boolean isNotNull = false;
        if(t instanceof List)
        {
            if(null != t && t.size() != 0)
            {
                isNotNull = true;
            }
        }
        if(isNotNull)
        {
            getViewMyStickyHeadersListView(t,listView,manageView);
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * It is called only with a non-null, non-empty list.
     */
    protected abstract void getView(ArrayList<BannerBean> t, LinearLayout listView);
    /**
     * ListView专用
     * @param t
     * @param listView
     */
    protected abstract void getViewListView(List<IndexLitapal> t, ListView listView);
    protected abstract void getViewMyStickyHeadersListView(List<IndexLitapal> t, MyStickyHeadersListView listView, ManageView manageView);
}
