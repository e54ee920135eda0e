/*
 * Fetches candidate assignees for a post by POSTing to the HANDLE_PERSON endpoint. It then passes
 * the parsed ProcessingPersonBean to the view.
 */
package com.brarotra.dahe.MVP.Activity.ProcessingPerson;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.PostRequest;
import com.brarotra.dahe.MVP.Common.AppCallBackToBean;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

public class ProcessingPersonPresenter extends BasePresenter<IProcessingPersonView> {

    public ProcessingPersonPresenter(Context context, IProcessingPersonView view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }

    /**
     * Builds the parameters from Token.createRequest() plus postName and the search text. The view
     * is updated only on success.
     */
    void loadData(String postName, String keyWord) {
        HttpParams params = Token.createRequest();
        params.put("postName", postName);
        params.put("keyWord", keyWord);
        // The URL is the server base plus the HANDLE_PERSON path, and the request is tagged with
        // this presenter.
        PostRequest postRequest
                = NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.HANDLE_PERSON)
                .params(params).tag(this);
        // AppCallBackToBean is given the view and parses the body into ProcessingPersonBean; only
        // the success hook is overridden here.
        postRequest.execute(new AppCallBackToBean<ProcessingPersonBean>(view) {
            @Override
            protected void onPocketNonoSuccess(Response<ProcessingPersonBean> response) {
                // The body goes to the view unchecked, and setData reads getData() from it
                // directly.
                view.setData(response.body());
            }
        });
    }
}
