/*
 * Loads one page of articles for NewsListView. getLoad posts page, pageSize and type with Token's
 * base parameters, and each call gets its own callback, so its row list and succeed flag belong to
 * that request alone. On success each map under articles becomes a NewsListBean. onFinish then
 * routes the result: onLoadFail if the request did not succeed, setData for page "1", and addData
 * for any other page. Requests are tagged with the presenter, so onActivityDestroy can cancel
 * them.
 */
package com.brarotra.dahe.MVP.Activity.NewsList;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsListPresent extends BasePresenter {

    private Context context;
    private NewsListView view;

    public NewsListPresent(Context context, NewsListView v) {
        super(v);
        this.context = context;
        this.view = v;
    }

    /**
     * 获取消息列表
     * page=页码分页的页码
     * type=列表类型
     */
    public void getLoad(final String page, String type) {

        HttpParams httpParams = Token.createRequest();

        httpParams.put("page", page);

        // pageSize is the same constant the activity uses to tell that the last page has been
        // reached.
        httpParams.put("pageSize", ConstantValue.pagesize);

        httpParams.put("type", type);

        PostRequest postRequest = NXHttpManager.<NXResponse>post(ConstantValue.ServerURL + ConstantValue.NewsListUrl)
                .params(httpParams);

        postRequest.tag(this).execute(new AppCallBack<NXResponse>(view) {

            private List<Map<String, String>> maps = new ArrayList<>();

            private List<NewsListBean> newMessageList = new ArrayList<>();

            // Only the success branch sets this, so a server failure or a callback path that never
            // reaches it counts as a failure in onFinish.
            private boolean succeed = false;

            @Override
            protected void onNiuTanSuccess(Response<NXResponse> response) {

                NXResponse baseResponse = response.body();
                if (baseResponse.isSucceed()) {
                    succeed = true;
                    // Each entry under articles is a map of field names to values, copied field by
                    // field into a bean.
                    maps = baseResponse.getListData("articles");
                    for (Map<String, String> map : maps) {
                        NewsListBean newMessageBean = new NewsListBean();
                        newMessageBean.setId(StringUtil.toString(map.get("id")));
                        newMessageBean.setTitle(StringUtil.toString(map.get("title")));
                        newMessageBean.setPublishTime(StringUtil.toString(map.get("publishTime")));
                        newMessageBean.setSource(StringUtil.toString(map.get("source")));
                        newMessageBean.setContent(StringUtil.toString(map.get("content")));
                        newMessageBean.setDepartment(StringUtil.toString(map.get("department")));
                        newMessageBean.setType(StringUtil.toString(map.get("type")));
                        newMessageList.add(newMessageBean);
                    }
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

                // A failed request leaves the shown list as it is.
                if (!succeed) {
                    // The activity then returns a load-more's page number and stops the
                    // indicators.
                    view.onLoadFail();
                } else if ("1".equals(page)) {
                    // The page number is compared as text, so only exactly "1" replaces the list.
                    view.setData(newMessageList);
                } else {
                    view.addData(newMessageList);
                }

            }

            @Override
            public void onError(Response<NXResponse> response) {
                super.onError(response);
                // Only a toast is shown here; the list and page number are handled by onFinish
                // through the succeed flag.
                view.showToastMessage("加载数据失败!");
            }

        });


    }


    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels pending list requests tagged with this presenter.
        NXHttpManager.getInstance().cancelTag(this);
    }
}
