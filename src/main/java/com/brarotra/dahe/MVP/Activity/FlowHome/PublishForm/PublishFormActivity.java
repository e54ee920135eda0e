/*
 * Shows a workflow form for starting a process, lets the user fill it in, and then saves it as a
 * draft or submits it. getLayoutId stores the intent extras that initData hands to the presenter,
 * and the loaded form arrives in setData. setData keeps the response in body and points datas at
 * its item list, which the adapter shows. Edits come back from other screens as EventBus events;
 * each handler writes into datas in place, refreshes the adapter and reruns checkOk, which enables
 * commit only when every required item is filled. Save and commit both copy header and footer
 * input into body and send it as JSON.
 */
package com.brarotra.dahe.MVP.Activity.FlowHome.PublishForm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nx.commonlibrary.Utils.LogUtil;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.viewlibrary.customlistview.RefreshListView;
import com.brarotra.dahe.MVP.Activity.FlowHome.FlowDraftBoxList.FlowDraftBoxEvent;
import com.brarotra.dahe.MVP.Activity.InputText.InputTextActivity;
import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.Activity.ProcessingPerson.ProcessingPersonActivity;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Dialog.NoNoNomalDialog;
import com.brarotra.dahe.MVP.Dialog.NoTitle.NoTitleDialog;
import com.brarotra.dahe.MVP.Event.FormTextEvent;
import com.brarotra.dahe.MVP.Event.MailListEvent;
import com.brarotra.dahe.MVP.Event.PermissionListEvent;
import com.brarotra.dahe.MVP.Event.PostAssigneerSuccessEvent;
import com.brarotra.dahe.MVP.Event.ProcessingPersonEvent;
import com.brarotra.dahe.MVP.Event.RefreshEvent;
import com.brarotra.dahe.MVP.UI.FlowBottomLayout;
import com.brarotra.dahe.MVP.UI.FlowHeaderLayout;
import com.brarotra.dahe.MVP.UI.ManifestLayout;
import com.brarotra.dahe.MVP.UI.NXCustomMyItemLayout;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;
import com.brarotra.dahe.MVP.Utils.NumberToCN;
import com.brarotra.dahe.MVP.Utils.PhotoHelper;
import com.brarotra.dahe.R;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishFormActivity extends EduActivity<PublishFormPresenter> implements IPublishFormView {
    private String bpmProcessId;
    private String businessKey;
    private String type;
    private PublishFormAdapte mAdapte;
    private PhotoHelper mPhotoHelper;
    private String capturePath;
    private RefreshListView mList;
    private Button mBtnCommit;
    /**
     * Largest number of images the selector may return per pick; with 1, each pick adds at most
     * one attachment.
     */
    private int PicNum = 1;
    private FlowHeaderLayout headerLayout;
    private String processDefId;
    private FlowBottomLayout bottomLayout;
    private Button mBtnSave;
    /**
     * Index into datas of the item that started the last image pick; takePic sets it and addImage
     * reads it.
     */
    private int fujianPosition;
    private ArrayList<String> mResults;
    /**
     * Request code matched in onActivityResult to recognise the image selector's result.
     */
    private final static int REQUEST_CODE = 732;
    /**
     * The same list object as body.getData().getConsult(), so edits made here are what gets
     * serialized; null until setData runs.
     */
    private List<PublishFormBean.DataBean.ConsultBean> datas;
    private PublishFormBean body;
    private NXCustomMyItemLayout mTvFlowTitle;
    /**
     * Task id remembered by selectProcessingPerson and sent along when a ProcessingPersonEvent
     * arrives.
     */
    private String taskId;

    @Override
    public int getLayoutId() {
        // The extras are read here because initData passes them to the presenter and needs them to
        // be set already.
        bpmProcessId = getIntent().getStringExtra("bpmProcessId");
        businessKey = getIntent().getStringExtra("businessKey");
        type = getIntent().getStringExtra("type");
        return R.layout.activity_publish_form;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        //草稿
        mBtnSave = findViewById(R.id.btn_save);
        mList = findViewById(R.id.lv_form);
        mList.setHeadAndFoot(false, false);
        View flowTitleHeader = View.inflate(this, R.layout.flow_title_head_layout, null);
        mTvFlowTitle = flowTitleHeader.findViewById(R.id.tv_flow_title);
        mList.addHeaderView(flowTitleHeader);
        //提交
        mBtnCommit = findViewById(R.id.btn_commit);
        //头部布局
        headerLayout = new FlowHeaderLayout(this);
        headerLayout.setFlowRelatedStyle(0);
        mList.addHeaderView(headerLayout);
        //尾部布局
        bottomLayout = new FlowBottomLayout(this);
        bottomLayout.setPostscriptStyle(0);
        bottomLayout.setHumanTaskCommentVisible(false);
        mList.addFooterView(bottomLayout);
        mAdapte = new PublishFormAdapte(this, this);
        mList.setAdapter(mAdapte);
        // Hidden until setData shows it; getNoneData hides it again when nothing is loaded.
        mList.setVisibility(View.GONE);
    }

    @Override
    protected void initHeadData() {
        setText(R.id.tv_title, "发起流程");
        mPhotoHelper = new PhotoHelper(this, capturePath);
        String tag = getIntent().getStringExtra("tag");
        //从草稿箱进入时显示删除草稿按钮
        if (!StringUtil.isEmpty(tag) && "draft".equals(tag)) {
            LinearLayout ll_img_title = findViewById(R.id.ll_img_title);
            ll_img_title.setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.img_title);
            imageView.setImageResource(R.drawable.btn_delete_draft);
            ll_img_title.setOnClickListener(this);
        }

    }

    @Override
    protected void initData() {
        // The response comes back through setData; the adapter created here replaces the one set
        // up in initView.
        mPresenter.getData(bpmProcessId, businessKey, type);
        mAdapte = new PublishFormAdapte(this, this);
        mList.setAdapter(mAdapte);
    }


    @Override
    protected void initListener() {
        mBtnSave.setOnClickListener(this);
        mTvFlowTitle.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        // Stays disabled until checkOk finds every required item filled.
        mBtnCommit.setEnabled(false);

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_img_title:
                new NoNoNomalDialog(this, new NoTitleDialog.ConfirmLintener() {
                    @Override
                    public void onConfirm() {
                        // The activity deletes nothing itself: it posts a FlowDraftBoxEvent with
                        // the draft's business key and type "2" for a subscriber to act on, then
                        // closes.
                        FlowDraftBoxEvent flowDraftBoxEvent = new FlowDraftBoxEvent();
                        flowDraftBoxEvent.setBusinessKey(businessKey);
                        flowDraftBoxEvent.setType("2");
                        EventBus.getDefault().post(flowDraftBoxEvent);
                        finish();
                    }
                }, "确认删除吗？").show();
                break;
            case R.id.btn_save:
                // Nothing to save until a form has loaded.
                if (body == null) break;
                // Copies the postscript and related-flow choice from the header and footer into
                // body so they are part of the JSON.
                dealWithHeaderAndBottom();

                // serializeNulls writes null fields as JSON null instead of leaving them out.
                Gson gson1 = new GsonBuilder()
                        .serializeNulls()
                        .create();
                String json = gson1.toJson(body.getData());
                // The first argument tells the presenter which button was used: "0" here for a
                // draft, "1" for commit.
                mPresenter.saveInDraft("0", json);
                break;
            case R.id.btn_commit:
                // No null check on body is needed here: the button is enabled only by checkOk,
                // which first runs from setData after body is set.
                dealWithHeaderAndBottom();
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                String commit = gson.toJson(body.getData());
                mPresenter.saveInDraft("1", commit);
                break;
            case R.id.tv_flow_title:
                // Opens the text editor with the current subject and a 30 character limit; the
                // result comes back as a FORM_TITLE_TYPE FormTextEvent handled in setTextData.
                Bundle bundle = new Bundle();
                bundle.putString("isDigits", "");
                bundle.putString("maxLength", "30");
                bundle.putInt("requestType", FormTextEvent.FORM_TITLE_TYPE);
                bundle.putString("title", "流程标题");
                bundle.putString("defaultText", body.getData().getTaskInfoSubject());
                Token.IntentActivity(this, InputTextActivity.class, bundle);
                break;
        }
    }

    /**
     * The postscript is always copied; the related flow is written only when all four header
     * values are present, otherwise any stored association is left as it was. When they are
     * present, a missing or empty association list gets one new entry and the first entry is
     * overwritten, so at most one related flow is kept. Example: a null list becomes a list of one
     * entry holding the four header values.
     */
    private void dealWithHeaderAndBottom() {
        PublishFormBean.DataBean data = body.getData();
        String postScript = bottomLayout.getPostScript();
        data.setPostScript(postScript);

        String processDefKey = headerLayout.getprocessDefKey();
        String processInstId = headerLayout.getProcessInstId();
        String relatedFlowName = headerLayout.getRelatedFlowName();
        String processDefId = headerLayout.getProcessDefId();
        if (TextUtil.isEmpty(processDefKey) || TextUtil.isEmpty(processInstId) ||
                TextUtil.isEmpty(relatedFlowName) || TextUtil.isEmpty(processDefId))
            return;

        if (data.getAssociateProcessInfo() == null) {
            List<PublishFormBean.DataBean.AssociateProcessInfoBean> beans = new ArrayList<>();
            data.setAssociateProcessInfo(beans);
        }
        if (data.getAssociateProcessInfo().size() == 0) {
            PublishFormBean.DataBean.AssociateProcessInfoBean bean = new PublishFormBean.DataBean.AssociateProcessInfoBean();
            data.getAssociateProcessInfo().add(bean);
        }
        PublishFormBean.DataBean.AssociateProcessInfoBean bean = data.getAssociateProcessInfo().get(0);
        bean.setAssociateProcDefKey(processDefKey);
        bean.setAssociateProcInstId(processInstId);
        bean.setAssociateProcDefId(processDefId);
        bean.setAssociateProcInstName(relatedFlowName);
    }


    @Override
    protected void onDestroy() {
        // The header and footer layouts hold their own bus registrations, released here together
        // with the adapter and this subscriber.
        bottomLayout.unRegistEventBus();
        headerLayout.unRegistEventBus();
        mAdapte.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets the chosen node on the first attachment of the item at the event's position whose image
     * URL equals the event's URL; other attachments stay unchanged.
     */
    @Subscribe
    public void setPomissionListData(PermissionListEvent event) {
        PublishFormBean.DataBean.ConsultBean fujian = datas.get(event.getPosition());
        for (PublishFormBean.DataBean.ConsultBean.FujianBean bean : fujian.getFujian()) {
            if (event.getUrl().equals(bean.getImgUrl())) {
                bean.setNodeId(event.getSelectId());
                bean.setNodeName(event.getSelectName());
                break;
            }
        }

        mAdapte.notifyDataSetChanged();
        checkOk();
    }

    /**
     * Handles the results of the text editor; the request type decides whether a form item or the
     * flow title is edited.
     */
    @Subscribe
    public void setTextData(FormTextEvent event) {
        if (event.getRequestType() == FormTextEvent.LIST_ITEM_TYPE) {
            //判断是否是金额转换
            for (PublishFormBean.DataBean.ConsultBean bean : datas) {
                // When the edited item carries an upload key, the first amount item whose extValue
                // equals that key gets the typed number in written-out form. Double.parseDouble
                // throws NumberFormatException for text that is not a number.
                if (!StringUtil.isEmpty(event.getUploadkey()) && FormType.AMOUNT.equals(bean.getType())) {
                    if (event.getUploadkey().equals(bean.getExtValue()))//匹配到有可能被转换的数据，直接转换，然后跳出
                    {
                        BigDecimal money = new BigDecimal(Double.parseDouble(event.getText()));
                        bean.setValue(NumberToCN.number2CNMontrayUnit(money));
                        break;
                    }
                }
            }

            // The edited item's index is the first element of the request id array sent when the
            // editor was opened.
            datas.get(event.getRequestId()[0]).setValue(event.getText());
            mAdapte.notifyDataSetChanged();
            checkOk();
        } else if (event.getRequestType() == FormTextEvent.FORM_TITLE_TYPE) {
            body.getData().setTaskInfoSubject(event.getText());
            mTvFlowTitle.setLeftTextViewText(event.getText());

        }
    }

    /**
     * Delivered on the main thread, so the adapter and commit button can be updated directly.
     * Titles and ids are joined with commas in response order: contacts A with id 3 and B with id
     * 7 give "A,B" and "3,7". The names go to the item's value and the ids to its extValue; a
     * position of -1 means no form item asked, and the result is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMailListEvent(MailListEvent event) {
        String name = "";
        String id = "";
        for (MailListBean bean : event.response) {
            if (!StringUtil.isEmpty(name)) {
                name = name + "," + bean.getAddress_title();
            } else {
                name = name + bean.getAddress_title();
            }

            if (!StringUtil.isEmpty(id)) {
                id = id + "," + bean.getAddress_id();
            } else {
                id = id + bean.getAddress_id();
            }

        }
        if (event.getPosition() != -1) {
            PublishFormBean.DataBean.ConsultBean pickedData = datas.get(event.getPosition());
            LogUtil.d("name=" + name + "id=" + id);
            pickedData.setValue(name);
            pickedData.setExtValue(id);
            mAdapte.notifyDataSetChanged();
            checkOk();
        }
    }

    @Override
    public String getprocessDefId() {
        return processDefId;
    }

    @Override
    public void takePic(int position) {
        // Remembers which item asked for the picture; addImage uses it.
        fujianPosition = position;
        Intent intent = new Intent(this, ImagesSelectorActivity.class);
        // max number of images to be selected
        intent.putExtra("selector_max_image_number", PicNum);
        // min size of image which will be shown; to filter tiny images (mainly icons)
        intent.putExtra("selector_min_image_size", 100000);
        // show camera or not
        intent.putExtra("selector_show_camera", true);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Appends a new attachment holding the image URL to the item remembered by takePic, creating
     * its list first when it has none.
     */
    @Override
    public void addImage(ImageInfo imageInfo) {
        List<PublishFormBean.DataBean.ConsultBean.FujianBean> fujianBeans = datas.get(fujianPosition).getFujian();
        if (fujianBeans == null)
            datas.get(fujianPosition).setFujian(fujianBeans = new ArrayList<>());
        PublishFormBean.DataBean.ConsultBean.FujianBean bean = new PublishFormBean.DataBean.ConsultBean.FujianBean();
        bean.setImgUrl(imageInfo.getUrl());
        fujianBeans.add(bean);
        mAdapte.notifyDataSetChanged();
        checkOk();
    }

    @Override
    public void deleteImage(PublishFormBean.DataBean.ConsultBean.FujianBean item, int position) {
        // Acts on the item at position, the row tapped. The first attachment with an equal image
        // URL is removed.
        List<PublishFormBean.DataBean.ConsultBean.FujianBean> fujianBeans = datas.get(position).getFujian();
        if (fujianBeans != null) {
            for (PublishFormBean.DataBean.ConsultBean.FujianBean bean : fujianBeans) {
                if (bean.getImgUrl().equals(item.getImgUrl())) {
                    // The break right after remove is needed: going on with the for-each after
                    // changing the list would throw ConcurrentModificationException.
                    fujianBeans.remove(bean);
                    break;
                }
            }
            // Also drops item itself, found by equals, if it is still in the list.
            fujianBeans.remove(item);
        }
        mAdapte.notifyDataSetChanged();
        checkOk();
    }

    /**
     * datas is taken from the same response object, so every later edit lands in body.
     * processDefId is cached for getprocessDefId. The header shows the first related flow, or is
     * cleared with nulls when there is none, and checkOk sets the commit button for the loaded
     * values.
     */
    @Override
    public void setData(PublishFormBean body) {
        mList.setVisibility(View.VISIBLE);
        this.body = body;
        datas = this.body.getData().getConsult();
        mAdapte.setData(datas);
        PublishFormBean.DataBean data = body.getData();
        processDefId = body.getData().getProcessDefId();

        headerLayout.setFlowStateData(data.getPreviousNode(), data.getNextNode(), 0);
        mTvFlowTitle.setLeftTextViewText(body.getData().getTaskInfoSubject());
        if (data.getAssociateProcessInfo() != null && data.getAssociateProcessInfo().size() > 0) {
            headerLayout.setFlowRelatedData(data.getAssociateProcessInfo().get(0).getAssociateProcDefKey(),
                    data.getAssociateProcessInfo().get(0).getAssociateProcInstId(),
                    data.getAssociateProcessInfo().get(0).getAssociateProcInstName(),
                    data.getAssociateProcessInfo().get(0).getAssociateProcDefId());
        } else
            headerLayout.setFlowRelatedData(null, null, null, null);
        bottomLayout.setPostScript(body.getData().getPostScript(), FormTextEvent.POSTSCRIPT_TYPE);
        mAdapte.setData(data.getConsult());
        checkOk();
    }

    @Override
    public void notifyData() {
        mAdapte.notifyDataSetChanged();
        checkOk();
    }

    @Override
    public void saveSucess() {
        // Posts a refresh request on the bus before closing this screen.
        EventBus.getDefault().post(new RefreshEvent(true));
        finish();
        Toast.makeText(this, "保存草稿成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the task id for postAssigneeId and opens the person chooser, whose choice comes back
     * as a ProcessingPersonEvent.
     */
    @Override
    public void selectProcessingPerson(String postName, String taskId) {
        this.taskId = taskId;
        Bundle bundle = new Bundle();
        bundle.putString("postName", postName);
        Token.IntentActivity(this, ProcessingPersonActivity.class, bundle);
    }

    @Override
    public void commitSucess() {
        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new RefreshEvent(true));
        finish();
    }

    @Override
    public void onPostAssigneerSuccess() {
        Toast.makeText(this, "提交处理人成功", Toast.LENGTH_SHORT).show();

        EventBus.getDefault().post(new PostAssigneerSuccessEvent());
        finish();
    }

    @Override
    public void onPostAssigneerError() {
        Toast.makeText(this, "提交处理人失败", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new RefreshEvent(true));
        finish();
    }

    @Override
    public void getNoneData() {
        mList.setVisibility(View.GONE);
    }

    @Subscribe
    public void postAssigneeId(ProcessingPersonEvent event) {
        // Sends the chosen person together with the task id stored by selectProcessingPerson.
        mPresenter.postAssigneer(event.getId(), event.getPostName(), taskId);
    }

    /**
     * For the image selector, each returned path is decoded to a bitmap and passed to the
     * presenter with its path; a path whose file is missing only shows a toast. The other request
     * codes go through the photo helper for camera, gallery and crop results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mResults = data.getStringArrayListExtra("selector_results");
            assert mResults != null;
            for (String result : mResults) {
                File mFile = new File(result);
                if (mFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(result);
                    mPresenter.updateImageFromUri(bitmap, result);
                } else {
                    Toast.makeText(this, "图片受损", Toast.LENGTH_SHORT).show();
                }
            }
        }
        //将拍摄的照片显示出来
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            /*************************1. 调用相机返回的结果*********************/

            mPhotoHelper.startPhotoZoom(Uri.fromFile(new File(capturePath)));

        } else if (requestCode == 1002 && resultCode == RESULT_OK&&null!=data) {
            /*************************2. 相册返回的结果*********************/
            Uri uri=data.getData();
            mPhotoHelper.startPhotoZoom(uri);
        }
        else if (requestCode==1001&&resultCode==301){
            /**************************3.被裁剪后的图片，不做处理************************/
        }
        else if(requestCode==1004&&null!=data)
        {
            /*************************4. 裁剪后的图片返回*********************/


            FileInputStream fis = null;
            try {
                fis = new FileInputStream(capturePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查是否所有的必选项都包含
     */
    private void checkOk() {
        boolean isOk = true;
        for (PublishFormBean.DataBean.ConsultBean bean : datas) {
            if ("true".equals(bean.getRequired()) && !"manifest".equals(bean.getType()) &&
                    !FormType.FILEUPLOAD.equals(bean.getType())) {
                if (!StringUtil.isEmpty(bean.getValue())) {
                    continue;
                } else {
                    isOk = false;
                    mBtnCommit.setBackgroundResource(R.drawable.btn_circle_normal_gray);
                    mBtnCommit.setEnabled(false);
                    break;
                }
            } else {
                if ("true".equals(bean.getRequired()) && FormType.FILEUPLOAD.equals(bean.getType())) {
                    if (bean.getFujian() != null && bean.getFujian().size() == 0) {
                        isOk = false;
                        mBtnCommit.setBackgroundResource(R.drawable.btn_circle_normal_gray);
                        mBtnCommit.setEnabled(false);
                        break;
                    }
                } else if ("true".equals(bean.getRequired()) && "manifest".equals(bean.getType())) {
                    for (ManifestLayout.ManifestLayoutBean columns : bean.getManifest())//展开每一个column
                        for (ManifestLayout.ManifestLayoutBean.ColumnsBean columnsBean : columns.getColumns()) {
                            if ("true".equals(columnsBean.getRequired())) {
                                if (StringUtil.isEmpty(columnsBean.getValue())) {
                                    isOk = false;
                                    mBtnCommit.setBackgroundResource(R.drawable.btn_circle_normal_gray);
                                    mBtnCommit.setEnabled(false);
                                    // This break leaves only the column loop; the outer loops keep
                                    // running, but isOk stays false.
                                    break;
                                }
                            }
                        }
                }
            }
        }
        // The button turns orange and enabled only when no item failed; a failing item already set
        // it to gray.
        if (isOk) {
            mBtnCommit.setBackgroundResource(R.drawable.btn_circle_normal_orange);
            mBtnCommit.setEnabled(true);
        }
    }
}
