/*
 * Callbacks the presenter uses: page 1 replaces the rows, later pages append, and a successful
 * cancel reloads.
 */
package com.brarotra.dahe.MVP.Activity.MineMetting;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface MineMettingView extends IBaseView
{
    void setMettingData(MineMettingBean body);
    void cancelAppointSuccess();
    void addMettingData(MineMettingBean body);
}
