/*
 * Callback through which NewsPresenter hands the detail page's path to the activity.
 */
package com.brarotra.dahe.MVP.Activity.NewsList.NewsDetails;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface NewsDetailsView extends IBaseView{


    void getUrl(String msgdetail_url);
}
