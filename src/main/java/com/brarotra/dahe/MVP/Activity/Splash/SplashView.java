/*
 * Callbacks the presenter uses to drive the splash screen: a navigation target per startup
 * outcome, the update prompt, download progress and install.
 */
package com.brarotra.dahe.MVP.Activity.Splash;

import com.nx.commonlibrary.BaseView.IBaseView;
import com.nx.httplibrary.okhttp.model.Progress;

import java.io.File;

public interface SplashView extends IBaseView {


    void intentLoginActitity();

    void intentMainActivity();

    void tipUpdataDiolag(AppVersion appVersionBean);

    void intentUnlockActivity(String gestureStatus);

    void installApk(File targetApk);


    void showDownloadPreogress(Progress progress);
}
