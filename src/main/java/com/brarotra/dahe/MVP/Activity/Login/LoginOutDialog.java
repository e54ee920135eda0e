/*
 * Builds a two-button confirmation dialog from its layout and sends both buttons to one onClick.
 */
package com.brarotra.dahe.MVP.Activity.Login;

import android.content.Context;
import android.view.View;

import com.brarotra.dahe.R;
import com.nx.viewlibrary.dialog.BaseDialog;

/**
 * Asks "确定退出登录吗？"; 确定 closes the dialog and logs out through the caller's Outlogin.
 */
public class LoginOutDialog extends BaseDialog {
    /**
     * Must not be null, because confirm calls it without a check.
     */
    private final Outlogin outlogin;

    public interface Outlogin {
        void outlogin();
    }

    public LoginOutDialog(Context context, Outlogin outlogin) {
        super(context);
        this.outlogin = outlogin;
        setContentView(R.layout.dialog_login_out);
        findViewById(R.id.tv_login_out_cancel).setOnClickListener(this);
        findViewById(R.id.tv_login_out_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for either button, so cancel needs no branch of its own. The logout
        // callback runs only for confirm, after the dialog has closed.
        dismiss();
        if (v.getId() == R.id.tv_login_out_confirm) {
            outlogin.outlogin();
        }
        super.onClick(v);
    }
}
