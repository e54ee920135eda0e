/*
 * View contract for the picture uploader: add an uploaded picture, show progress, and return the
 * picture keys to submit.
 */
package com.brarotra.dahe.MVP.Activity.MineSuggestionBox;

import com.nx.commonlibrary.BaseView.IBaseView;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;

/**
 * 上传资源接口
 */
public interface IUploadResource extends IBaseView {

    abstract void addImage(ImageInfo info);

    @Override
    abstract void onProgress(int current, int total);

    abstract String getImageKeys();

}
