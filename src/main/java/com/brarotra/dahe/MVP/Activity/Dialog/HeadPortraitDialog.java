/*
 * Bottom dialog with three buttons: take a photo, pick one from the gallery, or cancel. The first
 * two hand the choice to a HeadPortraitView and then close the dialog.
 */
package com.brarotra.dahe.MVP.Activity.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nx.viewlibrary.dialog.BaseDialog;
import com.brarotra.dahe.R;

public class HeadPortraitDialog extends BaseDialog {

    private final Button mBtnPhotograph;
    private final Button mBtnLocal;
    private final Button mBtnCancel;
    private HeadPortraitView view;
    private Context context;

    /**
     * The layout has to be set before findViewById, because the three buttons are looked up in it.
     */
    public HeadPortraitDialog(Context context, HeadPortraitView view) {
        super(context);
        this.view = view;
        this.context = context;
        setContentView(R.layout.dialog_head_portrait);

        mBtnPhotograph = (Button) findViewById(R.id.btn_photograph);
        mBtnLocal = (Button) findViewById(R.id.btn_local);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        // The dialog itself is the click listener for all three buttons, so all clicks go through
        // onClick.
        mBtnPhotograph.setOnClickListener(this);
        mBtnLocal.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_photograph:
                    // The view callback runs before dismiss, so the choice is delivered while the
                    // dialog is still shown.
                    view.getfromePhoto();
                    this.dismiss();
                break;
            case R.id.btn_local:
                    view.doPickPhotoFromGallery();
                    this.dismiss();
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
            default:
                break;
        }
        // The base class's onClick still runs after every click, including ids that match no case.
        super.onClick(v);
    }
}
