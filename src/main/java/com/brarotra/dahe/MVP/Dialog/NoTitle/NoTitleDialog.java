/*
 * Declares ConfirmLintener, which NoNoNomalDialog also uses, and the constructor wires the confirm
 * button to onClick. Each click goes to the base class's onClick first.
 */
package com.brarotra.dahe.MVP.Dialog.NoTitle;

import android.content.Context;
import android.view.View;

import com.nx.viewlibrary.dialog.BaseDialog;
import com.brarotra.dahe.R;

/**
 * 无标题提示框: a fixed message and one confirm button, which closes it and tells the listener.
 */
public class NoTitleDialog extends BaseDialog {
    private ConfirmLintener lintener;

    public interface ConfirmLintener {
        void onConfirm();
    }

    public NoTitleDialog(Context context, ConfirmLintener lintener) {
        super(context);
        this.lintener = lintener;
        setContentView(R.layout.dialog_no_title);
        findViewById(R.id.tv_no_title_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other click reaches only the base class, and this code leaves the dialog open.
        if (v.getId() == R.id.tv_no_title_confirm) {
            dismiss();
            lintener.onConfirm();
        }
    }
}
