/*
 * Shows one message's detail page in a WebView. initView reads msg_id, approve_id and type from
 * the launching Intent, and initWebOption sets up the WebView and its callbacks. Each onResume
 * asks the presenter for the page URL, which comes back through setUrl. When the login page
 * finishes loading, the stored account and password are submitted into it by script. Page script
 * calls back through the "callByJs" bridge into attachAlert or closeWin, and closeWin closes the
 * screen.
 */
package com.brarotra.dahe.MVP.Activity.Message.MessageDetial;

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

import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;

import org.json.JSONObject;

public class MessageDetialActivity extends EduActivity implements MessageDetialView {

    private WebView mWebView;
    private MessageDetialPrensenter mPrensenter;
    private TextView mTvTitle;
    /**
     * The three request keys come from Intent extras and are passed unchanged to the presenter;
     * any that are absent stay null.
     */
    private String approve_id;
    private String type;
    private String msg_id;
    private String jumpUrl;


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }


    @Override
    public void initHeadData() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("消息详情");
    }

    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.wv_message);
        msg_id = getIntent().getStringExtra("msg_id");
        approve_id = getIntent().getStringExtra("approve_id");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initListener() {
        initWebOption();
    }

    @Override
    public void initData() {
        // mPrensenter must be set here before the first onResume, or the call there throws a
        // NullPointerException.
        mPrensenter = new MessageDetialPrensenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not once, so returning to this screen fetches the URL again
        // and reloads the page.
        mPrensenter.getWebUrl(msg_id, type, approve_id);
    }

    @Override
    public void onClickEvent(View v) {

    }

    private void initWebOption() {
        WebSettings webSettings = mWebView.getSettings();
        // Clearing the cache here and using LOAD_NO_CACHE means every page is fetched from the
        // network, never from the cache.
        mWebView.clearCache(true);
        //设置缩放工具
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.supportMultipleWindows();
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // With a wide viewport and overview mode, the page is laid out at its own viewport width
        // and then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        mWebView.isFocusableInTouchMode();
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setInitialScale(100);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setMapTrackballToArrowKeys(false);
        // Page script sees this activity as callByJs; on API 17 and above only the
        // @JavascriptInterface methods attachAlert and closeWin can be called.
        mWebView.addJavascriptInterface(this, "callByJs");

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every key event to the WebView's default handling.
                return false;
            }
        });
        // 设置Webview可以下载
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // A download link is not saved here; it is handed to whatever app handles
                // ACTION_VIEW for that URL.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webSettings.setBlockNetworkImage(false);
        webSettings.setSavePassword(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This is an exact string match, so the same page with a query string or a
                // different host does not trigger the auto-login.
                if (url.equals(ConstantValue.BaseURL1 + "/common/login.jsp")) {
                    // 自动提交登录表单，参数按JS字符串转义
                    String uri = "javascript:submitForm(" + JSONObject.quote(Token.getUser_account()) + "," + JSONObject.quote(Token.getPass_word()) + ")";
                    // A javascript: URL runs the script in the page that is loaded now instead of
                    // navigating away.
                    view.loadUrl(uri);
                }
                super.onPageFinished(view, url);
            }

            // 设置加载前的函数

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.w("hanshuai", "shouldOverrideUrlLoading=" + url);
                // Every navigation is loaded in this same WebView and true is returned, so links
                // never open in an outside browser.
                view.loadUrl(url);
                if (url.equals(ConstantValue.BaseURL1 + "/common/login.jsp")) {

                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling stops the load of any page whose certificate check fails.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.w("hanshuai", "-MyWebViewClient->onReceivedError()--\n errorCode=" + errorCode + " \ndescription=" + description + " \nfailingUrl=" + failingUrl);
            }
        });
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Down and up events take focus for the WebView so that inputs in the page can get
                // the keyboard; returning false lets the WebView still scroll and click.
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

    @JavascriptInterface
    public void attachAlert(String str) {
        // The argument is ignored; the toast tells the user the feature is not available on the
        // phone and must be used from a computer.
        Toast.makeText(this, "手机端暂时不支持此功能,请在电脑端进行操作!", Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void closeWin(String str) {
        Log.w("hanshuai", "JavascriptInterface=" + str);
        // "1" shows a submit-success toast and "0" a submit-failure toast; any other value shows
        // nothing, and the screen closes in every case.
        if (str.equals("1")) {
            Toast.makeText(this, "审批提交成功!", Toast.LENGTH_LONG).show();
        } else if (str.equals("0")) {
            Toast.makeText(this, "审批提交失败!", Toast.LENGTH_LONG).show();
        }
        finish();
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void setUrl(final String url) {
        // post queues the load on the WebView's UI thread, so setUrl works whatever thread the
        // presenter's callback arrives on.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }
}
