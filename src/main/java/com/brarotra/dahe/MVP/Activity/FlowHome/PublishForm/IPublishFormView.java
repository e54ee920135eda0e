/*
 * Callbacks the publish-form screen offers its presenter and helpers: load results, picking and
 * removing images, save and commit outcomes, and choosing a processing person. PublishFormActivity
 * implements it.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm;

import com.nx.commonlibrary.BaseView.IBaseView;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;

public interface IPublishFormView extends IBaseView {
    String getprocessDefId();

    void takePic(int position);

    void addImage(ImageInfo imageInfo);

    void deleteImage(PublishFormBean.DataBean.ConsultBean.FujianBean item, int position);

    void setData(PublishFormBean body);

    void notifyData();

    void saveSucess();

    void selectProcessingPerson(String postName, String taskId);

    void commitSucess();

    void onPostAssigneerSuccess();

    void onPostAssigneerError();

    void getNoneData();
}
