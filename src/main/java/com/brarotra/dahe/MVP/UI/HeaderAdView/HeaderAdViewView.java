/*
 * Builds the home banner and shows the title bar's message icon. Both list variants add the view
 * built by banner() as a list header. The sticky-list variant also keeps the ManageView, and the
 * message icon's click reads it, so that click does nothing until that variant has run. banner()
 * builds every page view before the pager is set up, and the dots follow the pager's selected
 * page.
 */
package com.brarotra.dahe.MVP.UI.HeaderAdView;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brarotra.dahe.MVP.Bean.IndexLitapal;
import com.brarotra.dahe.MVP.UI.DotView.DotView;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;
import com.nx.viewlibrary.StickyHeadersListView.MyStickyHeadersListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's banner: one page per stored banner row (index_type "-1": index_url is a drawable
 * id; otherwise a picture address), with dots under it, added as a header of the list. It also
 * holds the title bar's message icon, whose click goes to the ManageView.
 */
public class HeaderAdViewView extends HeaderViewInterface<List<IndexLitapal>> {
    public ImageView ivnews;
    private ManageView manageView;

    public HeaderAdViewView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(ArrayList<BannerBean> t, LinearLayout listView) {
    }

    @Override
    protected void getViewListView(List<IndexLitapal> t, ListView listView) {
        listView.addHeaderView(banner(t));
    }

    @Override
    protected void getViewMyStickyHeadersListView(List<IndexLitapal> t, MyStickyHeadersListView listView, ManageView manageView) {
        // Stored here and read when the message icon is clicked, which can happen long after this
        // call.
        this.manageView = manageView;
        listView.addHeaderView(banner(t));
    }

    /** Shows or hides the message icon of the screen's title bar; a click on it opens the messages. */
    public void setMessageVisBility(boolean visible, View rootView) {
        // rootView must contain a view with id ivnews; otherwise findViewById returns null and the
        // next line throws a NullPointerException.
        ivnews = (ImageView) rootView.findViewById(R.id.ivnews);
        ivnews.setVisibility(visible ? View.VISIBLE : View.GONE);
        ivnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the sticky-list variant has not run, or it was given null, the click is
                // ignored.
                if (manageView != null) {
                    manageView.ManageClickEvent();
                }
            }
        });
    }

    private View banner(final List<IndexLitapal> rows) {
        // Keeps the rows in the inherited mEntity field before the views are built from them.
        mEntity = rows;
        View view = mInflate.inflate(R.layout.header_banner, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.vp_banner);
        final DotView dots = (DotView) view.findViewById(R.id.dv_banner);
        // Every page is created here, once, and held for as long as the adapter exists, so
        // instantiateItem can add the same view instance again after destroyItem removed it.
        final List<ImageView> pages = new ArrayList<>();
        for (IndexLitapal row : rows) {
            ImageView page = new ImageView(mContext);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if ("-1".equals(row.getIndex_type())) {
                // index_url must hold a whole number for these rows; any other text throws
                // NumberFormatException and no banner is built.
                page.setImageResource(Integer.parseInt(row.getIndex_url()));
            } else {
                NXGlide.loadRectImg(row.getIndex_url(), page);
            }
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so matching a page to
                // its key is an identity test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The dots start on page 0, the page a new ViewPager shows first.
        dots.initData(pages.size(), 0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Redraws the dots with the new page marked, for example the third dot when
                // position is 2.
                dots.notifyDataSetChanged(pages.size(), position);
            }
        });
        return view;
    }
}
