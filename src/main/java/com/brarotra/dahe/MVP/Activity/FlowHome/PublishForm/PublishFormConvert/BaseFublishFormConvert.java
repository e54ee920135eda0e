/*
 * Base for the publish-form row binders: it ties the group adapter's convert to form entries and
 * the form view, and passes the context to the parent constructor.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormConvert;

import android.content.Context;

import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.IPublishFormView;
import com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm.PublishFormBean;
import com.brarotra.dahe.MVP.Adapter.GroupAdapter.BaseGroupAdapterConvert;

public abstract class BaseFublishFormConvert extends BaseGroupAdapterConvert<PublishFormBean.DataBean.ConsultBean,IPublishFormView>{

    public PublishFormBean.DataBean.ConsultBean item;

    public BaseFublishFormConvert(Context context){
        super(context);
    }

}
