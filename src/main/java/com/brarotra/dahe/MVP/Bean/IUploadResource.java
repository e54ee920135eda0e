/*
 * View contract for uploads: progress reports, the current image key string, and adding an image.
 */
package com.brarotra.dahe.MVP.Bean;

import com.nx.commonlibrary.BaseView.IBaseView;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;

public interface IUploadResource extends IBaseView {
    @Override
    public void onProgress(int progress,int total);
    public String getImageKeys();
    void addImage(ImageInfo uploadimage);

}
