/*
 * Callback the remark presenter uses once the server accepts a remark.
 */
package com.brarotra.dahe.MVP.Activity.InputText;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface IInputTextView extends IBaseView {

    void onUpdateRemarkSuccess();
}
