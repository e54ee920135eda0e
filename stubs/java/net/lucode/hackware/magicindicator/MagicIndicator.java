// Stand-in for the MagicIndicator library (tab strip without a ViewPager): the view that holds a navigator.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library detaches the previous navigator first; this stub only removes its view.
     */
    public void setNavigator(IPagerNavigator navigator) {
        removeAllViews();
        this.navigator = navigator;
        addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.onAttachToMagicIndicator();
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
