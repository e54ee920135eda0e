/*
 * Loads one user's business card from the server and hands it to a MineBusinessCardView. loadData
 * posts the id along with the common request fields from Token. It then copies the response fields
 * into a MineBusinessCardBean and calls setData, or shows the server message when the response
 * reports failure. Requests are tagged with the presenter so onActivityDestroy can cancel any that
 * are still pending.
 */
package com.brarotra.dahe.MVP.Activity.MineBussinessCard;

import android.content.Context;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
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

public class MineBusinessCardPresenter extends BasePresenter {
    private final Context mContext;
    private MineBusinessCardView view;

    public MineBusinessCardPresenter(Context context, MineBusinessCardView view) {
        super(view);
        this.mContext = context;
        this.view = view;
    }

    public void loadData(String id) {
        HttpParams params = Token.createRequest();
        params.put("id", id);
        NXHttpManager.post(ConstantValue.ServerURL + ConstantValue.MineCard)
                .params(params).tag(this).execute(new AppCallBack<NXResponse>(view) {
            private List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
            private List<ExaminationApprovalBean> newMessageList = new ArrayList<ExaminationApprovalBean>();

            @Override
            protected void onNiuTanSuccess(Response<NXResponse> nxResponse) {
                NXResponse response = nxResponse.body();
                if (response.isSucceed()) {
                    MineBusinessCardBean bean = new MineBusinessCardBean();
                    bean.setUser_department(response.getString("user_department"));
                    bean.setUser_mobile(response.getString("user_mobile"));
                    bean.setUser_email(response.getString("user_email"));
                    bean.setUser_position(response.getString("user_position"));
                    bean.setUser_name(response.getString("user_name"));
                    bean.setUser_post(response.getString("user_post"));
                    bean.setUser_auth(response.getString("user_auth"));
                    // BaseURL1 is prepended to head_img; the result is the URL the views load and
                    // the one the own-card screen stores in Token.
                    bean.setUser_header(ConstantValue.BaseURL1 + response.getString("head_img"));
                    view.setData(bean);

                } else {
                    // On failure no bean is delivered, so the views keep whatever they showed
                    // before.
                    view.showToastMessage(response.getResMsg());
                }
            }
        });
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {
        // Cancels the card requests that loadData tagged with this presenter.
        NXHttpManager.getInstance().cancelTag(this);
    }
}
