/*
 * Empty response bean for the flow picture screen, adding nothing to BaseBean.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowPic;

import com.nx.httplibrary.deprecate.BaseBean;

public class FlowPicBean extends BaseBean {

}
