/*
 * The fragment's view is built entirely in onCreateView: it inflates the layout, makes the
 * presenter and runs the init hooks. Each new view of the same fragment therefore gets a new
 * presenter and reruns the hooks. The view helpers read rootView and work only after that point;
 * the presenter gets onResume and onDestroy as in the Activity version.
 */
package com.nx.commonlibrary.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.BaseActivity.PresenterFactory;
import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.commonlibrary.BaseView.IBaseView;

/**
 * Base fragment: inflates its layout, makes the presenter named by the type argument, then calls
 * init, initHeadData, initData and initListener in that order; clicks go to onClickEvent.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment
        implements IBaseView, View.OnClickListener {
    protected T mPresenter;
    protected Activity mContext;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity or this cast throws; mContext is set before onCreateView
        // runs.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        rootView = inflater.inflate(getContentLayout(), container, false);
        // The host Activity is the context and the fragment is the view; the search stops at
        // BaseFragment and may return null.
        mPresenter = PresenterFactory.create(this, BaseFragment.class, getActivity());
        init(rootView);
        initHeadData(rootView);
        initData();
        initListener();
        return rootView;
    }

    /**
     * An Integer that is unboxed on inflate, so null throws.
     */
    public abstract Integer getContentLayout();

    protected abstract void init(View rootView);

    protected abstract void initHeadData(View rootView);

    protected abstract void initData();

    protected abstract void initListener();

    public abstract void onClickEvent(View v);

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    public void startActivity(Class<?> cls, boolean isFinish) {
        startActivity(new Intent(getActivity(), cls));
        if (isFinish) {
            // Needs the fragment to be attached, because getActivity() is null otherwise.
            getActivity().finish();
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        rootView.findViewById(viewId).setOnClickListener(listener);
    }

    public void setText(int viewId, String text) {
        ((TextView) rootView.findViewById(viewId)).setText(text);
    }

    public void setVisibility(int viewId, int visibility) {
        rootView.findViewById(viewId).setVisibility(visibility);
    }

    @Override
    public void showToastMessage(String msg) {
        // A message may arrive after the fragment is detached; getActivity() is then null and the
        // toast is skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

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
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onActivityResume();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onActivityDestroy();
        }
        super.onDestroy();
    }
}
