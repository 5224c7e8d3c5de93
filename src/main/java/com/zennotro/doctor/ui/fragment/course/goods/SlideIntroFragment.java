/*
 * Shows an introduction HTML in a WebView. The text comes from the "introduce" argument or a
 * "course_detail_introduce" event, and it is reloaded each time. It listens for the same event
 * code as CourseIntroFragment, so one post updates both if both are registered. The fragment has
 * its own copy of the pass-through WebViewClient.
 */
package com.zennotro.doctor.ui.fragment.course.goods;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.manage.HtmlHelper;
import com.zennotro.doctor.util.ZMStringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 介绍界面
 */
public class SlideIntroFragment extends BaseMvpFragment {

    private String introduce;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slide_intro;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            // When arguments exist, this runs in initView and replaces any text that an earlier
            // event set.
            introduce = getArguments().getString("introduce");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        webView = rootView.findViewById(R.id.webView);

        initViewData();
    }

    private void initViewData() {
        // An event received before initView only stores the text; the load happens once the view
        // is found.
        if (webView == null) {
            return;
        }
        initWebView(introduce);

    }


    private void initWebView(String contentUrl) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true); //自适应屏幕
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setBlockNetworkImage(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // Empty or null text skips HtmlHelper and goes straight to loadData.
        if (ZMStringUtil.isNotEmpty(contentUrl)) {
            contentUrl = HtmlHelper.getHtmlData(contentUrl);
        }
        // The "base64" encoding means the data string is decoded by the WebView before it is
        // rendered.
        webView.loadData(contentUrl, "text/html", "base64");
        webView.setWebViewClient(new MyTextViewWebViewClient());
    }

    @Override
    public void loadNetData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "course_detail_introduce":
                // The event data must be non-null, because toString() is called on it.
                introduce = event.getData().toString();
                initViewData();
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks only call WebViewClient's own versions, so loading behaves as with the
     * default client.
     */
    public static class MyTextViewWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成时回调
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 页面开始加载时回调
            super.onPageStarted(view, url, favicon);
        }
    }

}
