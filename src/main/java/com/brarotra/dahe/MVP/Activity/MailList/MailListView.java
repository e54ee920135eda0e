/*
 * Callbacks through which MailListPresenter delivers loaded contacts, preselected matches, and
 * search results.
 */
package com.brarotra.dahe.MVP.Activity.MailList;

import com.nx.commonlibrary.BaseView.IBaseView;

import java.util.List;

public interface MailListView extends IBaseView {
    void setData(List<MailListBean> homeBeanList, List<MailListBean> personList);

    void setSearchData(List<MailListBean> homeBeanList);


}
