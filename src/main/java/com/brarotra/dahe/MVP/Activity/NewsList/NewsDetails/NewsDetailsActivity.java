/*
 * Shows one notice in a WebView: initHeadData reads the msgId and type extras and sets the title,
 * initView finds the WebView, initListener configures it, and initData makes a NewsPresenter that
 * loads msgId. The presenter answers through getUrl with a path, which is appended to
 * ConstantValue.BaseURL1 and loaded in the same WebView. getUrl uses the WebView field, so it
 * relies on initView having already run. When the page at BaseURL1 + "/common/login.jsp" finishes
 * loading, the values from Token.getUser_account and Token.getPass_word are passed to that page's
 * submitForm function.
 */
package com.brarotra.dahe.MVP.Activity.NewsList.NewsDetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.brarotra.dahe.MVP.Common.ConstantValue;
import com.brarotra.dahe.MVP.Common.EduActivity;
import com.brarotra.dahe.MVP.Common.Token;
import com.brarotra.dahe.R;

/**
 * 消息详情页
 */

public class NewsDetailsActivity extends EduActivity implements NewsDetailsView {


    private ImageView mBtnBack;
    private TextView mTvTitle;
    private WebView mWebProductDitail;

    private NewsPresenter presenter;

    private String msgId;

    private String type;

    /**
     * Built with the no-argument constructor while the activity is created, so it posts to the
     * main thread; the JavaScript bridge in getUrl uses it to get off the bridge thread before
     * touching the WebView.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetails;
    }

    @Override
    protected void initHeadData() {

        // Callers must start this activity with a Bundle of extras; with none, getExtras returns
        // null and the next line throws.
        Bundle extras = getIntent().getExtras();
        msgId = extras.getString("msgId");
        type = extras.getString("type");

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("公告详情");

        mBtnBack=(ImageView)findViewById(R.id.btn_back);
        mBtnBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {

        mWebProductDitail = (WebView) findViewById(R.id.browser_web);
    }

    @Override
    protected void initListener() {

        initWebOption();
    }

    @Override
    protected void initData() {

        // The activity is passed both as the Context and as the view that receives getUrl or a
        // toast.
        presenter = new NewsPresenter(this, this);
        presenter.load(msgId);
    }

    /**
     * 转义后放入JS单引号字符串
     */
    private static String escapeJs(String value) {
        // A null value becomes the text null, so after the caller wraps it in quotes the page
        // receives the string 'null' rather than a JavaScript null.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled before quotes are escaped, because the reverse order would
        // double the backslash just added: O'Brien becomes O\'Brien here, but quotes first would
        // give O\\'Brien, which closes the string early.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }


    /**
     * 加载事件
     */
    private void initWebOption() {
        WebSettings settings = mWebProductDitail.getSettings();

        mWebProductDitail.clearCache(true);// 清理cache下的文件..可以不用調用
        settings.setDisplayZoomControls(false);
        // With no-cache mode and the earlier clearCache(true), every visit fetches the page from
        // the network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.supportMultipleWindows();
        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");// 設置編碼
        // 以下兩句使網頁自適應屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setLoadsImagesAutomatically(true);// 自動加載圖片
        settings.setSaveFormData(true);// 保存填充的表單數據
        settings.setGeolocationEnabled(true);// 使用地理位置
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);// 允許訪問文件
        mWebProductDitail.isFocusableInTouchMode();
        mWebProductDitail.setVerticalScrollBarEnabled(false);
        mWebProductDitail.setHorizontalScrollBarEnabled(false);
        mWebProductDitail.setInitialScale(100);
        mWebProductDitail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebProductDitail.setMapTrackballToArrowKeys(false);

        // View Focuse
        mWebProductDitail.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode,
                                 KeyEvent event) {
                // Returning false leaves every key event, including Back, to the WebView's normal
                // handling.
                return false;
            }
        });
        mWebProductDitail.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Any download link is handed to whatever app handles ACTION_VIEW for that URL; if
                // no app can handle it, startActivity throws.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        settings.setBlockNetworkImage(false);
        settings.setSavePassword(false);

        // 不缓存页面及内容
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebProductDitail.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

        });

        mWebProductDitail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Auto-login: once the login page itself has loaded, its submitForm function is
                // called with the saved account and password; other pages are left alone.
                if (url.equals(ConstantValue.BaseURL1 + "/common/login.jsp")) {
                // Both values go through escapeJs so that a quote or backslash in them cannot end
                // the single-quoted arguments.
                String call = "javascript:submitForm('" + escapeJs(Token.getUser_account()) + "','" + escapeJs(Token.getPass_word()) + "')";
                    view.loadUrl(call);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.w("WebTrace", "shouldOverrideUrlLoading=" + url);
                // Every link is reloaded in this same WebView, and returning true stops the system
                // from also handling it, so no link ever opens in an outside browser.
                view.loadUrl(url);
                if (url.equals(ConstantValue.BaseURL1 + "/common/login.jsp")) {
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page is never shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.w("WebTrace", "-MyWebViewClient->onReceivedError()--\n errorCode=" + errorCode + " \ndescription="
                        + description + " \nfailingUrl=" + failingUrl);
            }
        });

        mWebProductDitail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A down or up touch gives the WebView focus if it lacks it, so fields in the page
                // can take keyboard input; returning false still lets the WebView process the
                // touch.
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
    public void onClickEvent(View v) {

    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void getUrl(String msgdetail_url) {
        // A null or empty path is ignored and the WebView stays blank.
        if (!StringUtil.isEmpty(msgdetail_url)) {

            mWebProductDitail.getSettings().setJavaScriptEnabled(true);  //支持JS
            // Registers the object under the name demo before the load so the page can call
            // demo.clickOnAndroid(); that call arrives off the main thread, so the loadUrl that
            // runs the page's wave() is posted through mHandler.
            mWebProductDitail.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickOnAndroid() {
                    mHandler.post(new Runnable() {
                        public void run() {
                            mWebProductDitail.loadUrl("javascript:wave()");
                        }
                    });
                }
            }, "demo");
            Log.w("WebTrace", "NewsPresenter  ============    " + "NewsPresenter" + msgdetail_url);
            // The presenter's value is a path, not a full address: a returned "/x" loads BaseURL1
            // + "/x".
            mWebProductDitail.loadUrl(ConstantValue.BaseURL1 + msgdetail_url);

        }
    }
}
