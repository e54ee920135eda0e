/*
 * Contract through which the presenter hands a loaded ProcessingPersonBean to the screen.
 */
package com.brarotra.dahe.MVP.Activity.ProcessingPerson;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface IProcessingPersonView extends IBaseView {

    void setData(ProcessingPersonBean data);
}
