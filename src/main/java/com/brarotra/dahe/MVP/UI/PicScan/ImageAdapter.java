/*
 * Serves a fixed list of zoom views to a ViewPager, adding each view to the pager when its page is
 * needed and removing it when the page is dropped.
 */
package com.brarotra.dahe.MVP.UI.PicScan;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brarotra.dahe.MVP.Utils.ZoomImageView.ZoomImageView;

import java.util.List;

/**
 * The viewer's pages: page i is the i-th zoom view, which shows the i-th URL.
 */
public class ImageAdapter extends PagerAdapter {
    private final List<ZoomImageView> zooms;

    public ImageAdapter(Context context, List<ZoomImageView> zooms, List<String> urls) {
        this.zooms = zooms;
    }

    @Override
    public int getCount() {
        return zooms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same instance is reused each time, so it can be added again only after destroyItem
        // has taken it out of the container.
        ZoomImageView view = zooms.get(position);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
