package com.nx.viewlibrary.tabswitch;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * A delegate bound to its screen; it attaches the first fragment through the fragment manager.
 */
abstract class TabSwitchDelegateImpl extends TabSwitchDelegate {
    protected final Context context;
    protected final ITabSwitchView view;

    TabSwitchDelegateImpl(Context context, ITabSwitchView view) {
        this.context = context;
        this.view = view;
    }

    abstract void initFragmentManagerDelegate(FragmentManager fragmentManager);
}
