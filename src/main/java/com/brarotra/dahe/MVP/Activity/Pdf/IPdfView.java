/*
 * View contract the PDF presenter drives: show a downloaded file, report whether the screen is
 * still alive, and show download progress.
 */
package com.brarotra.dahe.MVP.Activity.Pdf;

import com.nx.commonlibrary.BaseView.IBaseView;
import com.nx.httplibrary.okhttp.model.Progress;

import java.io.File;

public interface IPdfView extends IBaseView {
  void displayDoc(File target);

  boolean isActive();

  void showDownloadPreogress(Progress progress);
}
