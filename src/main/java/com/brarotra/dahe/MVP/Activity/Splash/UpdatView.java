/*
 * Answers from the update dialog: accept with download URL, or decline.
 */
package com.brarotra.dahe.MVP.Activity.Splash;

public interface UpdatView {


    void update(String path);

    void unUpDate();
}
