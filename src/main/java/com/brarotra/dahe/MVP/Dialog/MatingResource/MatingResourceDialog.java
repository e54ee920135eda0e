/*
 * Shows a dialog built from the dialog_matingresource layout, looking up its three buttons once in
 * the constructor and keeping them in final fields.
 */
package com.brarotra.dahe.MVP.Dialog.MatingResource;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nx.viewlibrary.dialog.BaseDialog;
import com.brarotra.dahe.R;

public class MatingResourceDialog extends BaseDialog {

    private final Button mBtnMatingresourceOctopus;
    private final Button mBtnMatingresourceIPPhone;
    private final Button mBtnMatingresourceSure;

    public MatingResourceDialog(Context context) {
        super(context);
        // The content view must be set first, because the findViewById calls below search the
        // views this layout inflates.
        setContentView(R.layout.dialog_matingresource);
        mBtnMatingresourceOctopus = (Button) findViewById(R.id.btn_matingresource_octopus);
        mBtnMatingresourceIPPhone = (Button) findViewById(R.id.btn_matingresource_IPPhone);
        mBtnMatingresourceSure = (Button) findViewById(R.id.btn_matingresource_sure);
    }


    @Override
    public void onClick(View v) {
        // Every id reaches the default branch, so BaseDialog handles all clicks.
        switch (v.getId()){
            default:
                super.onClick(v);
        }
    }

}
