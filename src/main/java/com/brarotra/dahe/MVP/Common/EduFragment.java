/*
 * Fragment counterpart of the activity base class: it resets the badge count on resume using the
 * fragment's context and shows one loading dialog at a time on the hosting activity.
 */
package com.brarotra.dahe.MVP.Common;

import com.dalrafen.badger.BadgeUtil;
import com.nx.commonlibrary.BaseFragment.BaseFragment;
import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.brarotra.dahe.MVP.Dialog.CustomLoadingDialog;
import com.brarotra.dahe.R;

/**
 * <br>功能：BaseFragment基类<br>
 */
public abstract class EduFragment<T extends BasePresenter> extends BaseFragment<T> {

    private CustomLoadingDialog mDialog;

    @Override
    public void onResume() {
        super.onResume();
        BadgeUtil.resetBadgeCount(mContext);
    }

    @Override
    public void showLoadingDialog(String text) {
        cancelLoadingDialog();
        // The dialog is built on the host activity, so nothing is shown while the fragment is
        // detached or its activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mDialog = new CustomLoadingDialog(getActivity(), R.style.CustomLoadingDialog);
            mDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
