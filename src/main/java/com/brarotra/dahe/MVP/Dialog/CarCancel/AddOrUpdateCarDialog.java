/*
 * A two-button confirmation dialog that shows the given message and dismisses on either button. On
 * confirm it also calls back into the car view. The message text decides the callback: if it
 * equals the dialog_cancel string resource the add is cancelled, and any other text leads to a
 * delete.
 */
package com.brarotra.dahe.MVP.Dialog.CarCancel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nx.viewlibrary.dialog.BaseDialog;
import com.brarotra.dahe.MVP.Activity.CarManage.AddOrUpdateCar.AddOrUpdateCarView;
import com.brarotra.dahe.R;

public class AddOrUpdateCarDialog extends BaseDialog {


    private final TextView mTvCarcancelCancle;
    private final TextView mTvCarcancelConfirm;
    private final TextView mTvCarcancelContent;
    private AddOrUpdateCarView view;
    private Context context;


    /**
     * The tittle argument is both the text shown and, later, the value that picks which callback
     * confirm fires.
     */
    public AddOrUpdateCarDialog(Context context, String tittle, AddOrUpdateCarView view) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_carcancel);
        mTvCarcancelCancle = findViewById(R.id.tv_carcancel_cancel);
        mTvCarcancelConfirm = findViewById(R.id.tv_carcancel_confirm);
        mTvCarcancelContent = findViewById(R.id.tv_carcancel_content);
        mTvCarcancelContent.setText(tittle);
        mTvCarcancelCancle.setOnClickListener(this);
        mTvCarcancelConfirm.setOnClickListener(this);
        this.view = view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_carcancel_cancel:
                dismiss();
                break;
            case R.id.tv_carcancel_confirm:
                dismiss();
                // The comparison is made against the localized resource string, so a caller must
                // pass exactly that string to get carAddCancel.
                if (TextUtils.equals(mTvCarcancelContent.getText().toString(), context.getResources().getString(R.string.dialog_cancel))) {

                    view.carAddCancel();
                } else {
                    view.carAddDelete();
                }
                break;
        }
        // The base handler runs after the switch, for every click, including views whose id
        // matches neither case.
        super.onClick(v);
    }

}
