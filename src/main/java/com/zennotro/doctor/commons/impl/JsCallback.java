/*
 * Empty bodies for all eleven JsListener callbacks, so a subclass overrides only the web page
 * events it needs: drawing, loading, progress, logs, shape selection and count, screenshots or
 * zoom.
 */
package com.zennotro.doctor.commons.impl;

import com.zennotro.doctor.entity.common.WebViewBean;
import com.zennotro.doctor.entity.slide.EndDrawDataBean;
import com.zennotro.doctor.entity.slide.SlideShapeBean;
import com.zennotro.doctor.entity.slide.StartDrawDataBean;

/**
 * js交互回调
 */
public abstract class JsCallback implements JsListener {
    @Override
    public void onStartDraw(StartDrawDataBean data) {

    }

    @Override
    public void onShapeDraw(SlideShapeBean data) {

    }

    @Override
    public void onEndDraw(EndDrawDataBean data) {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onProgress(int data) {

    }

    @Override
    public void onRecordLog(WebViewBean.H5Data data) {
    }

    @Override
    public void onShapeSelect(SlideShapeBean data) {
    }

    @Override
    public void onDrawShapesLength(WebViewBean.ShapesLength data) {
    }

    @Override
    public void onScreenshot(String data) {
    }

    /**
     * The parameter is named data here and ratio in JsListener; the signature is the same, so this
     * still overrides onZoomChange.
     */
    @Override
    public void onZoomChange(double data) {
    }
}
