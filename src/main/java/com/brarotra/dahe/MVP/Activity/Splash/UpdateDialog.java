/*
 * Shows an offered update's description and reports the user's choice to an UpdatView. Confirm
 * passes ConstantValue.Base plus the server path to update(). Cancel, and the back key for an
 * optional update, call unUpDate(). With force_update "1", the cancel button is hidden and back
 * exits the process, so the user either downloads or leaves.
 */
package com.brarotra.dahe.MVP.Activity.Splash;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nx.viewlibrary.dialog.BaseDialog;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.R;

public class UpdateDialog extends BaseDialog {
    private UpdatView view;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvUpdataContent;
    private Context context;
    private AppVersion appVersionBean;
    public UpdateDialog(Context context,UpdatView view,AppVersion appVersionBean) {
        super(context);
        this.context = context;
        this.view = view;
        this.appVersionBean = appVersionBean;
        setContentView(R.layout.dialog_update);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvUpdataContent = (TextView) findViewById(R.id.tv_updata_content);
        mTvUpdataContent.setText(appVersionBean.getDescr());
        // Only "1" forces the update; any other value, including null, keeps the cancel button.
        if("1".equals(appVersionBean.getForceUpdate())){
            mTvCancel.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                // The server gives a relative path, so "/apk/new.apk" becomes ConstantValue.Base +
                // "/apk/new.apk".
                view.update(ConstantValue.Base+appVersionBean.getPath());
                dismiss();
                break;
            case R.id.tv_cancel:
                view.unUpDate();
                dismiss();
                break;
        }
        super.onClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //强制更新时直接退出应用
            if("1".equals(appVersionBean.getForceUpdate())){
                dismiss();
                // System.exit ends the whole process, not just this dialog.
                System.exit(0);
            }else{
                view.unUpDate();
                dismiss();
            }
         }

        // Returning false in every case lets the key also reach the default handling.
        return false;
    }
}
