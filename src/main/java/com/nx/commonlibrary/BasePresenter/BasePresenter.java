package com.nx.commonlibrary.BasePresenter;

import android.content.Context;

import com.nx.commonlibrary.BaseView.IBaseView;

/**
 * A presenter holds its screen as {@code view}; the screen tells it when it resumes and when it is
 * destroyed (presenters cancel their tagged requests there).
 */
public abstract class BasePresenter<V extends IBaseView> {
    protected V view;
    protected Context context;

    public BasePresenter(V view) {
        this.view = view;
    }

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public abstract void onActivityResume();

    public abstract void onActivityDestroy();
}
