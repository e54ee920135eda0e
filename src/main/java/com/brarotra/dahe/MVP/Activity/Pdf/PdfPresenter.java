/*
 * Downloads a remote document to a file and hands it to the view, relaying progress and failure
 * along the way. The request is tagged with this presenter, so onActivityDestroy can cancel it
 * when the screen goes away.
 */
package com.brarotra.dahe.MVP.Activity.Pdf;

import android.content.Context;
import android.os.Environment;

import com.nx.commonlibrary.BasePresenter.BasePresenter;
import com.nx.commonlibrary.Utils.LogUtil;
import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.httplibrary.NXHttpManager;
import com.nx.httplibrary.okhttp.cache.CacheMode;
import com.nx.httplibrary.okhttp.callback.FileCallback;
import com.nx.httplibrary.okhttp.convert.FileConvert;
import com.nx.httplibrary.okhttp.model.Progress;
import com.nx.httplibrary.okhttp.model.Response;
import com.nx.httplibrary.okhttp.request.GetRequest;
import com.nx.httplibrary.okhttp.request.base.Request;

import java.io.File;

public class PdfPresenter extends BasePresenter<IPdfView> {
  private String fileName;

  public PdfPresenter(Context context, IPdfView iPdfView) {
    super(context, iPdfView);
  }

  @Override
  public void onActivityResume() {

  }

  @Override
  public void onActivityDestroy() {
    // Cancels every request tagged with this presenter, including a download still in flight.
    NXHttpManager.getInstance().cancelTag(this);
  }

  public void downLoadFromNet(final String docHttpPath) {
    // Only input that is non-empty and contains at least one slash is downloaded; anything else
    // gets a failure toast.
    if (!StringUtil.isEmpty(docHttpPath) && docHttpPath.contains("/")) {
      int start = docHttpPath.lastIndexOf("/");
      // Takes the text after the last slash as the file name, e.g. ".../docs/a.pdf" gives "a.pdf";
      // a trailing slash gives an empty name.
      fileName = docHttpPath.substring(start + 1, docHttpPath.length());
      LogUtil.d(fileName);

      File cacheFile = new File(Environment.getExternalStorageDirectory() + FileConvert.DM_TARGET_FOLDER, fileName);
      if (cacheFile.exists()) {

      }
      // NO_CACHE sends each call to the network, and the FileCallback is given fileName as its
      // target name.
      GetRequest<File> request = NXHttpManager.<File>get(docHttpPath).cacheMode(CacheMode.NO_CACHE);
      request.tag(this).execute(new FileCallback(fileName) {
        @Override
        public void onStart(Request<File, ? extends Request> request) {

          view.showDownloadPreogress(null);
          super.onStart(request);
        }

        @Override
        public void onFinish() {
          super.onFinish();
        }

        @Override
        public void onSuccess(Response<File> response) {
          // Skips display if the activity is finishing or destroyed by the time the download
          // completes.
          if (view.isActive()) {
            view.displayDoc(response.body());
          }
        }

        @Override
        public void onError(Response<File> response) {
          view.showToastMessage("下载文件失败");
          super.onError(response);
        }

        @Override
        public void downloadProgress(Progress progress) {
          view.showDownloadPreogress(progress);

          super.downloadProgress(progress);
        }
      });
    } else {
      view.showToastMessage("打开文件失败，请重试");
    }
  }


}
