/*
 * Shows one embryo model in a WebView page and drives it through a JavaScript bridge. initData
 * asks SlideDetailPresenter for the model's detail; the first success loads the page URL, and when
 * the page finishes loading openH5 sends background, star and loadObj actions built from that
 * detail. Choosing another tag sets isReload and fetches that id, and the next success calls
 * openH5 on the page that is already loaded. The function panel's buttons map to bridge actions
 * for resetting the view, switching background, auto-rotation and dragging.
 */
package com.zennotro.doctor.ui.activity.embryo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.commons.impl.EmbryoFuncCallback;
import com.zennotro.doctor.commons.impl.JsCallback;
import com.zennotro.doctor.contract.slide.SlideDetailContract;
import com.zennotro.doctor.entity.common.WebViewBean;
import com.zennotro.doctor.entity.embryo.EmbryoLoadBean;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.manage.JsInterface;
import com.zennotro.doctor.presenter.slide.SlideDetailPresenter;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.video.Watermark;
import com.zennotro.doctor.widget.embryo.EmbryoAnnotateDialog;
import com.zennotro.doctor.widget.embryo.EmbryoFuncView;
import com.zennotro.doctor.widget.embryo.EmbryoTabView;

public class EmbryoModelDetailActivity extends BaseMvpActivity<SlideDetailPresenter> implements SlideDetailContract.View {
    public static void startActivity(Activity activity, String modelId) {
        Intent intent = new Intent(activity, EmbryoModelDetailActivity.class);
        intent.putExtra("modelId", modelId);
        activity.startActivity(intent);
    }

    private String modelId;
    private RelativeLayout rlClose;
    private EmbryoTabView tabView;
    private WebView webView;
    /**
     * Makes onPageFinished open the model only the first time it fires.
     */
    private boolean pageLoaded = false;//网页是否加载完毕
    /**
     * Set once a tag is chosen; from then on, detail results go straight to openH5 instead of
     * loading the URL again, and onLoadComplete no longer opens the panel by itself.
     */
    public boolean isReload = false;//是否重载数据
    private ImageView ivCloseOpen;
    private EmbryoFuncView funcView;
    private boolean isShowFunction = false;
    private SlideDetailBean detailBean;
    /**
     * Index into bgs; openH5 sends the background at this index and onBackground advances it.
     */
    private int currBgPos = 0;
    /**
     * The wrap in onBackground keeps currBgPos at 0 or 1, matching these two entries.
     */
    public static String[] bgs = {"https://cdn.embryo.example/assets/BG1.jpg",
            "https://cdn.embryo.example/assets/BG2.jpg"};

    private void getIntentValue() {
        this.modelId = getIntent().getStringExtra("modelId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_embryo_model_detail;
    }

    @Override
    protected void initView() {
        // Marks the window secure, so the system blocks screenshots and screen recording of this
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        titleBar.initHead("模型详情");
        rlClose = findViewById(R.id.rl_close);
        ivCloseOpen = findViewById(R.id.iv_close_open);
        tabView = findViewById(R.id.tabView);
        funcView = findViewById(R.id.funcView);
        webView = findViewById(R.id.webView);
        initViewAction();
        // Only configures the WebView; the page URL is loaded later, once the first detail arrives
        // in onSlideDetailSuccess.
        initWebView();
    }


    private void initViewAction() {
        ivCloseOpen.setOnClickListener(view -> {
            AnimationUtil.rotation(ivCloseOpen);
            checkAndShowFunctionArea(isShowFunction);
        });
        funcView.init(1, new EmbryoFuncCallback() {
            @Override
            public void onReset() {
                appCall("resetView");
            }

            @Override
            public void onAnnotate() {
                // The detail arrives asynchronously; until it does there is no description to
                // show, so the tap is ignored.
                if (detailBean == null) return;
                EmbryoAnnotateDialog dialog = new EmbryoAnnotateDialog(EmbryoModelDetailActivity.this);
                dialog.initData(detailBean.desc);
                dialog.show();
            }

            @Override
            public void onBackground() {
                // Cycles the index 0 → 1 → 0: from 1 the increment gives 2, which wraps to 0, and
                // the chosen URL is sent to the page.
                currBgPos++;
                if (currBgPos > 1) {
                    currBgPos = 0;
                }
                appCall("setBackground", "url", bgs[currBgPos]);
            }

            @Override
            public void onPlay(boolean isPlaying) {
                appCall("autoRotate", "auto", isPlaying);
            }

            @Override
            public void onSplit(boolean isSplit) {
                // Turning split off first resets the drag and then sends enabled false; turning it
                // on sends only enabled true.
                if (!isSplit) appCall("resetDrag");
                appCall("enableDrag", "enabled", isSplit);
            }
        });
    }

    /**
     * 初始化标签
     */
    private void initTabView() {
        // The tab view is rebuilt from each new detail; a tag tap marks a reload and fetches that
        // id, whose result returns through onSlideDetailSuccess.
        tabView.init(detailBean, id -> {
            isReload = true;
            getSlideDetail(id);
        });
    }

    /**
     * 检查隐藏和显示功能
     */
    private void checkAndShowFunctionArea(boolean isShowing) {
        // Flips the stored state before acting, so the next tap passes the new value.
        isShowFunction = !isShowing;
        AnimationUtil.rotation(ivCloseOpen);
        if (isShowing) {
            funcView.hide();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_open);
        } else {
            funcView.resetClick();
            funcView.show();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_close);
        }
    }


    //JS通信
    private final JsInterface jsInterface = new JsInterface(this, new JsCallback() {
        @Override
        public void onRecordLog(WebViewBean.H5Data data) {
            super.onRecordLog(data);
            LogHelper.getInstance().addSlideRecord("message=" + data.message + "\nstack=" + data.stack);
        }

        @Override
        public void onLoadComplete() {
            super.onLoadComplete();
            // Only the first load opens the function panel; loads after a tag change leave it as
            // the user set it.
            if (!isReload) {
                checkAndShowFunctionArea(false);//默认显示功能按钮
            }
        }

        @Override
        public void onLoadError() {
            super.onLoadError();
            ToastUtil.showToast("模型加载失败！");
        }


    });

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // The page reaches this bridge under the name "android", and setWebView gives the bridge
        // the view that appCall actions go to.
        webView.addJavascriptInterface(jsInterface, "android");
        jsInterface.setWebView(webView);

        // Remote debugging of the page is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);//开启WebView的调试功能

        // No cache is used, so each load fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);//开启DOM storage API 功能
        settings.getBlockNetworkLoads();
        // Compatibility mode lets a secure page still load some insecure content such as images.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    private void initWebViewLoad() {
        String slideUrl = UrlConstants.getSlideUrl();
        LogHelper.getInstance().addSlideRecord(slideUrl);
        webView.loadUrl(UrlConstants.getSlideUrl());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // By this point detailBean is set, since this method is only called from
                // onSlideDetailSuccess after the assignment.
                if (!pageLoaded) {
                    pageLoaded = true;
                    openH5(detailBean);//加载模型
                }
            }
        });
        // Lays the watermark text over the WebView once the load has been started.
        Watermark.getInstance().showWithViewGroup(this, webView, "示例应用");
    }

    /**
     * 打开切片
     */
    private void openH5(SlideDetailBean detailBean) {
        appCall("setBackground", "url", bgs[currBgPos]);
        appCall("showStar", "show", true);
        EmbryoLoadBean bean = new EmbryoLoadBean();
        bean.type = detailBean.suffix;
        bean.path = detailBean.resPath;
        bean.id = detailBean.id;
        bean.md5 = detailBean.sign;
        bean.markLabels = detailBean.markLabels;//标签
        appCall("loadObj", "data", bean);
    }

    /**
     * Both overloads pass straight to the bridge, with or without one keyed value.
     */
    private void appCall(String actionName) {
        jsInterface.appCall(actionName);
    }

    private void appCall(String actionName, String key, Object value) {
        jsInterface.appCall(actionName, key, value);
    }


    @Override
    protected void initData() {
        getSlideDetail(modelId);
    }

    /**
     * Creates and attaches the presenter on first use, so the first load and later tag changes
     * share one instance.
     */
    private void getSlideDetail(String id) {
        if (mPresenter == null) {
            mPresenter = new SlideDetailPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.getSlideDetail(id);
    }


    @Override
    public void onSlideDetailSuccess(SlideDetailBean detailBean) {
        // A null result is dropped and the previous detail stays in place.
        if (detailBean == null) return;
        this.detailBean = detailBean;
        titleBar.initHead(detailBean.name);
        funcView.setDetailBean(detailBean);
        initTabView();
        // After the first load the page is already up, so the new model is sent to it directly;
        // the first time, the page must be loaded first and onPageFinished calls openH5.
        if (isReload) {
            openH5(this.detailBean);
        } else {
            initWebViewLoad();
        }
    }

}
