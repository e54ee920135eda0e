/*
 * Feedback view callbacks for the result of a picture removal and the outcome of a submit.
 */
package com.brarotra.dahe.MVP.Activity.MineSuggestionBox;

import com.nx.commonlibrary.BaseView.IBaseView;

/**
 * 功能描述：意见反馈 视图接口
 */
public interface MineSuggestionBoxView extends IBaseView {
    void DelectImage(boolean success, String resMsg, int position);

    void LoadSucceed(boolean ok);

}
