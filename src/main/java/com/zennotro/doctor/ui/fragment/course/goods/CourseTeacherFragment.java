/*
 * Shows the lecturer's introduction HTML in a WebView. The text comes from the "lecturerIntroduce"
 * argument or a "course_teacher_introduce" event, and it is reloaded each time it changes. The
 * settings and loading follow CourseIntroFragment, and this class reuses that fragment's
 * WebViewClient.
 */
package com.zennotro.doctor.ui.fragment.course.goods;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.manage.HtmlHelper;
import com.zennotro.doctor.util.ZMStringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseTeacherFragment extends BaseMvpFragment {
    private WebView webView;
    private String introduce;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_teacher;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            // When arguments exist, this runs in initView and overwrites text that an event stored
            // earlier.
            introduce = getArguments().getString("lecturerIntroduce");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        webView = rootView.findViewById(R.id.webView);
        initViewData();
    }

    private void initViewData() {
        // Text from an event that arrives before the view exists is only stored until initView
        // loads it.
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
        // Non-empty text is converted by HtmlHelper first; empty or null text is passed to
        // loadData unchanged.
        if (ZMStringUtil.isNotEmpty(contentUrl)) {
            contentUrl = HtmlHelper.getHtmlData(contentUrl);
        }
        // The "base64" encoding makes the WebView decode the string, so it must already be
        // base64-encoded.
        webView.loadData(contentUrl, "text/html", "base64");
        webView.setWebViewClient(new CourseIntroFragment.MyTextViewWebViewClient());
    }


    @Override
    public void loadNetData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "course_teacher_introduce":
                // The event data must be non-null, because toString() is called on it.
                introduce = event.getData().toString();
                initViewData();
                break;
            default:
                break;
        }
    }
}
