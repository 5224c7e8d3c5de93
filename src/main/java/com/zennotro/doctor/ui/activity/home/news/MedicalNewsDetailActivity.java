/*
 * Shows one news article in a full-screen WebView, with a share button in the title bar and a
 * progress bar over the page. initView reads the serialized news bean and sets the title from it.
 * It then configures the WebView, installs the progress clients, and finally loads an H5 URL built
 * from the bean's id. The WebViewClient and the WebChromeClient drive the same progress bar, so
 * either one can hide it when loading completes.
 */
package com.zennotro.doctor.ui.activity.home.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.home.HomeMedicalNewsBean;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.StatusBarUtil;

public class MedicalNewsDetailActivity extends BaseMvpActivity {

    private WebView webView;
    private ProgressBar progressBar;

    private HomeMedicalNewsBean newsBean;

    public static void startActivity(Activity activity, String id, String name) {
        Intent intent = new Intent(activity, MedicalNewsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, HomeMedicalNewsBean bean) {
        Intent intent = new Intent(activity, MedicalNewsDetailActivity.class);
        intent.putExtra("HomeMedicalNewsBean", bean);
        activity.startActivity(intent);
    }

    /**
     * Besides returning true, this sets aiFrom and aiListener, so the AI helper entry for this
     * screen opens AIHelperActivity.
     */
    @Override
    protected boolean isShowAiHelper() {
        aiFrom = "medical_news";
        aiListener = () -> AIHelperActivity.startActivity(MedicalNewsDetailActivity.this);
        return true;
    }

    private void getIntentValue() {
        // Only the bean extra is read here. Without it, newsBean stays null, the title keeps its
        // default text and no URL is loaded.
        newsBean = (HomeMedicalNewsBean) getIntent().getSerializableExtra("HomeMedicalNewsBean");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_detail;
    }

    @Override
    protected void initView() {
        // Runs before the title bar and views are set up.
        StatusBarUtil.setFullScreen(this);
        getIntentValue();

        String title = "医学资讯";
        if (newsBean != null) {
            title = newsBean.title;
        }
        titleBar.initHeadWithIvRight(title, R.mipmap.icon_course_share_black, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                // The share content is built from newsBean at click time, not when the title bar
                // is created.
                ShareBean shareBean = new ShareBean(newsBean);
                ShareHelper.showShareDialog(MedicalNewsDetailActivity.this, shareBean);
            }
        });

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        // The progress bar and WebView must be looked up first, because initWebView and its
        // clients use both fields.
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        // 新窗口的链接在本页打开
        webSettings.setSupportMultipleWindows(false);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 支持DOM存储
        webSettings.setDomStorageEnabled(true);
        // 混合加载模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // The clients are installed before loadUrl so that the first page's start, progress and
        // finish events all reach the progress bar.
        setWebViewClient();

        if (newsBean != null) {
            // For a bean whose id is 42, this loads the H5 base URL followed by
            // "/h5/news?id=42&footType=1".
            String loadUrl = UrlConstants.getH5BaseUrl() + "/h5/news?id=" + newsBean.id + "&footType=1";
            webView.loadUrl(loadUrl);
        }
    }

    /**
     * 设置加载进度显示
     */
    private void setWebViewClient() {
        // Each page start resets the bar to 0 and shows it, including pages opened by links inside
        // the article. Each page finish fills it and hides it.
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            }
        };

        webView.setWebViewClient(webViewClient);

        // Reports loading percentages as they arrive. Reaching 100 also hides the bar, so the bar
        // is hidden whether this callback or onPageFinished comes first.
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    protected void initData() {

    }
}
