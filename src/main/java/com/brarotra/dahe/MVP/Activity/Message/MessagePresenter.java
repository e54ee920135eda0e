/*
 * Loads pages of messages from the server and turns them into MessageBean lists for the view.
 * getData posts page, pageSize and type on top of the params from Token.createRequest. The success
 * handler parses the "list" rows, and onFinish then passes the collected list to setData for page
 * "1" or to addData otherwise. Both requests are tagged with this presenter, so onActivityDestroy
 * cancels whichever is still running. readOtherMessage posts a message's ids to the detail
 * endpoint and gives the view nothing back.
 */
package com.brarotra.dahe.MVP.Activity.Message;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.deprecate.NXResponse;
import com.nx.httplibrary.okhttp.model.HttpParams;
import com.nx.httplibrary.okhttp.model.Response;
import com.brarotra.dahe.MVP.Activity.ExaminationApproval.ExaminationApprovalBean;
import com.brarotra.dahe.MVP.Common.AppCallBack;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessagePresenter extends BasePresenter {
    private Context mcontext;
    private MessageView view;

    public MessagePresenter(Context context, MessageView view) {
        super(view);
        this.mcontext = context;
        this.view = view;

    }

    /**
     * page arrives as a string; only the exact value "1" makes onFinish replace the list instead
     * of appending.
     */
    public void getData(final String page, final String type) {
        final HttpParams params = Token.createRequest();
        params.put("page", page);
        params.put("pageSize", ConstantValue.pagesize);
        params.put("type", type);

        // Tagging with this presenter lets onActivityDestroy cancel the request when the screen
        // goes away.
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.MsgList)
                .params(params)
                .tag(this)
                .execute(new AppCallBack<NXResponse>(view) {
                    // These fields belong to this one callback instance, so each request collects
                    // its own list and overlapping requests don't mix rows.
                    private List<Map<String, String>> maps = new ArrayList<>();
                    private List<MessageBean> newMessageList = new ArrayList<>();

                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> nxResponseResponse) {
                        NXResponse response = nxResponseResponse.body();
                        // If the response is not marked succeeded, no rows are parsed and onFinish
                        // still hands the empty list to the view.
                        if (response.isSucceed()) {
                            maps = response.getListData("list");
                            for (Map<String, String> map : maps) {
                                MessageBean newMessageBean = new MessageBean();
                                newMessageBean.setMessage_id(StringUtil.toString(map.get("message_id")));
                                newMessageBean.setMessage_name(StringUtil.toString(map.get("message_name")));
                                newMessageBean.setMessage_time(StringUtil.toString(map.get("message_time")));
                                newMessageBean.setMessage_header(StringUtil.toString(map.get("head_img")));
                                newMessageBean.setMessage_type("" + (StringUtil.toString(map.get("message_type"))));
                                newMessageBean.setMessage_title(StringUtil.toString(map.get("message_title")));
                                newMessageBean.setIs_read(StringUtil.toString(map.get("is_read")));
                                newMessageBean.setApprove_id(StringUtil.toString(map.get("approve_id")));
                                newMessageBean.setFunction_type(StringUtil.toString(map.get("function_type")));
                                newMessageList.add(newMessageBean);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Example: getData("2", "1") ends in addData, while getData("1", "1") ends
                        // in setData.
                        if ("1".equals(page))
                            MessagePresenter.this.view.setData(newMessageList);
                        else
                            MessagePresenter.this.view.addData(newMessageList);
                    }

                    @Override
                    public void onError(Response<NXResponse> response) {
                        super.onError(response);
                        // Shows a failure toast in addition to whatever the base callback does.
                        MessagePresenter.this.view.showToastMessage("加载数据失败!");
                    }
                });
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels every request tagged with this presenter, from both getData and
        // readOtherMessage.
        NXHttpManager.getInstance().cancelTag(this);
    }

    /**
     * 请求消息详情，丢弃返回结果
     */
    void readOtherMessage(String msg_id, final String approve_id, String type) {
        final HttpParams params = Token.createRequest();
        params.put("msg_id", msg_id);
        params.put("approve_id", approve_id);
        params.put("type", type);

        // Shares the presenter tag, so leaving the screen also cancels this request if it is still
        // pending.
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.MsgDetail)
                .params(params)
                .tag(this)
                .execute(new AppCallBack<NXResponse>(view) {
                    private List<Map<String, String>> maps = new ArrayList<>();
                    private List<ExaminationApprovalBean> newMessageList = new ArrayList<>();

                    @Override
                    protected void onNiuTanSuccess(Response<NXResponse> nxResponseResponse) {
                        //数据无需填充

                    }
                });
    }
}
