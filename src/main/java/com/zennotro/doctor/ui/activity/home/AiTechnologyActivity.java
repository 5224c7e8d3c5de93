/*
 * Hosts a web page in a WebView under three tab buttons and links the two both ways. Tapping a tab
 * re-highlights it and calls postMessageToJS2 in the page with a changeView message carrying the
 * tab's mode. Page scripts can call back through postMessage on the object registered as
 * "android". Load progress from both the WebViewClient and the WebChromeClient drives the progress
 * bar. The loaded address is built inside initWebView, not taken from the url extra.
 */
package com.zennotro.doctor.ui.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.entity.common.WebViewBean;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.HashMap;

public class AiTechnologyActivity extends BaseMvpActivity {
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Holds the url extra until initWebView overwrites it with the built address.
     */
    private String url;
    private LinearLayout llTopArea;
    private TextView tvCourseTab, tvKnowledgeGraph, tvMindMap;

    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, AiTechnologyActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_technology_webview;
    }

    private void getIntentValue() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("AI科技");
        llTopArea = findViewById(R.id.ll_top_area);
        tvCourseTab = findViewById(R.id.tv_course_tab);
        tvKnowledgeGraph = findViewById(R.id.tv_knowledge_graph);
        tvMindMap = findViewById(R.id.tv_mind_map);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        initViewAction();
        initWebView();
    }

    private void initViewAction() {
        // Each tab first restyles itself, then sends its mode string to the page. The page opens
        // in course mode, matching the first tab.
        tvCourseTab.setOnClickListener(v -> {
            initTabView(tvCourseTab);
            appCall("course");
        });
        tvKnowledgeGraph.setOnClickListener(v -> {
            initTabView(tvKnowledgeGraph);
            appCall("knowledgegraph");
        });
        tvMindMap.setOnClickListener(v -> {
            initTabView(tvMindMap);
            appCall("mindmap");
        });
    }

    /**
     * Resets all three tabs to grey on a transparent background, then highlights the target, so
     * exactly one tab looks selected.
     */
    private void initTabView(TextView target) {
        tvCourseTab.setTextColor(getColor(R.color.color_999999));
        tvCourseTab.setBackgroundResource(R.color.transparent);

        tvKnowledgeGraph.setTextColor(getColor(R.color.color_999999));
        tvKnowledgeGraph.setBackgroundResource(R.color.transparent);

        tvMindMap.setTextColor(getColor(R.color.color_999999));
        tvMindMap.setBackgroundResource(R.color.transparent);

        target.setTextColor(getColor(R.color.white));
        target.setBackgroundResource(R.drawable.bg_theme_corners4);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //添加JS交互接口
        webView.addJavascriptInterface(new JsInterface(this), "android");
        // Remote debugging of the page is on only when the app is built with the debuggable flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //设置WebView缓存策略(不使用缓存)
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许WebView的File协议
        webSettings.setAllowFileAccess(true);
        //新窗口的链接在本页打开
        webSettings.setSupportMultipleWindows(false);
        //启用JavaScript执行
        webSettings.setJavaScriptEnabled(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.getBlockNetworkLoads();

        setWebViewClient();
        // The address is the slide base URL plus "ai-graph?mode=course", replacing whatever came
        // in the intent.
        url = UrlConstants.getSlideUrl() + "ai-graph?mode=course";
        LogUtil.e("请求-----url==" + url);
        webView.loadUrl(url);
    }

    private void setWebViewClient() {
        //设置WebViewClient，用于处理页面加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each navigation restarts the bar from zero and shows it.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //加载完成
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            }
        });

        // Progress updates move the bar as they arrive. Reaching 100 hides it here as well as in
        // onPageFinished, whichever fires first.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 在这里写APP主动向web端传递 的消息
     */
    public void appCall(String mode) {
        // An empty mode sends nothing to the page.
        if (ZMStringUtil.isEmpty(mode)) return;
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("mode", mode);

        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "changeView");
        map.put("data", dataMap);

        // The map is serialised by fastjson and wrapped in single quotes. For mode "mindmap" the
        // result is
        // javascript:postMessageToJS2('{"type":"changeView","data":{"mode":"mindmap"}}'), with
        // keys in whatever order the map yields.
        String call = "javascript:postMessageToJS2('" + JSON.toJSON(map) + "')";
        LogUtil.e("请求-----call=" + call);

        evaluateJavascript(call);
    }

    private void evaluateJavascript(final String call) {
        // Calls made before the WebView exists are dropped.
        if (webView == null) return;

        // WebView.evaluateJavascript must run on the UI thread, so the call is posted there and
        // callers on any thread can use it; the script's return value is only logged.
        runOnUiThread(() -> webView.evaluateJavascript(call, new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                LogUtil.e("onReceiveValue value=" + value);
            }
        }));
    }


    /**
     * js传递的消息，在这里处理  用户交互
     */
    private static class JsInterface {
        /**
         * The activity the bridge was created for.
         */
        private final AiTechnologyActivity context;

        public JsInterface(AiTechnologyActivity context) {
            this.context = context;
        }

        //JS只能调用含有@JavascriptInterface注解的方法
        @JavascriptInterface
        public void postMessage(final String json) {
            LogUtil.e("请求-----data==" + json);
            WebViewBean bean = GsonUtil.gsonToBean(json, WebViewBean.class);
        }
    }
}
