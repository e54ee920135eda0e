package com.brarotra.dahe.MVP.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.brarotra.dahe.R;

/**
 * The loading dialog shown while a request runs: a spinner and "正在加载...".
 */
public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_custom_loading);
        setCanceledOnTouchOutside(false);
    }
}
