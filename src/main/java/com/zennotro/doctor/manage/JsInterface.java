/*
 * Two-way bridge between native code and a page in a WebView. Outbound, each appCall variant
 * builds a map, serializes it to JSON, quotes it as a JavaScript string literal and runs
 * postMessageToJS with it on the UI thread. Inbound, the page calls postMessage with JSON text,
 * which is parsed into a WebViewBean and dispatched by its type to JsCallback, also on the UI
 * thread. The WebView is attached after construction through setWebView; scripts sent before that
 * are only logged.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.zennotro.doctor.commons.LogHelper;
import com.zennotro.doctor.commons.impl.JsCallback;
import com.zennotro.doctor.entity.common.WebViewBean;
import com.zennotro.doctor.util.GsonUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：JsBridge 通信
 */
public class JsInterface {

    /**
     * Stays null until setWebView is called, and evaluateJavascript drops every script while it is
     * null.
     */
    private WebView mWebView;
    private final Activity activity;
    private final JsCallback jsCallback;

    public JsInterface(Activity ctx, JsCallback callback) {
        this.activity = ctx;
        this.jsCallback = callback;
    }

    /**
     * Scripts reach the page only after this call, and later scripts go to whichever view was set
     * last.
     */
    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    /**
     * Sends a message whose data is an empty object, for example type "clear" with data {}.
     */
    public void appCall(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("data", new HashMap<>());
        String json = "javascript:postMessageToJS(" + toJsStringLiteral(String.valueOf(JSON.toJSON(params))) + ")";
        evaluateJavascript(json);
    }

    /**
     * An empty type drops the call; otherwise the posted JSON is the serialized data map alone.
     */
    public void appCall(String type, HashMap<String, Object> data) {
        if (ZMStringUtil.isEmpty(type)) {
            return;
        }
        String json = "javascript:postMessageToJS(" + toJsStringLiteral(String.valueOf(GsonUtil.toJsonString(data))) + ")";
        evaluateJavascript(json);
    }

    /**
     * dataType decides the shape of data. "data" puts the value directly under the data key. Any
     * other non-empty name wraps it, so "zoom" with 2 gives data {"zoom":2]. An empty dataType
     * sends an empty data object and discards the value.
     */
    public void appCall(String type, String dataType, Object data) {
        if (ZMStringUtil.isEmpty(type)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        String json;
        if ("data".equals(dataType)) {
            params.put(dataType, data);
            json = "javascript:postMessageToJS(" + toJsStringLiteral(String.valueOf(GsonUtil.toJsonString(params))) + ")";
        } else {
            Map<String, Object> dataMap = new HashMap<>();
            if (ZMStringUtil.isNotEmpty(dataType)) {
                dataMap.put(dataType, data);
            }
            params.put("data", dataMap);
            json = "javascript:postMessageToJS(" + toJsStringLiteral(String.valueOf(JSON.toJSON(params))) + ")";
        }
        evaluateJavascript(json);
    }

    /**
     * js 调 setDrawStyle
     * 设置绘图样式，空值或非正数的参数不传入
     *
     * @param type      图形类型
     * @param lineWidth 画笔（线条）宽度
     * @param color     画笔颜色
     * @param opacity   图形透明度
     * @param mode      图形模式
     */
    public void appCallSetDrawStyle(String type, int lineWidth, String color, String opacity, String mode) {
        // Each field is added only when set, so lineWidth 0 and a null color send only the
        // remaining fields under type setDrawStyle.
        Map<String, Object> dataMap = new HashMap<>();
        if (ZMStringUtil.isNotEmpty(type)) {
            dataMap.put("type", type);
        }
        if (lineWidth > 0) {
            dataMap.put("lineWidth", lineWidth);
        }
        if (ZMStringUtil.isNotEmpty(color)) {
            dataMap.put("color", color);
        }
        if (ZMStringUtil.isNotEmpty(opacity)) {
            dataMap.put("opacity", opacity);
        }
        if (ZMStringUtil.isNotEmpty(mode)) {
            dataMap.put("mode", mode);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", "setDrawStyle");
        params.put("data", dataMap);
        String json = "javascript:postMessageToJS(" + toJsStringLiteral(String.valueOf(JSON.toJSON(params))) + ")";
        evaluateJavascript(json);
    }

    /**
     * Wraps value in single quotes and escapes each character that would end or break a JavaScript
     * string literal: backslash, single quote, CR, LF, and U+2028/U+2029, which engines before
     * ES2019 reject inside string literals. For example, it's becomes 'it\'s'. Double quotes from
     * the JSON pass through unchanged because the literal is single-quoted.
     */
    private static String toJsStringLiteral(String value) {
        // The capacity covers the two quotes; escapes only make the builder grow.
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case 0x2028:
                    sb.append("\\u2028");
                    break;
                case 0x2029:
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Each script is logged through LogHelper before the null checks, so dropped scripts still
     * appear there. WebView.evaluateJavascript must run on the UI thread, hence the runOnUiThread
     * hop, and the returned value is only logged.
     */
    private void evaluateJavascript(final String javascript) {
        LogHelper.getInstance().addSlideRecord(javascript);
        if (activity != null && mWebView != null) {
            activity.runOnUiThread(() -> mWebView.evaluateJavascript(javascript, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    LogUtil.e("onReceiveValue value=" + value);
                }
            }));
        }
    }

    // JavascriptInterface 注解必须是可见的方法
    @JavascriptInterface
    public void postMessage(String msg) {
        // WebView invokes this on a background thread of its own. So the message is logged and
        // parsed here, and only the dispatch is posted to the UI thread.
        LogHelper.getInstance().addSlideRecord(msg);
        WebViewBean webViewBean = GsonUtil.gsonToBean(msg, WebViewBean.class);
        // A null parse result, a missing activity or a missing callback ends the call with no
        // dispatch.
        if (webViewBean == null || activity == null || jsCallback == null) {
            return;
        }
        activity.runOnUiThread(() -> onCallback(webViewBean));
    }

    /**
     * Matches type against a fixed set of names and passes the matching field of data; any other
     * type is ignored. onLoad and onError read no data.
     */
    private void onCallback(WebViewBean webViewBean) {
        if ("onZoomChange".equals(webViewBean.type)) {
            jsCallback.onZoomChange(webViewBean.data.zoom);
        } else if ("screenshot".equals(webViewBean.type)) {
            jsCallback.onScreenshot(webViewBean.data.image);
        } else if ("error".equals(webViewBean.type)) {
            jsCallback.onRecordLog(webViewBean.data);
        } else if ("shapeDraw".equals(webViewBean.type)) {
            jsCallback.onShapeDraw(webViewBean.data.shape);
        } else if ("shapeSelect".equals(webViewBean.type)) {
            jsCallback.onShapeSelect(webViewBean.data.shape);
        } else if ("startDraw".equals(webViewBean.type)) {
            jsCallback.onStartDraw(webViewBean.data.startDrawData);
        } else if ("endDraw".equals(webViewBean.type)) {
            // An endDraw message without endDrawData is dropped instead of being passed on.
            if (webViewBean.data.endDrawData == null) {
                return;
            }
            jsCallback.onEndDraw(webViewBean.data.endDrawData);
        } else if ("getDrawShapesLength".equals(webViewBean.type)) {
            jsCallback.onDrawShapesLength(webViewBean.data.shapesLength);
        } else if ("onProgress".equals(webViewBean.type)) {
            jsCallback.onProgress(webViewBean.data.progress);
        } else if ("onLoad".equals(webViewBean.type)) {
            jsCallback.onLoadComplete();
        } else if ("onError".equals(webViewBean.type)) {
            jsCallback.onLoadError();
        }
    }


}
