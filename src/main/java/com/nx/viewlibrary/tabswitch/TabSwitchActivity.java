package com.nx.viewlibrary.tabswitch;

import android.view.View;

import com.nx.commonlibrary.BaseActivity.BaseActivity;

/**
 * A screen of tabs: the subclass binds its views in setTabSwitchInitView, then the delegate
 * attaches the first fragment; clicks go to setTabSwitchOnClickEvent with the delegate.
 */
public abstract class TabSwitchActivity extends BaseActivity implements ITabSwitchView {
    private TabSwitchDelegateImpl delegate;

    public abstract void setTabSwitchInitView();

    public abstract void setTabSwitchOnClickEvent(View view, TabSwitchDelegate delegate);

    @Override
    public void initView() {
        setTabSwitchInitView();
        delegate = new TabSwitchDelegateImplV1(this, this);
        delegate.initFragmentManagerDelegate(getSupportFragmentManager());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClickEvent(View v) {
        setTabSwitchOnClickEvent(v, delegate);
    }
}
