/*
 * Callbacks the flow detail screen exposes to its presenter and form converters: receiving loaded
 * and submitted data, adding or deleting attachment images by row position, starting a photo
 * capture and supplying process ids.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail;

import com.nx.commonlibrary.BaseView.IBaseView;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;

import java.io.Serializable;

public interface IFlowDetailView extends IBaseView {
    void setData(FlowDetailBean baseBean);
    
    void setHumanTaskComment(String taskComment);
    
    void getContactsData(final int position, String classTAG);
    
    void deleteImage(FlowDetailBean.DataBean.ConsultBean.FujianBean fujianBean, int position);
    
    void addImage(ImageInfo imageInfo);
    
    void takePic(int position);
    
    void notifyData();
    
    Serializable getprocessDefId();
    
    String getPid();
    
    void setButtonClickData(FlowButtoClicknBean baseBean);
    
    void onPostAssigneerSuccess();
}
