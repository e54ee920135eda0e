// Stand-in for the MagicIndicator library: holds an inner title (badges are not shown).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView inner;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        removeAllViews();
        this.inner = inner;
        addView((View) inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only forwards to the inner title; no badge is shown here, while the library also clears the
     * badge on selection when autoCancelBadge is set.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        inner.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        inner.onDeselected(index, totalCount);
    }
}
