/*
 * Adds submit-finished and failure callbacks to the upload callbacks inherited from
 * IUploadResource.
 */
package com.brarotra.dahe.MVP.Activity.Daily.SendDailyFragment;

import com.brarotra.dahe.MVP.Bean.IUploadResource;

public interface IHandleUpload extends IUploadResource {
    void onSubmitOver();

    void onFailOver();
}
