/*
 * Shows a message with cancel and confirm buttons and hands both clicks to a listener supplied by
 * the caller. The dialog's own onClick is not attached to these buttons, so the caller's listener
 * decides whether to dismiss.
 */
package com.brarotra.dahe.MVP.Dialog.CarCancel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nx.viewlibrary.dialog.BaseDialog;
import com.brarotra.dahe.R;

public class CarCancelDialog extends BaseDialog {


    private final TextView mTvCarcancelCancle;
    private final TextView mTvCarcancelConfirm;
    private final TextView mTvCarcancelContent;
    private Context context;


    public CarCancelDialog(Context context, View.OnClickListener onClickListener, String text, String tag) {
        super(context);
        this.context=context;
        setContentView(R.layout.dialog_carcancel);
        mTvCarcancelCancle = findViewById(R.id.tv_carcancel_cancel);
        mTvCarcancelConfirm = findViewById(R.id.tv_carcancel_confirm);
        mTvCarcancelContent = findViewById(R.id.tv_carcancel_content);
        mTvCarcancelContent.setText(text);
        mTvCarcancelCancle.setOnClickListener(onClickListener);
        mTvCarcancelConfirm.setOnClickListener(onClickListener);
        // Both buttons carry the same tag, so a listener shared by several dialogs can tell which
        // request was answered, and the view id tells cancel from confirm.
        mTvCarcancelConfirm.setTag(tag);
        mTvCarcancelCancle.setTag(tag);
    }


}
