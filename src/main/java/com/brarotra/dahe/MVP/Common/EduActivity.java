/*
 * Base activity that clears the launcher badge count each time it resumes and backs the view's
 * loading-dialog calls with at most one CustomLoadingDialog at a time.
 */
package com.brarotra.dahe.MVP.Common;

import com.dalrafen.badger.BadgeUtil;
import com.nx.commonlibrary.BaseActivity.BaseActivity;
import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.brarotra.dahe.MVP.Dialog.CustomLoadingDialog;
import com.brarotra.dahe.R;

/**
 * <br>功能：BaseActivity基类<br>
 */
public abstract class EduActivity<T extends BasePresenter> extends BaseActivity<T> {

    private CustomLoadingDialog mDialog;

    @Override
    protected void onResume() {
        super.onResume();
        BadgeUtil.resetBadgeCount(getApplicationContext());
    }

    @Override
    public void showLoadingDialog(String text) {
        // Closing the current dialog first makes repeated calls replace the dialog rather than
        // stack it. The isFinishing check keeps a dialog from being shown on a closing activity.
        cancelLoadingDialog();
        if (mDialog == null && !isFinishing()) {
            mDialog = new CustomLoadingDialog(this, R.style.CustomLoadingDialog);
            mDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
