/*
 * Shows a web page whose address arrives in the launching intent, inside a WebView that exposes a
 * JavaScript bridge named android. startActivity stores the address under the "url" extra, and
 * initView reads it back before initWebView appends a from marker and loads it. Page start,
 * progress and finish events drive the progress bar. When the page calls android.postMessage with
 * JSON whose type is joinSuccess, the bridge moves to the UI thread and shows a modal dialog whose
 * only button closes the screen.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.common.WebViewBean;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

/**
 * 邀请码说明
 */
public class AgentInviteActivity extends BaseMvpActivity {
    /**
     * Read from the "url" extra and then extended with "&from=android" before loading, so the
     * passed address is expected to already carry a query string.
     */
    private String url;
    private WebView webView;
    private ProgressBar progressBar;

    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, AgentInviteActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Must run before initWebView, which reads and extends url.
     */
    private void getIntentValue() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("");
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //将java本地对象Js映射到JavaScript全局变量android中
        webView.addJavascriptInterface(new JsInterface(this), "android");
        //设置与WebView相关的JavaScript行为
        webSettings.setJavaScriptEnabled(true);
        // The page is always fetched from the network and never from the cache, so it reflects the
        // server on each open.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        //新窗口的链接在本页打开
        webSettings.setSupportMultipleWindows(false);
        //开启DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.getBlockNetworkLoads();
        //混合内容采用兼容模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebViewClient();
        // Example: an address "a?b=1" is loaded as "a?b=1&from=android".
        url += "&from=android";
        webView.loadUrl(url);
    }

    private void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset to zero on each new page so the bar does not start from the previous
                // page's value.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setProgress(progress);
                // The bar is hidden at 100 here as well as in onPageFinished, whichever callback
                // arrives first.
                if (progress == 100) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Static, so it keeps only the activity reference passed in and no implicit reference to an
     * outer instance.
     */
    private static class JsInterface {
        private AgentInviteActivity context;

        public JsInterface(AgentInviteActivity context) {
            this.context = context;
        }

        @JavascriptInterface
        public void postMessage(String data) {
            LogUtil.e("请求-----data==" + data);
            WebViewBean bean = GsonUtil.gsonToBean(data, WebViewBean.class);
            // A null parse result ends handling silently; any message type other than joinSuccess
            // is ignored as well.
            if (bean == null) {
                return;
            }
            if ("joinSuccess".equals(bean.type)) {
                context.runOnUiThread(context::joinSuccess);
            }
        }
    }

    /**
     * Back and outside touches cannot dismiss the dialog, and it has no close or cancel button, so
     * the confirm button, which finishes the activity, is the only way out.
     */
    private void joinSuccess() {
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("加入成功")
                .setConfirmText("知道了")
                .setConfirmListener(v -> finish())
                .hideCancel()
                .hideClose()
                .setCanCancel(false)
                .show();
    }
}
