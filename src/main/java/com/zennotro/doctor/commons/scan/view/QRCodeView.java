/*
 * Abstract scan view that owns a full-size ScanBoxView and routes recognized text to a Delegate.
 * The scan box's visibility doubles as the scanning switch: startSpotAndShowRect shows it and lets
 * onPreviewFrame decode, while stopCamera and onDestroy hide it so frames are ignored. Subclasses
 * supply processBitmapData, used by both onPreviewFrame and decodeQRCode; decodeQRCode reports to
 * the delegate even when nothing is found.
 */
package com.zennotro.doctor.commons.scan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 扫码控件：扫描框 + 识别结果回调。
 * 摄像头取到的每一帧交给 onPreviewFrame，识别出的内容交给 Delegate；也可识别一张图片文件（decodeQRCode）。
 */
public abstract class QRCodeView extends RelativeLayout {

    protected ScanBoxView mScanBoxView;
    protected Delegate mDelegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScanBoxView = new ScanBoxView(context);
        // Hidden at first, so frames are ignored until startSpotAndShowRect is called.
        mScanBoxView.setVisibility(View.GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置扫描结果回调
     */
    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /**
     * 打开预览。这里不打开摄像头，帧经 onPreviewFrame 到来。
     */
    public void startCamera() {
    }

    /**
     * 关闭预览，并且隐藏扫描框
     */
    public void stopCamera() {
        mScanBoxView.setVisibility(View.GONE);
    }

    /**
     * 显示扫描框，并开始识别
     */
    public void startSpotAndShowRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    /**
     * 摄像头取到的一帧：开始识别后，识别出码就交给 Delegate.onScanQRCodeSuccess，识别不出就等下一帧
     */
    public void onPreviewFrame(Bitmap frame) {
        // Frames arriving before scanning starts, after stopCamera, or with no delegate are
        // dropped without decoding.
        if (mScanBoxView.getVisibility() != View.VISIBLE || mDelegate == null) {
            return;
        }
        String result = processBitmapData(frame);
        // A frame with no code produces no callback, so the next frame is simply tried.
        if (result != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /**
     * 识别图片文件中的码，结果交给 Delegate.onScanQRCodeSuccess；识别不出时结果为 null
     */
    public void decodeQRCode(String picturePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        // A file that cannot be read as an image gives null, the same as a picture with no code,
        // and the delegate still receives that null.
        String result = bitmap == null ? null : processBitmapData(bitmap);
        if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /**
     * 销毁扫码控件，之后不再回调
     */
    public void onDestroy() {
        stopCamera();
        // With the delegate cleared after stopCamera, neither onPreviewFrame nor decodeQRCode
        // makes further callbacks.
        mDelegate = null;
    }

    /**
     * 从图片中识别码的内容，识别不出返回 null
     */
    protected abstract String processBitmapData(Bitmap bitmap);

    public interface Delegate {
        /**
         * 处理扫描结果
         */
        void onScanQRCodeSuccess(String result);

        /**
         * 环境亮度变化（只有摄像头取景时才有）
         */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /**
         * 打开相机出错
         */
        void onScanQRCodeOpenCameraError(String result);
    }
}
