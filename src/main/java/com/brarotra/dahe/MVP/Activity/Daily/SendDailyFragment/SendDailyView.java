/*
 * View contract for the send-daily screen: the presenter calls these methods with results,
 * uploaded images and progress updates.
 */
package com.brarotra.dahe.MVP.Activity.Daily.SendDailyFragment;

import com.nx.commonlibrary.BaseView.IBaseView;
import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;

import java.util.List;

public interface SendDailyView extends IBaseView {

    void getSendDailySuccess(String daily_id);
    void getDetelDailyPictureSuccess();

    void addImage(ImageInfo mImg);

    String getImageKeys();

    void onFailOver();

    /**
     * On a failed upload the presenter calls this with 100, 100.
     */
    void onProgress(int itemSize, int size);
    void setSubmetedUsers(List<MailListBean> submetedUsersList);
}
