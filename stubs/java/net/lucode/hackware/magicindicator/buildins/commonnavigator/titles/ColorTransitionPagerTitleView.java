// Stand-in for the MagicIndicator library: a text title; the colour switches at once, with no
// transition.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
