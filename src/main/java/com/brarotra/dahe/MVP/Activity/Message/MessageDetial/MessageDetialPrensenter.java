/*
 * Fetches the address of a message detail page and hands it to the view. getWebUrl adds msg_id,
 * approve_id and type to the base parameters from Token and posts them to the message detail
 * endpoint, tagged with this presenter. On success it prefixes the returned msg_url with BaseURL1
 * and calls setUrl on the view. onActivityDestroy cancels every request carrying that tag.
 */
package com.brarotra.dahe.MVP.Activity.Message.MessageDetial;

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

public class MessageDetialPrensenter extends BasePresenter {
    private Context mContext;
    /**
     * The view is kept here so that the anonymous callback can reach it through
     * MessageDetialPrensenter.this.
     */
    private MessageDetialView view;

    public MessageDetialPrensenter(Context context, MessageDetialView view) {
        super(view);
        this.mContext = context;
        this.view = view;

    }

    @Override
    public void onActivityResume() {

    }


    public void getWebUrl(String id, String type, String approve_id) {
        HttpParams createRequest = Token.createRequest();
        createRequest.put("msg_id", id);
        createRequest.put("approve_id", approve_id);
        createRequest.put("type", type);
        PostRequest<NXResponse> loadData = NXHttpManager.<NXResponse>post(ConstantValue.ServerURL + ConstantValue.MsgDetail)
                .params(createRequest).tag(this);

        loadData.execute(new AppCallBack<NXResponse>(view) {

            private List<Map<String, String>> maps = new ArrayList<>();
            private List<ExaminationApprovalBean> newMessageList = new ArrayList<ExaminationApprovalBean>();

            @Override
            protected void onNiuTanSuccess(Response<NXResponse> response) {
                NXResponse body = response.body();
                // 数据获取成功
                if (body.isSucceed()) {
                    String msg_url = body.getString("msg_url");
                    // msg_url is taken as a path under BaseURL1: a msg_url of /msg/view.jsp?id=5
                    // becomes BaseURL1 followed by /msg/view.jsp?id=5.
                    String jumpUrl = ConstantValue.BaseURL1 + msg_url;
                    MessageDetialPrensenter.this.view.setUrl(jumpUrl);
                }

            }
        });
    }

    @Override
    public void onActivityDestroy() {
        NXHttpManager.getInstance().cancelTag(this);
    }
}
