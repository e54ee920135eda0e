/*
 * The constructor fills in the message and sends both buttons' clicks to onClick. Each click goes
 * to the base class first, then closes the dialog. Only the confirm button then calls the
 * listener, which uses NoTitleDialog's ConfirmLintener interface.
 */
package com.brarotra.dahe.MVP.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Dialog.NoTitle.NoTitleDialog;
import com.brarotra.dahe.R;
import com.nx.viewlibrary.dialog.BaseDialog;

/**
 * Confirm dialog without a title: the message, 取消 (closes) and 确定 (closes, then tells the
 * listener).
 */
public class NoNoNomalDialog extends BaseDialog {
    private final NoTitleDialog.ConfirmLintener lintener;

    public NoNoNomalDialog(Context context, NoTitleDialog.ConfirmLintener lintener, String message) {
        super(context);
        this.lintener = lintener;
        setContentView(R.layout.dialog_nonomal);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Closing before the callback means the listener runs with the dialog already gone, so it
        // can open another dialog or leave the screen.
        dismiss();
        if (v.getId() == R.id.tv_dialog_confirm) {
            // No null check here, so a confirm tap needs the listener passed to the constructor to
            // be non-null.
            lintener.onConfirm();
        }
    }
}
