/*
 * Callbacks for JavaScript calls from a web page: drawing start, shapes and end, page load
 * success, failure and progress, log records, shape selection, shape count, screenshots and zoom
 * ratio changes.
 */
package com.zennotro.doctor.commons.impl;

import com.zennotro.doctor.entity.common.WebViewBean;
import com.zennotro.doctor.entity.slide.EndDrawDataBean;
import com.zennotro.doctor.entity.slide.SlideShapeBean;
import com.zennotro.doctor.entity.slide.StartDrawDataBean;

/**
 * js交互回调
 */
public interface JsListener {
    void onStartDraw(StartDrawDataBean data);

    void onShapeDraw(SlideShapeBean data);

    void onEndDraw(EndDrawDataBean data);

    void onLoadComplete();

    void onLoadError();

    void onProgress(int data);

    void onRecordLog(WebViewBean.H5Data data);

    void onShapeSelect(SlideShapeBean data);

    void onDrawShapesLength(WebViewBean.ShapesLength data);//返回缓存使用中的图形数量

    void onScreenshot(String data);//截屏

    void onZoomChange(double ratio);
}
