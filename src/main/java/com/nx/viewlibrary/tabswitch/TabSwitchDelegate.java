package com.nx.viewlibrary.tabswitch;

/**
 * Shows the fragment of the tab at a position.
 */
public abstract class TabSwitchDelegate {
    public abstract void OnClickPositionCurrentTabDelegate(int position);
}
