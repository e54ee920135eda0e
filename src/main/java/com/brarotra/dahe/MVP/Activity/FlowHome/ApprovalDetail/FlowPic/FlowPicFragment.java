/*
 * Shows a process flow graph image loaded straight from the server by URL, and opens it in a
 * full-screen picture viewer when tapped. init reads the process id and image type from the host
 * activity's intent. initData then builds the image URL from them, stores it in imgUrl and loads
 * it. The click listener passes the URL last stored in imgUrl to the viewer. The presenter is
 * never called from this fragment.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowPic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nx.commonlibrary.BaseFragment.BaseFragment;
import com.nx.commonlibrary.Utils.LogUtil;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.UI.PicScan.PicScanActivity;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.MVP.Utils.ActivityAnimationUtils;
import com.brarotra.dahe.MVP.Utils.NXGlideUtils.NXGlide;
import com.brarotra.dahe.R;

import java.util.ArrayList;
import java.util.Random;

public class FlowPicFragment extends BaseFragment<FlowPicPresenter> implements IFlowPicView {


    private ImageView mIvFlowPic;
    /**
     * Last built graph URL, including its random suffix and, for definition graphs, the token; the
     * viewer receives exactly this string.
     */
    private String imgUrl;
    private String processInstId;
    private String img_url_type;

    @Override
    public Integer getContentLayout() {
        return R.layout.fragment_flow_pic;
    }

    @Override
    protected void init(View rootView) {
        mIvFlowPic = (ImageView) rootView.findViewById(R.id.iv_flow_pic);
        //得到上一个页面传过来的ProcessInstId
        Intent intent = getActivity().getIntent();
        processInstId = intent.getStringExtra("processInstId");
        // A null, empty or "1" value selects the instance-history graph in initData; any other
        // value selects the definition graph.
        img_url_type = intent.getStringExtra("img_url_type");

    }



    @Override
    protected void initHeadData(View rootView) {

    }

    @Override
    protected void initData() {
        if(TextUtil.isEmpty(img_url_type) || img_url_type.equals("1")){
            imgUrl = ConstantValue.ServerURL + "rs/android/workspace/processRelation-graphHistoryProcessInstance?processInstId=" + processInstId + "&random=" + getRandom();
            LogUtil.d("imgUrl=" + imgUrl);
            NXGlide.loadRectImg(imgUrl,mIvFlowPic);
        }else{
            // Here the same processInstId value is sent as bpmProcessId, and the token is placed
            // in the query string itself.
            imgUrl = ConstantValue.ServerURL + "rs/android/workspace/processRelation-graphProcessDefinition?bpmProcessId=" + processInstId + "&token=" + Token.getToken() + "&random=" + getRandom();
            // the URL carries the token, so only the process id is logged
            LogUtil.d("imgUrl bpmProcessId=" + processInstId);
            NXGlide.loadRectImg(imgUrl,mIvFlowPic);
        }

    }

    /**
     * Returns a value from 0 to 999, appended as the random query value so that repeated loads
     * usually request a different URL.
     */
    private int getRandom() {
        Random random = new Random();
        return random.nextInt(1000);
    }

    @Override
    protected void initListener() {
        mIvFlowPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                list.add(imgUrl);
                Intent intent = new Intent(getActivity(), PicScanActivity.class);
                intent.putExtra("backgroundColor", "#ffffff");
                intent.putStringArrayListExtra("img_urls", list);
                intent.putExtra("position", 0);
                ActivityAnimationUtils.startNewActivity(getActivity(), intent);
            }
        });
    }

    @Override
    public void onClickEvent(View view) {

    }

}
