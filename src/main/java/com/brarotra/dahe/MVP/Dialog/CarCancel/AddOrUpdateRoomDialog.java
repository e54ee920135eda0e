/*
 * A two-button confirmation dialog for the meeting-room screen that shows the given message and
 * dismisses on either button. On confirm it calls back into the room view. The shown text selects
 * the callback: text equal to the dialog_cancel string resource cancels the add, and any other
 * text triggers the delete path.
 */
package com.brarotra.dahe.MVP.Dialog.CarCancel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nx.viewlibrary.dialog.BaseDialog;
import com.brarotra.dahe.MVP.Activity.MettingRoomManage.AddOrUpdateMettingRoom.AddOrUpdateMettingRoomView;
import com.brarotra.dahe.R;

public class AddOrUpdateRoomDialog extends BaseDialog {


    private final TextView mTvCarcancelCancle;
    private final TextView mTvCarcancelConfirm;
    private final TextView mTvCarcancelContent;
    private AddOrUpdateMettingRoomView view;
    private Context context;


    /**
     * The tittle argument is both the text shown and, later, the value that picks which callback
     * confirm fires.
     */
    public AddOrUpdateRoomDialog(Context context, String tittle, AddOrUpdateMettingRoomView view) {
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
                // The shown text must equal the localized resource exactly to reach roomAddCancel,
                // and anything else goes to roomAddDelete.
                if (TextUtils.equals(mTvCarcancelContent.getText().toString(), context.getResources().getString(R.string.dialog_cancel))) {

                    view.roomAddCancel();
                } else {
                    view.roomAddDelete();

                }
                break;
        }
        // The base handler runs after the switch, for every click, including views whose id
        // matches neither case.
        super.onClick(v);
    }

}
