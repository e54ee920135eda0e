/*
 * Shows a document whose path arrives in the launching intent. A local path is opened directly. A
 * network path is downloaded first by PdfPresenter, which calls showDownloadPreogress during the
 * transfer and displayDoc when the file is ready. SuperFileView then reports back through
 * onDisplaySucess or onDisPlayFail, and the failure path closes the screen.
 */
package com.brarotra.dahe.MVP.Activity.Pdf;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nx.httplibrary.okhttp.model.Progress;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.PDF.SuperFileView;
import com.brarotra.dahe.MVP.UI.numberprogressbar.NumberProgressBar;
import com.brarotra.dahe.R;

import java.io.File;

public class PdfActivity extends EduActivity<PdfPresenter> implements IPdfView, SuperFileView.OnFileDisPlayListener {
  private SuperFileView mSuperFileView;
  private NumberProgressBar mNumberProgressBar;
  private ProgressBar mProgressHorizontalColor;
  private TextView mTvShowSynchronousData;
  private TextView mTvSplashUpDataInfo;

  @Override
  public int getLayoutId() {
    return R.layout.activity_pdf;
  }

  @Override
  public void initView() {
    mSuperFileView = findViewById(R.id.mSuperFileView);
    mNumberProgressBar = findViewById(R.id.numberProgressBar);
    mProgressHorizontalColor = findViewById(R.id.progress_horizontal_color);
    mTvShowSynchronousData = findViewById(R.id.tv_showsynchronousdata);
    mTvSplashUpDataInfo = findViewById(R.id.tv_splash_updateinfo);
  }

  @Override
  protected void initHeadData() {
    TextView tvTitle = findViewById(R.id.tv_title);
    tvTitle.setText("附件详情");
  }

  @Override
  protected void initData() {
    // Expects the path under the extra key "docPath"; it must be non-null because
    // getFilePathAndShowFile calls contains on it.
    String docPath = getIntent().getStringExtra("docPath");
    Log.i("devuser", "PdfActivity===docPath====" + docPath);
    getFilePathAndShowFile(docPath);

  }

  private void getFilePathAndShowFile(String docPath) {
    // Any path containing the substring "http" is treated as remote and downloaded; everything
    // else is opened as a local File.
    if (docPath.contains("http")) {
      Log.d("BaseActivity", "getFilePathAndShowFile: " + docPath);
      mPresenter.downLoadFromNet(docPath);

    } else {
      mSuperFileView.displayFile(new File(docPath), this);
    }
  }

  @Override
  protected void initListener() {
  }

  @Override
  public void onClickEvent(View view) {
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers a screen destroyed before the file view was bound; otherwise the
    // display work is stopped with the screen.
    if (mSuperFileView != null) {
      mSuperFileView.onStopDisplay();
    }
  }

  @Override
  public void displayDoc(File target) {
    mSuperFileView.displayFile(target, this);
  }

  @Override
  public void showDownloadPreogress(Progress progress) {
    // A null progress, as sent from the download's onStart, skips the bar update but still sets
    // the label.
    if (progress != null) {
      long totalSize = progress.totalSize;
      long currentSize = progress.currentSize;
      // Hides the bar once the current size reaches the total and shows it while bytes are still
      // outstanding.
      if (currentSize >= totalSize) {
        mNumberProgressBar.setVisibility(View.INVISIBLE);
      } else {
        mNumberProgressBar.setVisibility(View.VISIBLE);
      }
      // The fraction is scaled to a 0..100 int, e.g. 0.42 becomes 42.
      mNumberProgressBar.setProgress((int) (progress.fraction * 100));
    }
    mTvSplashUpDataInfo.setText("正在下载:");

  }

  @Override
  public boolean isActive() {
    // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return !this.isFinishing() && !this.isDestroyed();
    } else {
      return !this.isFinishing();
    }
  }

  @Override
  public void onDisplaySucess(SuperFileView superFileView) {
    mTvSplashUpDataInfo.setVisibility(View.GONE);
    showToastMessage("打开成功");
  }

  @Override
  public void onDisPlayFail(int code, String msg) {
    showToastMessage(msg);
    // A display failure closes the screen after showing the message.
    finish();
  }
}
