package com.brarotra.dahe.MVP.UI;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.ApprovalDetailActivity;
import com.brarotra.dahe.MVP.Activity.FlowHome.RelatedGroupNameList.RelatedGroupNameListActivity;
import com.brarotra.dahe.MVP.Event.RelatedFlowEvent;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Top of a flow form: the previous and next node, and the related flow. In the editable style a
 * tap on the related flow opens the related-flow picker, whose choice (RelatedFlowEvent) is kept
 * here; in the view style it opens the related flow. Construction registers on EventBus, so the
 * owner must call unRegistEventBus.
 */
public class FlowHeaderLayout extends LinearLayout implements View.OnClickListener {
    public static final int EDITABLE_STYLE = 0;
    public static final int VIEW_STYLE = 1;
    private final View mLlFlowState;
    private final TextView mTvPreviousNode;
    private final TextView mTvNextNode;
    private final NXCustomMyItemLayout mNxRelatedFlow;
    private int style = EDITABLE_STYLE;
    private String processDefKey;
    private String processInstId;
    private String relatedFlowName;
    private String processDefId;

    public FlowHeaderLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_flow_header, this);
        mLlFlowState = findViewById(R.id.ll_flow_state);
        mTvPreviousNode = (TextView) findViewById(R.id.tv_previous_node);
        mTvNextNode = (TextView) findViewById(R.id.tv_next_node);
        mNxRelatedFlow = (NXCustomMyItemLayout) findViewById(R.id.nx_related_flow);
        mNxRelatedFlow.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    public void setFlowRelatedStyle(int style) {
        this.style = style;
        mNxRelatedFlow.setRightImageVisible(style == EDITABLE_STYLE ? VISIBLE : INVISIBLE);
        showRelated();
    }

    /**
     * Shows the previous and next node with the given visibility.
     */
    public void setFlowStateData(String previousNode, String nextNode, int visibility) {
        mTvPreviousNode.setText("上一节点：" + (TextUtil.isEmpty(previousNode) ? "无" : previousNode));
        mTvNextNode.setText("下一节点：" + (TextUtil.isEmpty(nextNode) ? "无" : nextNode));
        mLlFlowState.setVisibility(visibility);
    }

    /**
     * The related flow; all null for none.
     */
    public void setFlowRelatedData(String processDefKey, String processInstId, String relatedFlowName, String processDefId) {
        this.processDefKey = processDefKey;
        this.processInstId = processInstId;
        this.relatedFlowName = relatedFlowName;
        this.processDefId = processDefId;
        showRelated();
    }

    private void showRelated() {
        mNxRelatedFlow.setRightTextViewText(relatedFlowName);
        // In the view style a flow with nothing related shows no related row.
        mNxRelatedFlow.setVisibility(style == VIEW_STYLE && TextUtil.isEmpty(processInstId) ? GONE : VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRelatedFlowEvent(RelatedFlowEvent event) {
        if (style == EDITABLE_STYLE) {
            setFlowRelatedData(event.processDefKey, event.processInstId, event.relatedFlowName, event.processDefId);
        }
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (style == EDITABLE_STYLE) {
            context.startActivity(new Intent(context, RelatedGroupNameListActivity.class)
                    .putExtra("processDefKey", processDefKey).putExtra("processInstId", processInstId));
        } else if (!TextUtil.isEmpty(processInstId)) {
            context.startActivity(new Intent(context, ApprovalDetailActivity.class)
                    .putExtra("processInstId", processInstId).putExtra("type", "4"));
        }
    }

    public String getprocessDefKey() {
        return processDefKey;
    }

    public String getProcessInstId() {
        return processInstId;
    }

    public String getRelatedFlowName() {
        return relatedFlowName;
    }

    public String getProcessDefId() {
        return processDefId;
    }

    public void unRegistEventBus() {
        EventBus.getDefault().unregister(this);
    }
}
