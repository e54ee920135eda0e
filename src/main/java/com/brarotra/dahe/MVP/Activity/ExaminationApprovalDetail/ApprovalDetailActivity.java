/*
 * Shows one approval's detail page in a WebView. initHeadData reads the approve_id and type
 * extras, and initListener configures the WebView. initData has ApprovalDetailPresenter ask the
 * server for the page address, which comes back through setUrl and is loaded on the WebView's
 * thread. Pages call back through the methods exposed to JavaScript as callByJs; closeWin reports
 * a submission's outcome and closes the screen. The back key and back button share one exit path,
 * which starts SplashActivity first when isRunningTask is false.
 */
package com.brarotra.dahe.MVP.Activity.ExaminationApprovalDetail;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.brarotra.dahe.MVP.Activity.Pdf.PdfActivity;
import com.brarotra.dahe.MVP.Activity.Splash.SplashActivity;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.MVP.Utils.MyTasksActivityUtil;
import com.brarotra.dahe.R;

import org.json.JSONObject;

public class ApprovalDetailActivity extends EduActivity implements ApprovalDetailView {
    private WebView mWebView;
    /**
     * Last address given to setUrl; the Runnable posted there reads it when it runs.
     */
    private String jumpUrl;
    private ApprovalDetailPresenter mPresenter;
    private String ApprovalId;
    private String type;
    private TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_detial;
    }

    @Override
    protected void initHeadData() {
        // initData passes these two extras to the presenter unchanged.
        ApprovalId = getIntent().getStringExtra("approve_id");
        type = getIntent().getStringExtra("type");
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("审批详情页");
    }

    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.web);
    }

    @Override
    protected void initListener() {
        initWeboption();
    }

    @Override
    protected void initData() {
        mPresenter = new ApprovalDetailPresenter(this, this);
        mPresenter.getUrl(ApprovalId, type);
    }

    private void initWeboption() {
        // Enables JavaScript and DOM storage, zoom without on-screen controls, and a wide viewport
        // fitted to the screen. The cache is cleared first and LOAD_NO_CACHE is set below, so each
        // load goes to the network.
        WebSettings settings = mWebView.getSettings();
        mWebView.clearCache(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.supportMultipleWindows();
        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        //设置WebView能够执行JavaScript脚本
        settings.setAllowFileAccess(true);
        //设置WebView是否支持访问本地文件，默认值 true
        mWebView.isFocusableInTouchMode();
        //隐藏WebView滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setInitialScale(100);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setMapTrackballToArrowKeys(false);
        //通过addJavascriptInterface()将Java对象映射到JS对象
        mWebView.addJavascriptInterface(this, "callByJs");
        // Returning false passes every key on to the WebView and the activity.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        settings.setAllowFileAccess(true);
        // 开启应用程序缓存，默认是未开启的
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setBlockNetworkImage(false);//判断网页图片是否要加载
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        //为WebView添加Webclient监听
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs only for the login page. The account and password from Token each go
                // through JSONObject.quote, which wraps them in double quotes and escapes special
                // characters, so each becomes a JavaScript string literal for submitForm.
                if (url.equals(ConstantValue.BaseURL1 + "/common/login.jsp")) {
                    // 登录页加载完成后自动提交账号和密码
                    String call = "javascript:submitForm(" + JSONObject.quote(Token.getUser_account()) + "," + JSONObject.quote(Token.getPass_word()) + ")";
                    view.loadUrl(call);
                }
                super.onPageFinished(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.w("webtrace", "shouldOverrideUrlLoading=" + url);
                view.loadUrl(url);
                if (url.equals(ConstantValue.BaseURL1 + "/common/login.jsp")) {

                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.w("webtrace", "-MyWebViewClient->onReceivedError()--\n errorCode=" + errorCode + " \ndescription=" + description + " \nfailingUrl=" + failingUrl);
            }
        });

        // A download starts PdfActivity with the link in the docPath extra.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(ApprovalDetailActivity.this, PdfActivity.class);
                intent.putExtra("docPath", url);
                startActivity(intent);
            }
        });

        // Gives the WebView focus on press and release when it lacks it. Returning false leaves
        // the event to the WebView's own handling.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回到登录界面
            if (MyTasksActivityUtil.isRunningTask(this)) {
                this.finish();
            } else {
                startActivity(new Intent(this, SplashActivity.class));
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_more:
                showMenu();
                break;
            default:
                break;
        }
    }

    private void showMenu() {
    }

    @Override
    public void back(View view) {
        //返回到登录界面
        if (MyTasksActivityUtil.isRunningTask(this)) {
            this.finish();
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    @JavascriptInterface
    public void attachPdf(String url) {

    }

    @JavascriptInterface
    public void attachAlert(String param) {
        Toast.makeText(this, "手机端暂时不支持此功能,请在电脑端进行操作!", Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void closeWin(String result) {
        Log.w("webtrace", "JavascriptInterface=" + result);
        if (result.equals("1")) {
            Toast.makeText(this, "审批提交成功!", Toast.LENGTH_LONG).show();
        } else if (result.equals("0")) {
            Toast.makeText(this, "审批提交失败!", Toast.LENGTH_LONG).show();
        }
        finish();
    }

    @Override
    public void setUrl(String url) {
        this.jumpUrl = url;
        Log.e("pagetrace", url);
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(jumpUrl);
                }
            });
        }

    }
}
