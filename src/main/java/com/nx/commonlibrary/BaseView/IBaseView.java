package com.nx.commonlibrary.BaseView;

/**
 * What every screen offers its presenter: messages, the loading dialog and upload progress.
 */
public interface IBaseView {

    void showToastMessage(String msg);

    void showLoadingDialog(String text);

    void cancelLoadingDialog();

    void onProgress(int current, int total);
}
