/*
 * Loads the contact list and runs keyword searches against the server, turns each returned row map
 * into a MailListBean, and hands the results to a MailListView. loadData posts the token-based
 * request with a one-day cache. On success it builds the full list and flags the entries whose
 * address_id appears in the caller's earlier selection. It then passes both the full list and the
 * matched entries to setData. searchPerson posts the keyword and passes its results to
 * setSearchData. Both requests are tagged with this presenter, so onActivityDestroy can cancel any
 * that are still pending.
 */
package com.brarotra.dahe.MVP.Activity.MailList;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.cache.CacheMode;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MailListPresenter extends BasePresenter {

    private MailListView view;
    private Context mContext;

    public MailListPresenter(Context context, MailListView view) {
        super(view);
        this.view = view;
        this.mContext = context;

    }

    public void getMailList() {
        Token.createRequest();
    }

    /**
     * dataList holds the previously selected contacts; when it is null, no entry is flagged and
     * the view receives an empty checked list.
     */
    public void loadData(List<MailListBean> dataList) {


        HttpParams params = Token.createRequest();


        // IF_NONE_CACHE_REQUEST reuses a cached response if one exists and otherwise hits the
        // network; the cache time is 24*60*60*1000 = 86,400,000 ms, one day.
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.Contract)//
                .params(params)
                .tag(this)//
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(24 * 60 * 60 * 1000L)
                .execute(new AppCallBack<NXResponse>(view) {
                    // Both lists belong to this one callback instance, so separate loadData calls
                    // never add to each other's results.
                    private List<Map<String, String>> maps = new ArrayList<>();
                    private List<MailListBean> homeBeanList = new ArrayList<>();


                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> httpResponse) {

                        NXResponse response = httpResponse.body();

                        // When the server reports failure, this method gives the view no data at
                        // all.
                        if (response.isSucceed()) {


                            // Rows come under the "consult" key; head_img feeds the header field
                            // and type feeds MyType, while the other keys match the setter names.
                            maps = response.getListData("consult");
                            for (int x = 0; x < maps.size(); x++) {
                                MailListBean mailListBean = new MailListBean();
                                mailListBean.setAddress_title(maps.get(x).get("address_title"));
                                mailListBean.setAddress_id(maps.get(x).get("address_id"));
                                mailListBean.setAddress_header(maps.get(x).get("head_img"));
                                mailListBean.setAddress_position(maps.get(x).get("address_position"));
                                mailListBean.setAddress_phone(maps.get(x).get("address_phone"));
                                mailListBean.setAddress_department(maps.get(x).get("address_department"));
                                mailListBean.setAddress_jobs(maps.get(x).get("address_jobs"));
                                mailListBean.setHas_parent(maps.get(x).get("has_parent"));
                                mailListBean.setHas_child(maps.get(x).get("has_child"));
                                mailListBean.setHas_child_num(maps.get(x).get("has_child_num"));
                                mailListBean.setMyType(maps.get(x).get("type"));
                                homeBeanList.add(mailListBean);

                            }

                            List<MailListBean> checkedList = new ArrayList<>();

                            // The first pass flags every bean whose id matches, including
                            // duplicates. The second pass takes only the first match for each
                            // selected entry and keeps dataList order; a selected id absent from
                            // the response adds nothing. Example: dataList ids [5,2] and response
                            // ids [2,5,7] flag 2 and 5, and checkedList becomes [bean 5, bean 2].
                            if (dataList != null) {
                                for (MailListBean bean2 : dataList) {
                                    for (MailListBean bean : homeBeanList) {
                                        if (bean2.getAddress_id().equals(bean.getAddress_id())) {
                                            bean.setChecked(true);
                                        }
                                    }
                                }

                                for (MailListBean bean2 : dataList) {
                                    for (MailListBean bean : homeBeanList) {
                                        if (bean2.getAddress_id().equals(bean.getAddress_id())) {
                                            checkedList.add(bean);
                                            break;
                                        }
                                    }
                                }
                            }
                            // The outer presenter's view receives the data; it is the same object
                            // passed to AppCallBack.
                            MailListPresenter.this.view.setData(homeBeanList, checkedList);


                        }

                    }
                });
    }

    public void searchPerson(String input) {
        HttpParams params = Token.createRequest();
        // The search sends the same token parameters plus the raw user input as "keyword"; unlike
        // loadData, no cache mode or cache time is set.
        params.put("keyword", input);

        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.MailListSearch)//
                .params(params)
                .tag(this)//
                .execute(new AppCallBack<NXResponse>(view) {
                    private List<Map<String, String>> maps = new ArrayList<>();
                    private List<MailListBean> homeBeanList = new ArrayList<>();


                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> httpResponse) {

                        NXResponse response = httpResponse.body();

                        if (response.isSucceed()) {


                            maps = response.getListData("consult");
                            for (int x = 0; x < maps.size(); x++) {
                                MailListBean mailListBean = new MailListBean();
                                mailListBean.setAddress_title(maps.get(x).get("address_title"));
                                mailListBean.setAddress_id(maps.get(x).get("address_id"));
                                mailListBean.setAddress_header(maps.get(x).get("head_img"));
                                mailListBean.setAddress_position(maps.get(x).get("address_position"));
                                mailListBean.setAddress_phone(maps.get(x).get("address_phone"));
                                mailListBean.setAddress_department(maps.get(x).get("address_department"));
                                mailListBean.setAddress_jobs(maps.get(x).get("address_jobs"));
                                // Search results get has_child set to "-1" instead of a server
                                // value, and has_parent and type are left unset, so the view can
                                // tell these beans apart from tree entries.
                                mailListBean.setHas_child("-1");
                                homeBeanList.add(mailListBean);

                            }

                            MailListPresenter.this.view.setSearchData(homeBeanList);


                        }

                    }
                });
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels every request tagged with this presenter, so no callback reaches a destroyed
        // view.
        NXHttpManager.getInstance().cancelTag(this);
    }
}
