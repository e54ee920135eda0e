/*
 * Feedback form that collects a text body and up to ConstantValue.MAX_PICTURE_NUMBER pictures,
 * then hands both to MineSuggestionBoxPresenter for submission. Pictures are picked in
 * ImagesSelectorActivity and each chosen path is uploaded by the presenter. Each successful upload
 * comes back through addImage into the grid adapter. While room remains, the adapter's last cell
 * is a "+" entry, and the count arithmetic here accounts for it. Upload progress appears in a text
 * label, and LoadSucceed closes the screen after a successful submit.
 */
package com.brarotra.dahe.MVP.Activity.MineSuggestionBox;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.UI.pictureGridView.ImageInfo;
import com.brarotra.dahe.MVP.UI.pictureGridView.PictureGridViewAdapter;
import com.brarotra.dahe.MVP.Utils.MyGridView;
import com.brarotra.dahe.R;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.util.ArrayList;

/**
 * 意见反馈界面，使用MVP框架
 */
public class MineSuggestionBoxActivity extends EduActivity implements MineSuggestionBoxView, IHandleUpload {
    /**
     * Request code matched against the picker result in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x2dd;

    private MineSuggestionBoxPresenter presenter;
    private EditText mEtContent;
    private TextView mTvProgress;
    private PictureGridViewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_suggestion_box;
    }

    @Override
    public void initView() {
        mEtContent = (EditText) findViewById(R.id.et_suggestion_content);
        mTvProgress = (TextView) findViewById(R.id.tv_suggestion_progress);
        adapter = new PictureGridViewAdapter(this) {
            @Override
            protected void addImage() {
                // Example: with a limit of 9 and a grid holding 3 pictures plus the "+" cell,
                // getCount() is 4, so the picker allows 9 - 4 + 1 = 6 more.
                Intent intent = new Intent(MineSuggestionBoxActivity.this, ImagesSelectorActivity.class);
                // Only the free cells of the grid (the "+" cell counts as one) may be filled.
                intent.putExtra("selector_max_image_number", ConstantValue.MAX_PICTURE_NUMBER - adapter.getCount() + 1);
                intent.putExtra("selector_min_image_size", 100000);
                intent.putExtra("selector_show_camera", true);
                startActivityForResult(intent, REQUEST_CODE);
            }

            @Override
            protected void handleExistImage() {
            }

            @Override
            protected void delectImage(ImageInfo imageInfo, int positon) {
                // Removal goes through the presenter, which answers through DelectImage.
                presenter.delectImage(imageInfo.getId(), positon);
            }
        };
        // Seeds the grid with the "+" cell before any picture exists.
        adapter.addImageSign();
        ((MyGridView) findViewById(R.id.gv_suggestion_pictures)).setAdapter(adapter);
    }

    @Override
    protected void initHeadData() {
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_suggestion_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Built in initData, so the presenter exists before any click or picker result reaches it.
        presenter = new MineSuggestionBoxPresenter(this, this);
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.btn_suggestion_submit) {
            String content = mEtContent.getText().toString().trim();
            // Input made only of whitespace trims to empty and is rejected with a message.
            if (content.length() == 0) {
                showToastMessage("请输入意见内容");
            } else {
                // Keys come from the adapter, which holds only pictures whose upload has already
                // succeeded.
                presenter.load(content, getImageKeys());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Each chosen path is uploaded on its own, so pictures appear one by one as their
            // uploads finish.
            ArrayList<String> paths = data.getStringArrayListExtra("selector_results");
            for (String path : paths) {
                presenter.updateImageFromUri(path);
            }
        }
    }

    @Override
    public void onSubmitOver() {
    }

    @Override
    public void onFailOver() {
        // Clears the progress label after a failed upload.
        mTvProgress.setText("");
    }

    @Override
    public void onProgress(int current, int total) {
        // A percentage shows only while an upload is under way. The long product keeps large byte
        // counts from overflowing. Example: 512 of 2048 gives 25%, while current equal to total,
        // or a total of 0, blanks the label.
        mTvProgress.setText(total > 0 && current < total ? "正在上传: " + current * 100L / total + "%" : "");
    }

    @Override
    public void addImage(ImageInfo info) {
        // The new picture goes before the "+" cell, which leaves once the grid is full.
        adapter.getData().add(adapter.getCount() - 1, info);
        // Example with a limit of 9: 8 pictures plus "+" make 9 cells, and the insert makes 10, so
        // the "+" at the end is dropped.
        if (adapter.getCount() > ConstantValue.MAX_PICTURE_NUMBER) {
            adapter.removeData(adapter.getCount() - 1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getImageKeys() {
        return adapter.getImageKeys();
    }

    @Override
    public void DelectImage(boolean result, String msg, int position) {
        if (result) {
            adapter.removeData(position);
            // After a removal, a missing "+" cell is restored. The check treats type 0 as that
            // cell, so a full grid gets it back once a picture is deleted.
            if (adapter.getItem(adapter.getCount() - 1).getType() != 0) {
                adapter.addImageSign();
            }
        }
    }

    @Override
    public void LoadSucceed(boolean ok) {
        // On success the screen closes; on failure the form stays open so the user can submit
        // again.
        if (ok) {
            Toast.makeText(this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showToastMessage("提交失败");
        }
    }
}
