/*
 * Opens a url, passed in the launching intent, in a WebView under an optional title, with a
 * progress bar that follows page loading. initView reads the intent, marks the window secure, and
 * calls initWebView. initWebView sets the WebView options, attaches both clients, and only then
 * loads the url. The page client shows the progress bar when a page starts and hides it when the
 * page finishes. The chrome client updates the bar as progress is reported.
 */
package com.zennotro.doctor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zennotro.doctor.base.BaseUnityActivity;
import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.TitleBar;

public class CommonWebViewActivity extends BaseUnityActivity {


    public TitleBar titleBar;
    private WebView webView;
    private ProgressBar progressBar;

    private String title;
    private String url;

    public static void startActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initView() {
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setLightMode();
        // 获取数据
        getIntentValue();
        // 标题栏
        titleBar = findViewById(R.id.title_bar);
        // A null or empty title becomes an empty title bar label.
        titleBar.initHead(ZMStringUtil.isNotEmpty(title) ? title : "");

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        initWebView();
    }


    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // With this mode, a secure page cannot load resources over plain http.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Both clients are set before loadUrl, so the first page's start, progress and finish
        // events already reach the progress bar.
        setWebViewClient();

        webView.loadUrl(url);
    }


    private void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new navigation resets the bar to 0 and shows it again, even after an
                // earlier page hid it.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both this callback and onProgressChanged at 100 hide the bar, so whichever comes
                // first hides it.
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Reaching 100 hides the bar without waiting for onPageFinished.
                if (newProgress == 100) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

}
