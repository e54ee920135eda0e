/*
 * Shows one approval flow as a scrolling form, with a header for node state and the related flow
 * and a footer for review history, postscript and comment, and builds a row of action buttons from
 * the server's button list. The presenter's answer reaches setData, which keeps it in
 * responseData. The adapter, the event handlers and the activity results then edit that data's
 * form rows in place, and accessServer sends the whole object back. Results from the address book,
 * text input, handler picker and image picker come back as EventBus events or activity results and
 * are written into the same data.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.LogUtil;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.ApprovalDetailActivity;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailBean.DataBean.AssociateProcessInfoBean;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailBean.DataBean.ConsultBean;
import com.brarotra.dahe.MVP.Activity.FlowHome.ApprovalDetail.FlowDetail.FlowDetailBean.DataBean.ConsultBean.FujianBean;
import com.brarotra.dahe.MVP.Activity.InputText.InputTextActivity;
import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.Activity.MailList.MailListPickActivity;
import com.brarotra.dahe.MVP.Activity.ProcessingPerson.ProcessingPersonActivity;
import com.brarotra.dahe.MVP.Common.EduFragment;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Dialog.NoNoNomalDialog;
import com.brarotra.dahe.MVP.Dialog.NoTitle.NoTitleDialog;
import com.brarotra.dahe.MVP.Event.FormTextEvent;
import com.brarotra.dahe.MVP.Event.MailListEvent;
import com.brarotra.dahe.MVP.Event.PermissionListEvent;
import com.brarotra.dahe.MVP.Event.PostAssigneerSuccessEvent;
import com.brarotra.dahe.MVP.Event.ProcessingPersonEvent;
import com.brarotra.dahe.MVP.UI.FlowBottomLayout;
import com.brarotra.dahe.MVP.UI.FlowHeaderLayout;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;
import com.brarotra.dahe.MVP.Utils.NumberToCN;
import com.brarotra.dahe.MVP.Utils.PhotoHelper;
import com.brarotra.dahe.R;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class FlowDetailFragment extends EduFragment<FlowDetailPresenter> implements IFlowDetailView, NoTitleDialog.ConfirmLintener {

    private RefreshListView mList;
    private ApprovalFormAdapte mAdapte;
    private PhotoHelper mPhotoHelper;
    /**
     * Request code for the multi-image selector; onActivityResult only reads selector results
     * under this code.
     */
    private static final int REQUEST_CODE = 732;
    private ArrayList<String> mResults;
    private String capturePath;
    /**
     * Index into datas of the row whose attachment is being picked; only one pick can be pending
     * at a time, since a second takePic overwrites it.
     */
    private int fujianPosition;
    /**
     * Maximum number of images the selector allows per pick.
     */
    private int PicNum = 1;
    /**
     * Type of the most recently clicked bottom button; onConfirm and onMailListEvent branch on it
     * after the button's screen or dialog returns.
     */
    private String responseButtonType;
    private FlowBottomLayout bottomLayout;
    private FlowHeaderLayout headerLayout;
    private LinearLayout mLlBottom;

    /**
     * Form rows of the current response, assigned in setData; handlers index into it by the
     * position carried in events.
     */
    private List<FlowDetailBean.DataBean.ConsultBean> datas;
    private String listCategory;
    private FlowDetailBean.DataBean responseData;
    private String processDefId;
    /**
     * People chosen through the last button-driven address book pick, sent back as checked_datas
     * so the picker reopens with them already ticked.
     */
    private List<MailListBean> tempClickMailList = new ArrayList<>();
    /**
     * Screen mode derived from the intent's type in initData: "0" shows the node state row and
     * runs the required-field check before submitting, "1" and "2" do neither.
     */
    private String adapterType = "0";
    private String type;
    private String processInstId;
    private String taskId;

    @Override
    protected void init(View rootView) {
        // Registration lets the @Subscribe methods below receive events; onDestroy unregisters it,
        // so events posted after destruction are not delivered here.
        EventBus.getDefault().register(this);
        mList = (RefreshListView) rootView.findViewById(R.id.lv_form);
        mList.setHeadAndFoot(false, false);//上拉下载关闭
        mLlBottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);

        headerLayout = new FlowHeaderLayout(getContext());
        headerLayout.setFlowRelatedStyle(1);
        mList.addHeaderView(headerLayout);
        bottomLayout = new FlowBottomLayout(getContext());
        mList.addFooterView(bottomLayout);

        mAdapte = new ApprovalFormAdapte(getContext(), this);
        mList.setAdapter(mAdapte);
        //拍照相关
        mPhotoHelper = new PhotoHelper(getContext(), capturePath);
    }

    @Override
    protected void initHeadData(View rootView) {

    }

    @Override
    protected void initData() {
        // All four values come from the host activity's intent and may be null; taskId can later
        // be replaced by setData or setButtonClickData.
        type = getActivity().getIntent().getStringExtra("type");
        processInstId = getActivity().getIntent().getStringExtra("processInstId");
        listCategory = getActivity().getIntent().getStringExtra("listCategory");
        taskId = getActivity().getIntent().getStringExtra("taskId");
        // Maps type to adapterType: "0" gives "0"; "1", "2" and "3" give "1"; "4" gives "2". An
        // empty or unknown type leaves the default "0". For example, type "3" yields "1", so
        // accessServer skips checkOk and setData hides the node state row.
        if (!TextUtil.isEmpty(type)) {
            switch (type) {
                case "0":
                    adapterType = "0";
                    break;
                case "1":
                    adapterType = "1";
                    break;
                case "2":
                    adapterType = "1";
                    break;
                case "3":
                    adapterType = "1";
                    break;
                case "4":
                    adapterType = "2";
                    break;
            }
        }

        // Requests the flow detail; the presenter delivers the answer to setData.
        mPresenter.getData(processInstId,adapterType, listCategory, taskId);
        //适配表格
        mAdapte = new ApprovalFormAdapte(getContext(), this);
        mList.setAdapter(mAdapte);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public Integer getContentLayout() {
        return R.layout.activity_approval_form;
    }

    @Override
    public void onDestroy() {
        // Header and footer layouts hold their own EventBus registrations, so each is released
        // here along with the adapter before the fragment itself unregisters.
        bottomLayout.unRegistEventBus();
        headerLayout.unRegistEventBus();
        if (mAdapte != null) {
            mAdapte.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //权限界面选择一个人
    @Subscribe
    public void setPomissionListData(PermissionListEvent event) {
        // Finds the attachment in the row at the event's position whose image URL matches, and
        // stores the chosen node id and name on it. Only the first match is updated. If none
        // matches, no attachment changes, but the list is still refreshed.
        ConsultBean fujian = datas.get(event.getPosition());
        for (FujianBean bean : fujian.getFujian()) {
            if (event.getUrl().equals(bean.getImgUrl())) {
                bean.setNodeId(event.getSelectId());
                bean.setNodeName(event.getSelectName());
                break;
            }
        }
        mAdapte.notifyDataSetChanged();
    }

    /**
     * EventBus通知
     *
     * @param event
     */
    @Subscribe
    public void setTextData(FormTextEvent event) {
        // LIST_ITEM_TYPE carries text entered for a form row. Before storing it, any
        // amount-in-words row linked to the same upload key gets the text converted into its
        // written form.
        if (event.getRequestType() == FormTextEvent.LIST_ITEM_TYPE) {
            //显示大写金额
            for (ConsultBean bean : datas) {
                if (!StringUtil.isEmpty(event.getUploadkey())) {
                    //是金额
                    if ("amountInWordField".equals(bean.getType()) && event.getUploadkey().equals(bean.getExtValue())) {
                        //判断先找到是哪个模块
                        BigDecimal money = new BigDecimal(Double.parseDouble(event.getText()));
                        bean.setValue(NumberToCN.number2CNMontrayUnit(money));
                        break;
                    }
                }
            }
            // The raw text is stored on the row named by the first element of the request id,
            // whether or not a linked amount row was found.
            datas.get(event.getRequestId()[0]).setValue(event.getText());
            mAdapte.notifyDataSetChanged();
        } else if (event.getRequestType() == FormTextEvent.END_PROGRESS_TYPE) {
            responseData.setButtonValue(event.getText());
            accessServer();
        }
    }

    @Override
    public String getPid() {
        return processInstId;
    }


    @Override
    public void takePic(int position) {
        // Remembers the row that picked images belong to; addImage reads this index.
        this.fujianPosition = position;
        // Opens the selector with the camera option, at most PicNum images and the given minimum
        // image size; picked paths return to onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(getContext(), ImagesSelectorActivity.class);
        // 是否显示拍照
        intent.putExtra("selector_show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("selector_max_image_number", PicNum);
        // 图片最小尺寸
        intent.putExtra("selector_min_image_size", 100000);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void addImage(ImageInfo imageInfo) {
        // Appends a new attachment holding only the image URL to the row chosen in takePic,
        // creating the list first if the row has none; node id and name stay unset until a
        // PermissionListEvent fills them.
        List<FujianBean> fujianBeans = datas.get(fujianPosition).getFujian();
        if (fujianBeans == null) {
            fujianBeans = new ArrayList<>();
            datas.get(fujianPosition).setFujian(fujianBeans);
        }
        FujianBean bean = new FlowDetailBean.DataBean.ConsultBean.FujianBean();
        bean.setImgUrl(imageInfo.getUrl());
        fujianBeans.add(bean);
        mAdapte.notifyDataSetChanged();
    }

    @Override
    public void deleteImage(FujianBean item, int position) {
        // Removes the attachment whose image URL matches the given item from the row at position;
        // a row with no attachment list is left as is, but the list is still refreshed.
        List<FujianBean> fujianBeans = datas.get(position).getFujian();
        if (fujianBeans != null) {
            for (FujianBean bean : fujianBeans) {
                if (bean.getImgUrl().equals(item.getImgUrl())) {
                    fujianBeans.remove(bean);
                    break;
                }
            }
            fujianBeans.remove(item);
        }
        mAdapte.notifyDataSetChanged();
    }

    /**
     * 初始化数据
     *
     * @param body
     */
    @Override
    public void setData(FlowDetailBean body) {
        responseData = body.getData();
        // A non-empty task id from the server replaces the one read from the intent, so later
        // handler assignments use the server's task.
        if (!TextUtil.isEmpty(body.getData().getTaskId())) {
            taskId = body.getData().getTaskId();
        }
        // The host must be ApprovalDetailActivity, or this cast throws ClassCastException.
        ApprovalDetailActivity approvalDetailActivity = (ApprovalDetailActivity) getActivity();
        approvalDetailActivity.setFlowTitle(responseData.getTaskInfoSubject());
        datas = responseData.getConsult();
        mAdapte.setData(datas);
        processDefId = body.getData().getProcessDefId();
        // The node state row is shown only in mode "0".
        headerLayout.setFlowStateData(responseData.getPreviousNode(), responseData.getNextNode(), adapterType.equals("0") ? View.VISIBLE : View.GONE);
        if (responseData.getAssociateProcessInfo() != null && responseData.getAssociateProcessInfo().size() > 0) {
            // Only the first associated process is shown in the header, even if the server returns
            // several.
            AssociateProcessInfoBean associateProcessInfoBean = responseData.getAssociateProcessInfo().get(0);
            headerLayout.setFlowRelatedData(associateProcessInfoBean.getAssociateProcDefKey(),
                    associateProcessInfoBean.getAssociateProcInstId(), associateProcessInfoBean.getAssociateProcInstName(), associateProcessInfoBean.getAssociateProcDefId());
        } else {
            // With no associated process the related flow is cleared.
            headerLayout.setFlowRelatedData(null, null, null, null);
        }

        mAdapte.setData(responseData.getConsult());
        bottomLayout.setExaminesDatas(body.getData().getHistoryRecords());
        // Postscript state "1" selects style 0; any other value, including null, selects style 1.
        bottomLayout.setPostscriptStyle("1".equals(body.getData().getPostScriptState()) ? 0 : 1);
        bottomLayout.setProcessInstId(body.getData().getProcessInstId());
        bottomLayout.setPostScript(body.getData().getPostScript(), FormTextEvent.POSTSCRIPT_REQUEST_SERVER_TYPE);
        // The comment box is visible only when the status is exactly "0".
        bottomLayout.setHumanTaskCommentVisible("0".equals(body.getData().getHumanTaskCommentStatus()));
        bottomLayout.setHumanTaskComment(body.getData().getHumanTaskComment());
        setBottomButton(body);
    }


    /**
     * Code of the most recently clicked button; accessServer writes it into responseData before
     * each submit.
     */
    private String resPonseButtonCode;

    /**
     * Replaces the bottom bar's contents with one button per server entry. With a null or empty
     * list the bar is hidden and no buttons are created.
     */
    private void setBottomButton(FlowDetailBean body) {
        List<FlowDetailBean.DataBean.ButtonsBean> buttonList = body.getData().getButtons();
        if (buttonList != null && buttonList.size() != 0) {
            mLlBottom.removeAllViews();
            for (final FlowDetailBean.DataBean.ButtonsBean button : buttonList) {
                View childView = View.inflate(getContext(), R.layout.item_approval_button, null);
                Button child = (Button) childView.findViewById(R.id.btn_child);
                child.setText(button.getButtonText());
                //自适应
                childView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                mLlBottom.addView(childView);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A button without a type only logs and does nothing.
                        if (TextUtil.isEmpty(button.getButtonType())) {
                            LogUtil.e("buttonType为空");
                        } else {
                            // Code and type are stored before dispatching, because the dialog,
                            // picker and input screens report back later and onConfirm and
                            // onMailListEvent read them then.
                            resPonseButtonCode = button.getButtonCode();
                            responseButtonType = button.getButtonType();
                            responseData.setClickButton(resPonseButtonCode);
                            // "0" submits at once. "1" and "4" ask for confirmation, then
                            // onConfirm submits for "1" or asks for a reason for "4". "2" and "3"
                            // open the multi-person address book, and onMailListEvent submits for
                            // "3" or shows the names in the footer for "2". "5" opens the handler
                            // picker.
                            switch (button.getButtonType()) {
                                case "0"://提交
                                    accessServer();
                                    break;
                                case "1"://终止
                                    NoNoNomalDialog dialog = new NoNoNomalDialog(getContext(), FlowDetailFragment.this, "确认终止吗？");
                                    dialog.show();
                                    break;
                                case "2":
                                    Intent intent = new Intent(getActivity(), MailListPickActivity.class);
                                    intent.putExtra("status", 2);
                                    intent.putExtra("isSingleChecked", false);
                                    // Tagging the pick with this class name makes onMailListEvent
                                    // treat the result as a button pick rather than a form row
                                    // update.
                                    intent.putExtra("CLASS_TAG", FlowDetailFragment.class.getName());//普通选择，不指定位置
                                    intent.putExtra("checked_datas", (Serializable) tempClickMailList);//选中的人
                                    getActivity().startActivity(intent);
                                    break;
                                case "3":
                                    intent = new Intent(getActivity(), MailListPickActivity.class);
                                    intent.putExtra("status", 2);
                                    intent.putExtra("isSingleChecked", false);
                                    intent.putExtra("CLASS_TAG", FlowDetailFragment.class.getName());//普通选择，不指定位置
                                    intent.putExtra("checked_datas", (Serializable) tempClickMailList);//选中的人
                                    getActivity().startActivity(intent);
                                    break;
                                case "4":
                                    NoNoNomalDialog dialog1 = new NoNoNomalDialog(getContext(), FlowDetailFragment.this, "确认终止吗？");
                                    dialog1.show();
                                    break;
                                case "5"://指定岗位
                                    // The post name is the button's value; an empty value shows a
                                    // toast and opens nothing.
                                    String postName = button.getButtonValue();
                                    if (TextUtil.isEmpty(postName)) {
                                        Toast.makeText(getActivity(), "缺乏岗位名称", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent1 = new Intent(getActivity(), ProcessingPersonActivity.class);
                                        intent1.putExtra("postName", postName);
                                        getActivity().startActivity(intent1);
                                    }
                                    break;
                            }
                        }
                    }
                });
            }
        } else {
            mLlBottom.setVisibility(View.GONE);
        }
    }

    //请求通讯录
    @Override
    public void getContactsData(int position, String classTAG) {
        // Rebuilds the row's current selection from its comma-separated extValue so the picker
        // opens with those people ticked. For example, "12,34" yields two beans with ids "12" and
        // "34", "12" yields one, and an empty value yields none.
        ConsultBean pickedData = responseData.getConsult().get(position);
        List<MailListBean> pickedResponse = new ArrayList<>();
        String extValueId = pickedData.getExtValue();
        if (!TextUtil.isEmpty(extValueId)) {
            if (extValueId.contains(",")) {
                String[] splitids = extValueId.split(",");
                for (int i = 0; i < splitids.length; i++) {
                    MailListBean bean = new MailListBean();
                    bean.setAddress_id(splitids[i]);
                    pickedResponse.add(bean);
                }
            } else {
                MailListBean bean = new MailListBean();
                bean.setAddress_id(extValueId);
                pickedResponse.add(bean);
            }
        }
        Intent intent = new Intent(getActivity(), MailListPickActivity.class);
        intent.putExtra("status", 2);
        intent.putExtra("isSingleChecked", false);
        // The row position travels with the pick so onMailListEvent can write the chosen names and
        // ids back into that row.
        intent.putExtra("position", position);//点击的item
        intent.putExtra("CLASS_TAG", classTAG);
        intent.putExtra("checked_datas", (Serializable) pickedResponse);//选中的人
        getActivity().startActivity(intent);

    }

    //恢复填写意见
    @Override
    public void setHumanTaskComment(String text) {
        bottomLayout.setHumanTaskComment(text);
    }

    @Override
    public String getprocessDefId() {
        return processDefId;
    }

    /**
     * Copies the clicked button code, the footer's comment and the postscript into responseData,
     * then sends it with listCategory. In mode "0" it is sent only if checkOk passes. The server's
     * reply reaches setButtonClickData.
     */
    private void accessServer() {
        LogUtil.d(resPonseButtonCode);
        responseData.setClickButton(resPonseButtonCode);
        responseData.setHumanTaskComment(bottomLayout.getHumanTaskComment());
        responseData.setPostScript(bottomLayout.getPostScript());
        boolean canAccessServer = true;
        if ("0".equals(adapterType)) {
            //检查控件必输
            canAccessServer = checkOk();
        }

        if (canAccessServer)
            mPresenter.accessServer(responseData, listCategory); //提交表单
    }

    /**
     * Walks the rows in order and stops at the first failure, showing one toast. A required row
     * other than "manifest" or "fileupload" fails when its value is empty. A required "fileupload"
     * row fails only when it has an attachment list that is empty, so a null list passes. For
     * example, a required fileupload row with an empty list yields "附件未上传" and false.
     */
    private boolean checkOk() {
        boolean isOk = true;
        for (ConsultBean bean : responseData.getConsult()) {
            if ("true".equals(bean.getRequired()) && !"manifest".equals(bean.getType()) && !"fileupload".equals(bean.getType())) {
                if (!StringUtil.isEmpty(bean.getValue())) continue;
                Toast.makeText(getActivity(), bean.getKey() + "未填写", Toast.LENGTH_SHORT).show();
                isOk = false;
            } else {
                if (bean.getFujian() == null || !"true".equals(bean.getRequired()) || !"fileupload".equals(bean.getType())
                        || bean.getFujian().size() != 0)
                    continue;
                isOk = false;
                Toast.makeText(getActivity(), "附件未上传", Toast.LENGTH_SHORT).show();
            }
            // Passing rows reach continue, so this break runs only after a failure has been
            // reported.
            break;
        }
        return isOk;
    }


    //表实数据刚新
    @Override
    public void notifyData() {
        mAdapte.notifyDataSetChanged();
    }


    /**
     * 按钮返回数据
     */
    @Override
    public void setButtonClickData(FlowButtoClicknBean buttonClickData) {
        if (buttonClickData.getData() == null) {
            Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
        } else {
            // Next step "1" means the server wants a handler chosen. The picker's choice returns
            // as a ProcessingPersonEvent to postAssigneeId. Any other value ends the screen.
            if ("1".equals(buttonClickData.getData().getNextStep())) {
                // The handler picked next is for the new task the server opened.
                if (!TextUtil.isEmpty(buttonClickData.getData().getTaskId())) taskId = buttonClickData.getData().getTaskId();
                //显示岗位
                Intent intent1 = new Intent(getActivity(), ProcessingPersonActivity.class);
                intent1.putExtra("postName", buttonClickData.getData().getPostName());
                getActivity().startActivity(intent1);
            } else {
                Toast.makeText(getActivity(), "成功", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }


    //指定岗位成功，结束掉
    @Override
    public void onPostAssigneerSuccess() {
        // After the handler assignment succeeds, the screen closes and the success event is posted
        // for other subscribers.
        Toast.makeText(getActivity(), "成功", Toast.LENGTH_SHORT).show();
        getActivity().finish();
        EventBus.getDefault().post(new PostAssigneerSuccessEvent());
    }

    /**
     * 接收通讯录选择结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMailListEvent(MailListEvent event) {
        // Joins the picked ids and titles into two comma-separated strings in the same order, with
        // no trailing comma. For example, ids 12 and 34 titled A and B give "12,34" and "A,B". A
        // null or empty response changes nothing.
        if (event.response != null && event.response.size() > 0) {
            StringBuilder sbId = new StringBuilder();
            StringBuilder sbName = new StringBuilder();
            for (int i = 0; i < event.response.size(); i++) {
                MailListBean mailListBean = event.response.get(i);
                sbId.append(mailListBean.getAddress_id());
                sbId.append(i == event.response.size() - 1 ? "" : ",");
                sbName.append(mailListBean.getAddress_title());
                sbName.append(i == event.response.size() - 1 ? "" : ",");
            }
            // Picks tagged with this class came from a bottom button: the ids become the button
            // value, and type "3" submits at once while other types show the chosen people in the
            // footer.
            if (FlowDetailFragment.class.getName().equals(event.CLASS_TAG)) {
                tempClickMailList = event.response;
                responseData.setButtonValue(sbId.toString());
                if ("3".equals(responseButtonType)) {
                    accessServer();
                } else {
                    bottomLayout.setCounterSignDatas(sbId.toString(), sbName.toString());
                }
            } else {
                int position = event.getPosition();
                // Position -1 marks a pick not tied to a form row, so nothing is written.
                if (position == -1) return;
                ConsultBean pickedData = responseData.getConsult().get(position);
                pickedData.setValue(sbName.toString());
                pickedData.setExtValue(sbId.toString());
                mAdapte.notifyDataSetChanged();
            }
        }
        LogUtil.d(event + "SendDailyFragment==收到了");
    }

    //指定岗位回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postAssigneeId(ProcessingPersonEvent event) {
        // The chosen handler's id is kept as the button value and posted with the current taskId;
        // success arrives at onPostAssigneerSuccess.
        responseData.setButtonValue(event.getId());
        mPresenter.postAssigneer(event.getId(), event.getPostName(), taskId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selected path that still exists on disk is decoded and passed with its path to the
        // presenter for upload; a missing file only shows a toast.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mResults = data.getStringArrayListExtra("selector_results");
            assert mResults != null;
            for (String result : mResults) {
                File mFile = new File(result);
                if (mFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(result);
                    mPresenter.updateImageFromUri(bitmap, result);
                } else {
                    Toast.makeText(getContext(), "图片受损", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            //拍照后做裁切
            mPhotoHelper.startPhotoZoom(Uri.fromFile(new File(capturePath)));
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            //选择图片后做裁切
            Uri uri = data.getData();
            mPhotoHelper.startPhotoZoom(uri);
        } else if (requestCode == 1004 && data != null) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(capturePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fis != null) {
                BitmapFactory.decodeStream(fis);
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //弹出终止框回调
    @Override
    public void onConfirm() {
        // Called when the stop dialog is confirmed. Type "4" first asks for a reason of up to 200
        // characters, not limited to digits, which returns through setTextData and is submitted
        // there. Any other type, such as "1", submits directly.
        if ("4".equals(responseButtonType)) {
            Bundle bundle = new Bundle();
            bundle.putString("isDigits", "false");
            bundle.putString("maxLength", "200");
            bundle.putInt("requestType", FormTextEvent.END_PROGRESS_TYPE);
            bundle.putString("title", "终止原因");
            Token.IntentActivity(getActivity(), InputTextActivity.class, bundle);
        } else {
            accessServer();
        }

    }
}
