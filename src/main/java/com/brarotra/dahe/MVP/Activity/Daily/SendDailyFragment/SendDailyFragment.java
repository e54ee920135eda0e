/*
 * Lets the user fill four daily-report fields, attach up to nine pictures and pick recipients,
 * then passes a SendDailyBean to the presenter's getSendDaily. init must run before initListener
 * and before any callback, because it binds the views, the picture adapter and the recipient
 * adapter that everything else reads. One TextWatcher filters all four fields and colors the
 * submit button. MainActivity sends voice text to setContent, which writes into the field that
 * onFocusChange last chose. Picked pictures go from onActivityResult to the presenter's
 * updateImageFromUri; addImage and DelectImage keep the grid and its count label in step, and
 * PicNum carries the remaining selector slots between them.
 */
package com.brarotra.dahe.MVP.Activity.Daily.SendDailyFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Activity.Daily.DailyDetail.DailyDetailActivity;
import com.brarotra.dahe.MVP.Activity.Daily.MyReceiveFragment.GridViewAdapterdetail;
import com.brarotra.dahe.MVP.Activity.MailList.MailListBean;
import com.brarotra.dahe.MVP.Activity.Main.MainActivity;
import com.brarotra.dahe.MVP.Activity.Main.YueYinView;
import com.brarotra.dahe.MVP.Common.EduFragment;
import com.brarotra.dahe.MVP.Event.MailListEvent;
import com.brarotra.dahe.MVP.UI.TimeSelector.Utils.TextUtil;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;
import com.brarotra.dahe.MVP.UI.pictureGridView.PictureGridViewAdapter;
import com.brarotra.dahe.MVP.Utils.ABFileUtil;
import com.brarotra.dahe.MVP.Utils.CommonUtils;
import com.brarotra.dahe.MVP.Utils.MyGridView;
import com.brarotra.dahe.MVP.Utils.PhotoHelper;
import com.brarotra.dahe.R;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendDailyFragment extends EduFragment<SendDailyPrensenter> implements View.OnClickListener, View.OnFocusChangeListener, SendDailyView, YueYinView,IHandleUpload {
    /**
     * Request code for the multi-image selector, checked first in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x2dc;
    private EditText etWancheng;
    private EditText etWeiwancheng;
    private EditText etXietiao;
    private EditText etBeizhu;
    private Button btnCommit;
    private TextView tvAddnum;
    private MyGridView mGvImage;
    /**
     * Counts voice callbacks. Starting at 1 makes setContent act on every second call, beginning
     * with the second.
     */
    private int speackCount = 1;
    /**
     * Slots the image selector may still fill. Each selection lowers it, each deletion raises it,
     * success resets it to 9 and failure recounts it.
     */
    private int PicNum = 9;
    private PhotoHelper mPhotoHelper;
    private String capturePath = null;
    private int currOnclickImage = 0;
    /**
     * Replaced on every selection, so it holds only the latest batch; DelectImage removes paths
     * from it.
     */
    private ArrayList<String> mResults; // 要上传的图片地址
    private ReplyImageAdapter adapter; // 图片适配器
    private List<MailListBean> Beanlist;
    private GridViewAdapterdetail gvadapter;
    private MyGridView girdPeople;
    private MainActivity main;

    /**
     * One watcher is shared by all four fields, so an edit in any of them re-filters every field.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
//输入内容后逻辑
            String editable = etWancheng.getText().toString();
            String str = CommonUtils.stringFilter(editable);
            // setText here fires this watcher again; the second pass finds the text already
            // filtered, so the recursion stops.
            if (!editable.equals(str)) {
                Toast.makeText(mContext, "请输入合法字符", Toast.LENGTH_SHORT).show();
                etWancheng.setText(str);
                //将光标移动到最后
                etWancheng.setSelection(str.length());
            }

            String editablecontent = etWeiwancheng.getText().toString();
            String strcontent = CommonUtils.stringFilter(editablecontent);
            if (!editablecontent.equals(strcontent)) {
                Toast.makeText(mContext, "请输入合法字符", Toast.LENGTH_SHORT).show();
                etWeiwancheng.setText(strcontent);
                //将光标移动到最后
                etWeiwancheng.setSelection(strcontent.length());
            }

            String editablecontent1 = etXietiao.getText().toString();
            String strcontent1 = CommonUtils.stringFilter(editablecontent1);
            if (!editablecontent1.equals(strcontent1)) {
                Toast.makeText(mContext, "请输入合法字符", Toast.LENGTH_SHORT).show();
                etXietiao.setText(strcontent1);
                //将光标移动到最后
                etXietiao.setSelection(strcontent1.length());
            }

            String editablecontent2 = etBeizhu.getText().toString();
            String strcontent2 = CommonUtils.stringFilter(editablecontent2);
            if (!editablecontent2.equals(strcontent2)) {
                Toast.makeText(mContext, "请输入合法字符", Toast.LENGTH_SHORT).show();
                etBeizhu.setText(strcontent2);
                //将光标移动到最后
                etBeizhu.setSelection(strcontent2.length());
            }

            // The submit button looks active only while the required finished-work field has text.
            // The check runs after the filters, so it sees the filtered text.
            if (!TextUtil.isEmpty(etWancheng.getText().toString())) {
                btnCommit.setBackgroundResource(R.drawable.btn_circle_orange_selector);
            } else {
                btnCommit.setBackgroundResource(R.drawable.btn_circle_normal_gray);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public Integer getContentLayout() {
        return R.layout.activity_senddaily;
    }

    @Override
    protected void initHeadData(View mContentView) {

    }

    @Override
    public void init(View mContentView) {
        // Registered so that onMailListEvent receives recipient lists.
        EventBus.getDefault().register(this);
        // The host must be a MainActivity, or the cast throws. Registering here routes voice
        // results to setContent.
        main = (MainActivity)getActivity();
        main.setYueyinView(this);

        etWancheng = (EditText) mContentView.findViewById(R.id.et_wancheng);
        etWeiwancheng = (EditText) mContentView.findViewById(R.id.et_weiwancheng);
        etXietiao = (EditText) mContentView.findViewById(R.id.et_xietiao);
        etBeizhu = (EditText) mContentView.findViewById(R.id.et_beizhu);
        // 语音输入默认写入今日完成工作
        edittext = etWancheng;
        etBeizhu.setOnFocusChangeListener(this);
        etXietiao.setOnFocusChangeListener(this);
        etWancheng.setOnFocusChangeListener(this);
        etWeiwancheng.setOnFocusChangeListener(this);
        // One fixed temp file is reused for every capture and read back for request code 1004.
        capturePath = ABFileUtil.getAppTmpPath() + "/TMP.jpg";
        mPhotoHelper = new PhotoHelper(getActivity(), capturePath);

        tvAddnum = (TextView) mContentView.findViewById(R.id.tv_addnum);

        mGvImage = (MyGridView) mContentView.findViewById(R.id.gv_image);
        adapter = new ReplyImageAdapter(getActivity());

        // addImage and DelectImage keep this addImageSign entry last while there is room, and the
        // count label subtracts it.
        adapter.addImageSign();

        mGvImage.setAdapter(adapter);

        girdPeople = (MyGridView) mContentView.findViewById(R.id.gird_people);
        Beanlist = new ArrayList<>();
        // Passes this class name as the tag, so onMailListEvent accepts only events meant for this
        // fragment.
        gvadapter = new GridViewAdapterdetail(getActivity(), Beanlist, R.layout.item_people, false, getClass().getName(), null, true);
        girdPeople.setAdapter(gvadapter);
        btnCommit = (Button) mContentView.findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        etWancheng.addTextChangedListener(textWatcher);
        etWeiwancheng.addTextChangedListener(textWatcher);
        etXietiao.addTextChangedListener(textWatcher);
        etBeizhu.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {
        // Keeps the keyboard hidden at start and resizes the layout when it opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The result arrives in setSubmetedUsers, which fills the recipient grid.
        mPresenter.getSubmitedUsers();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMailListEvent(MailListEvent event) {
        // Events for other screens carry a different CLASS_TAG and are ignored.
        if (getClass().getName().equals(event.CLASS_TAG))
            gvadapter.setList(event.response);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Finished work is checked before recipients, so an empty form reports this field
                // first.
                if (StringUtil.isEmpty(etWancheng.getText().toString())) {
                    Toast.makeText(mContext, "今日完成工作为必填项", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pic_result = "";
                List<ImageInfo> imageData = adapter.getData();
                // Only type 3 entries add urls. Example: entries [a(3), b(3), addImageSign entry]
                // give "a,b"; the comma is left out only at index 0.
                for (int x = 0; x < imageData.size(); x++) {
                    if (adapter.getData().get(x).getType() == 3) {
                        if (x == 0) {  //第一张前不加逗号
                            pic_result += adapter.getData().get(x).getUrl();
                        } else {
                            pic_result += ("," + adapter.getData().get(x).getUrl());
                        }
                    }
                }
                SendDailyBean bean = new SendDailyBean();
                bean.setType("1"); //	日报类型
                bean.setFinished_job(etWancheng.getText().toString());
                bean.setUnfinished_job(etWeiwancheng.getText().toString());
                bean.setCoordinated_job(etXietiao.getText().toString());
                bean.setMemo(etBeizhu.getText().toString());
                // Checked after the bean is built but before sending, so nothing is sent without
                // recipients.
                if (StringUtil.isEmpty(gvadapter.getPickedList())) {
                    Toast.makeText(mContext, "请选择联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                bean.setReceive_users(gvadapter.getPickedList());
                bean.setAttachment_file(pic_result);
                mPresenter.getSendDaily(bean);
                break;
        }

    }

    /**
     * Target field for voice input, switched by onFocusChange.
     */
    EditText edittext = etWancheng;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any call with hasFocus false falls to the else branch and points voice input at
        // etBeizhu.
        if (v.getId() == R.id.et_wancheng && hasFocus) {
            edittext = etWancheng;
        } else if (v.getId() == R.id.et_weiwancheng && hasFocus) {
            edittext = etWeiwancheng;
        } else if (v.getId() == R.id.et_xietiao && hasFocus) {
            edittext = etXietiao;
        } else {
            edittext = etBeizhu;
        }

    }

    @Override
    public void getSendDailySuccess(String daily_id) {
        Toast.makeText(mContext, "日报发送成功", Toast.LENGTH_SHORT).show();
        // Clearing the fields fires the watcher, which turns the submit button gray again.
        etWancheng.setText("");
        etWeiwancheng.setText("");
        etXietiao.setText("");
        etBeizhu.setText("");
        tvAddnum.setText("0/9");
        // Reset to match the emptied grid and the 0/9 label.
        PicNum = 9;
        adapter.setData(new ArrayList<ImageInfo>());
        adapter.addImageSign();
        adapter.notifyDataSetChanged();
        // The detail screen opens only when a non-empty id came back.
        if (!TextUtil.isEmpty(daily_id)) {
            Intent dailyIntent = new Intent(mContext, DailyDetailActivity.class);
            dailyIntent.putExtra("daily_id", daily_id);
            mContext.startActivity(dailyIntent);
        }

    }

    @Override
    public void getDetelDailyPictureSuccess() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void addImage(ImageInfo imageInfo) {
        // Below nine entries, the last entry is taken off, the picture goes to the front and the
        // addImageSign entry is put back. At nine entries, the last entry is replaced by the
        // picture. Example: [sign] becomes [new, sign], shown as 1/9.
        if (adapter.getData().size() < 9) {
            adapter.removeData(adapter.getData().size() - 1);
            adapter.addToFirst(imageInfo);
            adapter.addImageSign(adapter.getData().size());
        } else {
            adapter.removeData(adapter.getData().size() - 1);
            adapter.addData(imageInfo);
        }
        // Looks for a type 0 entry, which the count below does not treat as a picture.
        boolean icon = false;
        for (int x = 0; x < adapter.getData().size(); x++) {
            if (adapter.getData().get(x).getType() == 0) {
                icon = true;
            }
        }
        // Example: eight pictures plus a type 0 entry show 8/9, and nine pictures with none show
        // 9/9; any other size shows size minus one.
        if (adapter.getData().size() == 9) {
            if (icon) {
                tvAddnum.setText("8/9");
            } else {
                tvAddnum.setText("9/9");
            }
        } else {
            tvAddnum.setText(adapter.getData().size() - 1 + "/9");
        }
        if (adapter.getData().size() > 0) {
            tvAddnum.setTextColor(Color.parseColor("#FF4D4D4D"));
        } else {
            tvAddnum.setTextColor(Color.parseColor("#FFCCCCCC"));
        }
    }

    @Override
    public String getImageKeys() {
        return null;
    }

    @Override
    public void setContent(String content) {
        // Example: the first call raises the count to 2 (even) and returns; the second raises it
        // to 3 and inserts.
        speackCount++;
        if (speackCount % 2 == 0) return;
        Log.w("devlog", "setContent: //语音回调" + content);
        int index = edittext.getSelectionStart();

        Editable edit = edittext.getEditableText();//获取EditText的文字
        // A cursor of -1 or one at the end appends; otherwise the text goes in at the cursor.
        if (index < 0 || index >= edit.length()) {
            edit.append(content);
        } else {
            edit.insert(index, content);//光标所在位置插入文字
        }
    }

    @Override
    public void onSubmitOver() {
    }

    @Override
    public void onFailOver() {
        // Recomputed from the grid rather than adjusted, so slots taken by pictures that never
        // arrived are freed. Example: two type 3 entries leave PicNum at 7.
        PicNum = 9;
        for (ImageInfo imageInfo : adapter.getData()) {
            if (imageInfo.getType() == 3) {
                PicNum--;
            }
        }
    }

    @Override
    public void setSubmetedUsers(List<MailListBean> submetedUsersList) {
        gvadapter.setList(submetedUsersList);
    }

    /**
     * Grid adapter whose add and delete actions call back into the fragment.
     */
    class ReplyImageAdapter extends PictureGridViewAdapter {
        public ReplyImageAdapter(Context context) {
            super(context);
        }

        @Override
        protected void handleExistImage() {

        }

        @Override
        protected void addImage() {
            Intent intent = new Intent(SendDailyFragment.this.getActivity(), ImagesSelectorActivity.class);
            // The selector may return at most the remaining PicNum pictures.
            intent.putExtra("selector_max_image_number", PicNum);
            intent.putExtra("selector_min_image_size", 100000);
            intent.putExtra("selector_show_camera", true);
            startActivityForResult(intent, REQUEST_CODE);

        }

        @Override
        protected void delectImage(ImageInfo item, int position) {
            // Always passes true, so the removal branch of DelectImage runs.
            SendDailyFragment.this.DelectImage(true, item.getId(), position);
        }
    }

    public void hideKeyBoard() {
        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        // Uses the finished-work field's window token to close the keyboard.
        imm.hideSoftInputFromWindow(etWancheng.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

         if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the result list of select image paths
                mResults = data.getStringArrayListExtra("selector_results");
                assert mResults != null;
                // All picked slots are taken up front, and each missing file below gives one back.
                // Example: PicNum 9, three picked, one missing, leaves 7.
                PicNum -= mResults.size();
                for (String result : mResults) {
                    File mFile = new File(result);
                    if (mFile.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(result);
                        // Each existing file is decoded here and handed to the presenter together
                        // with its path.
                        mPresenter.updateImageFromUri(bitmap, result);
                    } else {
                        Toast.makeText(mContext, "图片受损", Toast.LENGTH_SHORT).show();
                        //如果任何一张图片文件受损把上面减去的张数补回来
                        PicNum += 1;
                    }
                }
            }
        }
        // Handled apart from REQUEST_CODE: 1001 with RESULT_OK crops the file at capturePath, 1002
        // crops the returned uri, and 1004 reads capturePath back and uploads it.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mPhotoHelper.startPhotoZoom(Uri.fromFile(new File(capturePath)));
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            mPhotoHelper.startPhotoZoom(uri);
        } else if (requestCode == 1001 && resultCode == 301) {
            adapter.removeData(currOnclickImage);
        } else if (requestCode == 1004 && data != null) {
            FileInputStream fis = null;
            try {
                // If the file is missing, fis stays null and nothing is uploaded.
                fis = new FileInputStream(capturePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fis != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                try {
                    // Closed once decoding has read the stream, before the upload call.
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mPresenter.updateImageFromUri(bitmap, capturePath);
            }
        }
    }

    public void DelectImage(boolean status, String imageID, int position) {
        if (status) {
            // A deletion frees one selector slot.
            PicNum++;
            if (adapter.getData().size() > 0) {
                // A type 0 last entry means the addImageSign entry is still present, so the
                // picture is just removed. Otherwise the grid was full, and the addImageSign entry
                // is put back at the end.
                if (adapter.getItem(adapter.getData().size() - 1).getType() == 0) {
                    // Also drops the path from the latest selection batch.
                    mResults.remove(adapter.getItem(position).getPath());
                    adapter.removeData(position);
                } else {
                    adapter.removeData(position);
                    adapter.addImageSign(adapter.getData().size());
                }
            }
            boolean icon = false;
            for (int x = 0; x < adapter.getData().size(); x++) {
                if (adapter.getData().get(x).getType() == 0) {
                    icon = true;
                }
            }
            if (adapter.getData().size() == 9) {
                if (icon) {
                    tvAddnum.setText("8/9");
                } else {
                    tvAddnum.setText("9/9");
                }
            } else {
                // Example: deleting a from [a, b, sign] leaves [b, sign], shown as 1/9.
                tvAddnum.setText(adapter.getData().size() - 1 + "/9");
            }
            // With more than one entry, at least one picture remains; with only the addImageSign
            // entry left, the label turns light gray.
            if (adapter.getData().size() > 1) {
                tvAddnum.setTextColor(Color.parseColor("#FF4D4D4D"));
            } else {
                tvAddnum.setTextColor(Color.parseColor("#FFCCCCCC"));
            }

        }
    }
}
