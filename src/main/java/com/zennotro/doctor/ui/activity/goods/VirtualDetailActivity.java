/*
 * Shows one virtual simulation item as a full-screen H5 page. initView reads the item from the
 * launching intent, sets the title bar with a share button and shows the contact bar, then
 * initWebView configures the WebView and loads a page keyed by the item's systemId. A
 * WebViewClient and a WebChromeClient both drive the same progress bar: it is reset and shown when
 * a page starts, follows reported progress, and is hidden at 100 or when the page finishes. When
 * no item was passed, the title falls back to fixed text and the id to 0.
 */
package com.zennotro.doctor.ui.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.manage.common.ShareHelper;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.home.ai.AIHelperActivity;
import com.zennotro.doctor.util.StatusBarUtil;

public class VirtualDetailActivity extends BaseMvpActivity {

    /**
     * Null when the activity is started without the "HomeVirtualBean" extra; every later use
     * checks for that.
     */
    private HomeVirtualBean virtualBean;
    private ProgressBar progressBar;
    private WebView webView;

    public static void startActivity(Activity activity, HomeVirtualBean bean) {
        Intent intent = new Intent(activity, VirtualDetailActivity.class);
        intent.putExtra("HomeVirtualBean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isShowAiHelper() {
        // Both fields are assigned before returning, so they are set whenever the base class asks
        // this method.
        aiFrom = "virtual_detail";
        aiListener = this::onPageToAIHelper;
        return false;
    }

    private void getIntentValue() {
        virtualBean = (HomeVirtualBean) getIntent().getSerializableExtra("HomeVirtualBean");
    }

    private void onPageToAIHelper() {
        AIHelperActivity.startActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        // A missing item gives the fixed fallback title rather than a null title.
        String title = virtualBean != null ? virtualBean.systemName : "虚拟仿真";
        titleBar.initHeadWithIvRight(title, R.mipmap.icon_course_share_black, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                // The share data is built from the item at click time, not when the title bar is
                // set up.
                ShareHelper.showShareDialog(VirtualDetailActivity.this, new ShareBean(virtualBean));
            }
        });

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);

        LinearLayout rlBottomArea = findViewById(R.id.ll_bottom_area);
        rlBottomArea.setVisibility(View.VISIBLE);
        TextView tvConnectUs = findViewById(R.id.tv_connect_us);
        // The contact link opens inside CustomerActivity rather than in this WebView.
        tvConnectUs.setOnClickListener(view -> CustomerActivity.startActivity(this, "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true"));

        initWebView();
    }

    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        //是否支持 File 访问
        webSetting.setAllowFileAccess(true);
        //是否允许多个 WINDOW
        webSetting.setSupportMultipleWindows(false);
        //是否使用 javascript
        webSetting.setJavaScriptEnabled(true);
        //DOM storage API 是否可用
        webSetting.setDomStorageEnabled(true);
        //设置混合内容是否下载
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Clients are attached before loadUrl so the progress bar also reacts to the first page
        // load.
        setWebViewClient();
        // With systemId 12 this loads base URL + "/h5/simulation?id=12&footType=1"; without an
        // item it asks for id=0.
        String url = UrlConstants.getH5BaseUrl() + "/h5/simulation?id=" + (virtualBean != null ? virtualBean.systemId : 0) + "&footType=1";
        webView.loadUrl(url);
    }

    private void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //开始加载网页时显示进度条
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //网页加载完成时隐藏进度条
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //设置进度条当前进度
                progressBar.setProgress(newProgress);
                // Progress reports and onPageFinished both hide the bar, so it disappears at
                // whichever comes first.
                if (newProgress == 100) {
                    //关闭
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
