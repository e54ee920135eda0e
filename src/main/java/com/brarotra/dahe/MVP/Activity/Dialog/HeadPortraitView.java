/*
 * Callbacks through which the picture dialog hands the user's choice to its host.
 */
package com.brarotra.dahe.MVP.Activity.Dialog;

public interface HeadPortraitView {
    void getfromePhoto();

    void doPickPhotoFromGallery();
}
