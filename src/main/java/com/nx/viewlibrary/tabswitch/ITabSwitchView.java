package com.nx.viewlibrary.tabswitch;

import android.support.v4.app.Fragment;

/**
 * A screen that switches fragments in one container: the fragments, the first one shown and the
 * container's id.
 */
public interface ITabSwitchView {
    Fragment[] getFragment();

    int initFragmentposition();

    int showFragmentLayoutID();
}
