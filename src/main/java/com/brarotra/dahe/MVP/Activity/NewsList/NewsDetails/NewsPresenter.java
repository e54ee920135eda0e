/*
 * Fetches one notice's detail URL by its id. load posts the id, together with the base parameters
 * from Token.createRequest, to ServerURL + NewsDetial; on a successful reply it passes the
 * detail_url field to the view's getUrl, and otherwise it shows the server's message as a toast.
 * Each request is tagged with this presenter, so onActivityDestroy cancels any reply that is still
 * pending.
 */
package com.brarotra.dahe.MVP.Activity.NewsList.NewsDetails;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Activity.ExaminationApproval.ExaminationApprovalBean;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsPresenter extends BasePresenter {

    private Context mContext;
    private NewsDetailsView view;
    public NewsPresenter(Context context,NewsDetailsView v) {
        super(v);
        mContext = context;
        this.view=v;
    }



    /**
     * 根据ID获取详情URL
     */
    public void load(final String msgId) {

        // Starts from the shared parameters built by Token, then adds the notice id.
        HttpParams httpParams = Token.createRequest();

        httpParams.put("id", msgId);

        PostRequest postRequest = NXHttpManager.<NXResponse>post(ConstantValue.ServerURL + ConstantValue.NewsDetial)
                .params(httpParams);

        // Tagging with this presenter lets onActivityDestroy cancel the request by the same tag.
        postRequest.tag(this).execute(new AppCallBack<NXResponse>(view) {

            private List<Map<String, String>> maps = new ArrayList<>();

            private List<ExaminationApprovalBean> newMessageList = new ArrayList<>();

            @Override
            protected void onNiuTanSuccess(Response<NXResponse> response) {

                NXResponse baseResponse = response.body();
                if (baseResponse.isSucceed()) {
                    // An empty detail_url is ignored by getUrl, so the page just stays blank.
                    view.getUrl(baseResponse.getString("detail_url"));
                }else
                {
                    view.showToastMessage(baseResponse.getResMsg());
                }


            }

        });


    }


    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Drops pending requests tagged with this presenter, so no callback reaches a destroyed
        // activity.
        NXHttpManager.getInstance().cancelTag(this);
    }
}
