/*
 * Switches fragments in one container by showing the selected one and hiding the rest, adding a
 * fragment to the container only the first time it is selected. The fragment array, start index
 * and container id come from the view at construction. initFragmentManagerDelegate must run first,
 * because it stores the manager that clicks rely on and places the starting fragment.
 */
package com.nx.viewlibrary.tabswitch;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

class TabSwitchDelegateImplV1 extends TabSwitchDelegateImpl {
    /**
     * Indices of fragments already placed in the container, so later selections show them rather
     * than adding them a second time.
     */
    private List<Integer> fragmentInteger = new ArrayList<>();
    private Fragment mCurrent;
    private FragmentManager fm;
    private Fragment[] fragments ;
    private int position,LayoutId;
    TabSwitchDelegateImplV1(Context context, ITabSwitchView mView) {
        super(context, mView);
        fragments = mView.getFragment();
        position = mView.initFragmentposition();
        LayoutId = mView.showFragmentLayoutID();

    }

    @Override
    void initFragmentManagerDelegate(FragmentManager fragmentManager) {
        if (fragmentManager != null&&LayoutId!=0&&fragments!=null&&fragments.length>0){
            fm = fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace clears whatever the container held; the start index is then recorded as
            // added.
            transaction.replace(LayoutId,fragments[position]);
            fragmentInteger.add(position);
            transaction.commit();
        }
    }

    @Override
    public void OnClickPositionCurrentTabDelegate(int position) {
        if (fm != null&&LayoutId!=0&&fragments!=null&&fragments.length>0){
            boolean isHavaFragment = false;
            FragmentTransaction transaction = fm.beginTransaction();
            // Example: three fragments, start 0, select 2. Indices 0 and 1 are hidden, and 2 is
            // not yet recorded, so it is added, shown and recorded, leaving [0, 2].
            for (int i = 0; i < fragments.length; i++) {
                if (i == position) {
                    // show the fragment if it was already added, otherwise add it first
                    for (int y = 0 ; y < fragmentInteger.size();y++){
                        if (i == fragmentInteger.get(y)) {
                            mCurrent = fragments[i];
                            transaction.show(fragments[i]);
                            isHavaFragment = true;
                            break;
                        }
                    }
                    if (!isHavaFragment){
                        transaction.add(LayoutId, fragments[i]);
                        transaction.show(fragments[i]);
                        fragmentInteger.add(i);
                    }
                }else {
                    hideFragment(fragments[i],transaction);
                }
            }
            transaction.commit();
        }
    }
    private void hideFragment(Fragment fragment,FragmentTransaction transaction){
        // Null entries in the array are skipped.
        if (fragment!=null){
            transaction.hide(fragment);
        }
    }
}
