/*
 * Builds a vertical panel of four stacked sections: a human-task comment row, a postscript row, an
 * approval history list and a counter-sign row. Tapping the comment row, or the postscript row in
 * editable style, opens InputTextActivity with a title, the current text and a requestType;
 * FormTextEvent instances with matching request types then update the shown text and stored value
 * on the main thread. The owner pushes data in through the setters, reads values back through the
 * getters, and must call unRegistEventBus when done, because the constructor registers the view
 * with the default EventBus.
 */
package com.brarotra.dahe.MVP.UI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.InputText.InputTextActivity;
import com.brarotra.dahe.MVP.Event.FormTextEvent;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.MVP.Utils.BeanUtils;
import com.brarotra.dahe.R;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowBottomLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private View humanTaskCommentView;
    private View flowPostScriptView;
    private View counterSignView;
    public static final int EDITABLE_STYLE = 0;  //显示 >，点击跳转到编辑
    public static final int VIEW_STYLE = 1;      //不显示 >，不可编辑

    /**
     * Read by setPostScript, but it only restyles the postscript row when set through
     * setPostscriptStyle, which also moves the click listener.
     */
    public int style = EDITABLE_STYLE;
    private LinearLayout mLlComment;
    private NXCustomMyItemLayout mNxCommentLayout;
    private TextView mTvComment;
    private String humanTaskComment;
    private LinearLayout mLlPostscript;

    /**
     * Starts empty rather than null, so getPostScript returns an empty string until text is set.
     */
    private String postScript = "";
    private NXCustomMyItemLayout mNxPostscriptLayout;
    private TextView mTvPostscript;
    private LinearLayout examinesLayout;
    private ImageView mIvPic;
    private TextView mTvName;
    private TextView mTvNodeName;
    private TextView mTvNodeState;
    private TextView mTvStarttime;
    private TextView mTvEndtime;
    private TextView mTvSuggest;
    private TextView mTvCountSign;
    private String counterSignId;
    /**
     * Sent as requestType when the postscript row is tapped; it stays 0, which is
     * FormTextEvent.LIST_ITEM_TYPE, until setPostScript sets it, and setTextData does not act on
     * that type.
     */
    private int postscriptRequestServerType;
    /**
     * Passed along with the postscript tap; empty until setProcessInstId is called.
     */
    private String processInstId = "";


    public FlowBottomLayout(Context context) {
        this(context, null);
    }

    public FlowBottomLayout(Context context, @Nullable AttributeSet attrs) {
        // Constructors chain down to the three-argument form, which passes -1 as defStyleAttr when
        // none is given.
        this(context, attrs, -1);
    }

    public FlowBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        humanTaskCommentView = View.inflate(context, R.layout.layout_flow_human_task_comment, null);
        mLlComment = (LinearLayout) humanTaskCommentView.findViewById(R.id.ll_comment);
        mNxCommentLayout = (NXCustomMyItemLayout) humanTaskCommentView.findViewById(R.id.nx_comment_layout);
        mTvComment = (TextView) humanTaskCommentView.findViewById(R.id.tv_comment);
        // The comment text starts hidden and appears once a non-empty comment arrives or
        // setHumanTaskComment is called.
        mTvComment.setVisibility(GONE);
        // Only the comment row gets its click listener here; the postscript row gets one only from
        // setPostscriptStyle with EDITABLE_STYLE.
        mNxCommentLayout.setOnClickListener(this);

        flowPostScriptView = View.inflate(context, R.layout.layout_flow_postscript, null);
        mLlPostscript = (LinearLayout) flowPostScriptView.findViewById(R.id.ll_postscript);
        mNxPostscriptLayout = (NXCustomMyItemLayout) flowPostScriptView.findViewById(R.id.nx_postscript_layout);
        mTvPostscript = (TextView) flowPostScriptView.findViewById(R.id.tv_postscript);

        examinesLayout = new LinearLayout(context);
        examinesLayout.setOrientation(LinearLayout.VERTICAL);


        counterSignView = View.inflate(context, R.layout.layout_flow_counter_sign, null);
        mTvCountSign = (TextView) counterSignView.findViewById(R.id.tv_count_sign);

        // The order of these addView calls fixes the vertical order of the sections on screen.
        addView(humanTaskCommentView);
        addView(flowPostScriptView);
        addView(examinesLayout);
        addView(counterSignView);
        // Each instance registered here receives every FormTextEvent on the default bus, with no
        // check of which layout opened the input screen, and stays registered until
        // unRegistEventBus runs.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread because it changes views; both postscript types are treated
     * alike and every other request type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTextData(FormTextEvent formTextEvent) {

        if (formTextEvent.getRequestType() == FormTextEvent.POSTSCRIPT_TYPE ||
                formTextEvent.getRequestType() == FormTextEvent.POSTSCRIPT_REQUEST_SERVER_TYPE) {
            // Empty text hides the value, greys the underline and clears postScript.
            if (TextUtil.isEmpty(formTextEvent.getText())) {
                postScript = "";
                mTvPostscript.setVisibility(GONE);
                mNxPostscriptLayout.setUnderLineViewColor(Color.parseColor("#E5E5E5"));
            } else {
                mNxPostscriptLayout.setUnderLineViewColor(Color.WHITE);
                mTvPostscript.setVisibility(VISIBLE);
                postScript = formTextEvent.getText();
                mTvPostscript.setText(formTextEvent.getText());
            }
        } else if (formTextEvent.getRequestType() == FormTextEvent.HUMAN_TASK_COMMENT_TYPE) {

            // Same rule for the comment: empty text hides the value, greys the underline and
            // resets humanTaskComment to an empty string.
            if (TextUtil.isEmpty(formTextEvent.getText())) {
                humanTaskComment = "";
                mTvComment.setVisibility(GONE);
                mNxCommentLayout.setUnderLineViewColor(Color.parseColor("#E5E5E5"));
            } else {
                mNxCommentLayout.setUnderLineViewColor(Color.WHITE);
                mTvComment.setVisibility(VISIBLE);
                humanTaskComment = formTextEvent.getText();
                mTvComment.setText(formTextEvent.getText());
            }
        }

    }

    /**
     * The owner must call this once the view is no longer used, since nothing else here
     * unregisters it from the bus.
     */
    public void unRegistEventBus() {
        EventBus.getDefault().unregister(this);
    }


    public void setPostscriptStyle(int style) {
        this.style = style;
        // Editable style shows the arrow image, uses a white background with a grey underline,
        // hides the text and enables tapping; any other value shows the text on a #F8F8F8
        // background whose underline uses the same colour, and removes the click listener.
        if (style == EDITABLE_STYLE) {
            mLlPostscript.setBackgroundColor(Color.WHITE);
            mNxPostscriptLayout.setRightImageVisible(VISIBLE);
            mNxPostscriptLayout.setBackgroundColor(Color.WHITE);
            mNxPostscriptLayout.setUnderLineViewColor(Color.parseColor("#E5E5E5"));
            mTvPostscript.setVisibility(GONE);
            mNxPostscriptLayout.setOnClickListener(this);
        } else {
            int colorPrimary = Color.parseColor("#F8F8F8");
            mLlPostscript.setBackgroundColor(colorPrimary);
            mNxPostscriptLayout.setRightImageVisible(GONE);
            mTvPostscript.setVisibility(VISIBLE);
            mNxPostscriptLayout.setBackgroundColor(colorPrimary);
            mNxPostscriptLayout.setUnderLineViewColor(colorPrimary);
            mNxPostscriptLayout.setOnClickListener(null);
        }
        // Layout and redraw are requested because child visibility and colours changed.
        requestLayout();
        postInvalidate();
    }

    public void setCounterSignDatas(String id, String name) {
        // The id is stored and the row made visible even when empty; if either id or name is empty
        // the text is cleared, so a name with an empty id shows nothing.
        counterSignId = id;
        counterSignView.setVisibility(VISIBLE);
        if (TextUtil.isEmpty(id) || TextUtil.isEmpty(name)) {
            mTvCountSign.setText("");
        } else {
            mTvCountSign.setText(name);
        }
    }

    public String getPostScript() {
        return postScript;
    }

    /**
     * @param text                        附言内容
     * @param postscriptRequestServerType 点击附言时传给输入页面的 requestType
     */
    public void setPostScript(String text, int postscriptRequestServerType) {
        this.postScript = text;
        this.postscriptRequestServerType = postscriptRequestServerType;
        // Call setPostscriptStyle first, since this reads style. In VIEW_STYLE an empty text hides
        // the whole postscript section; in editable style the text view is always shown, even for
        // empty text, undoing the hiding done by setPostscriptStyle.
        if (style == VIEW_STYLE) {
            if (TextUtil.isEmpty(text)) {
                flowPostScriptView.setVisibility(GONE);
            } else {
                flowPostScriptView.setVisibility(VISIBLE);
                mTvPostscript.setVisibility(VISIBLE);
                mTvPostscript.setText(text);
            }
        } else {
            mTvPostscript.setVisibility(VISIBLE);
            mTvPostscript.setText(text);
        }
    }


    public String getCounterSignId() {
        return counterSignId;
    }

    public void setExaminesDatas(List list) {
        // Existing rows are removed first, so each call replaces the history; a null or empty list
        // leaves the section empty, without its title.
        examinesLayout.removeAllViews();
        try {
            if (list != null && list.size() > 0) {

                View view = View.inflate(context, R.layout.item_form_sub_title, null);
                TextView mTvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
                mTvSubTitle.setText("审批历史");
                examinesLayout.addView(view);
                for (int i = 0; i < list.size(); i++) {
                    BottomExaminesBean bottomExaminesBean = new BottomExaminesBean();
                    // Each element, of any type, is copied into a fresh BottomExaminesBean, and
                    // only that bean's getters are read afterwards.
                    BeanUtils.copyProperties(list.get(i), bottomExaminesBean);
                    View examinesView = View.inflate(context, R.layout.layout_flow_examines, null);
                    // These fields are reassigned on every row, so after the loop they refer to
                    // the last row's views.
                    mIvPic = (ImageView) examinesView.findViewById(R.id.iv_pic);
                    mTvName = (TextView) examinesView.findViewById(R.id.tv_name);
                    mTvNodeName = (TextView) examinesView.findViewById(R.id.tv_node_name);
                    mTvNodeState = (TextView) examinesView.findViewById(R.id.tv_node_state);
                    mTvStarttime = (TextView) examinesView.findViewById(R.id.tv_starttime);
                    mTvEndtime = (TextView) examinesView.findViewById(R.id.tv_endtime);
                    mTvSuggest = (TextView) examinesView.findViewById(R.id.tv_suggest);
                    mTvName.setText(bottomExaminesBean.getAssigneeName());
                    mTvNodeName.setText(bottomExaminesBean.getNodeName());
                    mTvNodeState.setText(bottomExaminesBean.getAction());
                    // An empty start or end time leaves that label as inflated from the layout.
                    if (!StringUtil.isEmpty(bottomExaminesBean.getStartTime())) {
                        mTvStarttime.setText("开始时间 " + bottomExaminesBean.getStartTime());
                    }
                    if (!StringUtil.isEmpty(bottomExaminesBean.getEndTime())) {
                        Log.e("Dev", "bottomExaminesBean.getEndTime()===" + bottomExaminesBean.getEndTime());
                        mTvEndtime.setText("结束时间 " + bottomExaminesBean.getEndTime());
                    }
                    // A missing comment shows a fixed labelled placeholder, while a real comment
                    // is shown as is, without the label prefix.
                    if (TextUtil.isEmpty(bottomExaminesBean.getComment())) {
                        mTvSuggest.setText("意见 " + "无");
                    } else {
                        mTvSuggest.setText(bottomExaminesBean.getComment());
                    }
                    examinesLayout.addView(examinesView);
                }
            }
        } catch (Exception e) {
            // Any exception while copying or building a row is printed and stops the loop; rows
            // already added stay, and layout is still requested.
            e.printStackTrace();
        }
        requestLayout();
        postInvalidate();
    }


    @Override
    public void onClick(View v) {

        // The comment row always sends HUMAN_TASK_COMMENT_TYPE, while the postscript row sends the
        // stored postscriptRequestServerType and processInstId; both pass the current text as
        // defaultText.
        switch (v.getId()) {
            case R.id.nx_comment_layout:
                Intent intent = new Intent(context, InputTextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "意见");
                bundle.putString("defaultText", humanTaskComment);
                bundle.putInt("requestType", FormTextEvent.HUMAN_TASK_COMMENT_TYPE);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.nx_postscript_layout:
                Intent intent1 = new Intent(context, InputTextActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "附言");
                bundle1.putInt("requestType", postscriptRequestServerType);
                bundle1.putString("processInstId", processInstId);
                bundle1.putString("defaultText", postScript);
                intent1.putExtras(bundle1);
                context.startActivity(intent1);
                break;
        }
    }

    public void setHumanTaskComment(String humanTaskComment) {
        // Unlike the empty branch of setTextData, this always shows the text view with a white
        // underline, even for empty text.
        this.humanTaskComment = humanTaskComment;
        mNxCommentLayout.setUnderLineViewColor(Color.WHITE);
        mTvComment.setVisibility(VISIBLE);
        mTvComment.setText(humanTaskComment);
    }

    public String getHumanTaskComment() {
        return humanTaskComment;
    }

    /**
     * Holds the seven string fields that setExaminesDatas fills through BeanUtils.copyProperties
     * and reads back for each row.
     */
    private class BottomExaminesBean implements Serializable {
        private String nodeName;
        private String assigneeName;
        private String assigneePic;
        private String startTime;
        private String endTime;
        private String action;
        private String comment;


        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getAssigneeName() {
            return assigneeName;
        }

        public void setAssigneeName(String assigneeName) {
            this.assigneeName = assigneeName;
        }

        public String getAssigneePic() {
            return assigneePic;
        }

        public void setAssigneePic(String assigneePic) {
            this.assigneePic = assigneePic;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }

    public void setHumanTaskCommentVisible(boolean isVisible) {
        // Hides or shows the whole comment section, row and text together.
        if (isVisible) {
            humanTaskCommentView.setVisibility(VISIBLE);
        } else {
            humanTaskCommentView.setVisibility(GONE);
        }
    }


    public void setProcessInstId(String processInstId) {
        // Read only when the postscript row is tapped, so it can be set at any time before that.
        this.processInstId = processInstId;
    }
}
