/*
 * The presenter lives as long as the Activity: it is made in onCreate, told of each onResume and
 * told of the destroy before super.onDestroy. Each of these calls is skipped when PresenterFactory
 * returned none.
 */
package com.nx.commonlibrary.BaseActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.commonlibrary.BaseView.IBaseView;

/**
 * Base screen: sets the layout, makes the presenter named by the type argument, then calls
 * initView, initHeadData, initData and initListener in that order; clicks go to onClickEvent.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity
        implements IBaseView, View.OnClickListener {
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the presenter and the init hooks, so initView can find its
        // views.
        setContentView(getLayoutId());
        // The Activity is both the context and the view. The class hierarchy is searched up to
        // BaseActivity for the presenter's type argument, and the result may be null.
        mPresenter = PresenterFactory.create(this, BaseActivity.class, this);
        initView();
        initHeadData();
        initData();
        initListener();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    protected abstract void initHeadData();

    protected abstract void initData();

    protected abstract void initListener();

    public abstract void onClickEvent(View v);

    @Override
    public void onClick(View v) {
        // Subclasses pass this as the click listener, so each such click reaches onClickEvent.
        onClickEvent(v);
    }

    /** The title bar's back arrow ({@code android:onClick="back"}). */
    public void back(View view) {
        finish();
    }

    /**
     * The id must name a TextView in the layout, or the cast or the null view throws.
     */
    public void setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
    }

    @Override
    public void showToastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * These do nothing here; a screen that wants a loading dialog or progress overrides them.
     */
    @Override
    public void showLoadingDialog(String text) {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    public void onProgress(int current, int total) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onActivityResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onActivityDestroy();
        }
        super.onDestroy();
    }
}
