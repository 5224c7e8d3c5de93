/*
 * Opens a camera QR scanner once camera permission is granted and the camera is usable; otherwise
 * it closes the page, or shows a deny dialog that closes it on dismiss. initScanCamera attaches a
 * delegate: decoded text goes to ScanCodeResultActivity and this page finishes, while brightness
 * reports add or remove a dark-environment hint on the scan box. Preview and recognition start in
 * onResume, stop in onStop, and the view is released in onDestroy.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.permission.IJump2SettingDialogCallback;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.commons.scan.view.QRCodeView;
import com.zennotro.doctor.commons.scan.view.ZXingView;
import com.zennotro.doctor.util.LogUtil;

import io.reactivex.functions.Consumer;

public class ScanCodeActivity extends BaseMvpActivity {

    private ZXingView mZXingView;
    private final Object mQrScanLoker = new Object();


    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity,ScanCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("扫一扫");
        mZXingView = (ZXingView) findViewById(R.id.zxingview);
        initScan();
    }

    private void initScan(){
        RxPermissions.getInstance(this).request(PermissionGroups.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                // A grant alone is not enough: if canUseCamera reports false, the page closes
                // without any message.
                if (granted) {
                    if (PermissionUtils.canUseCamera()) {
                        initScanCamera();
                    } else {
                        finish();
                    }
                } else {
                    showPermissionDenyDialog();
                }
            }
        });
    }

    /**
     * 设置扫码回调
     */
    private void initScanCamera() {
        mZXingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                // Scanning is not restarted after a result, because the result page is opened and
                // this one finishes.
                dealQrcodeData(result);
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDark) {
                dealAmbientBrightness(isDark);
            }

            @Override
            public void onScanQRCodeOpenCameraError(String result) {
                LogUtil.i("scan error：" + result);
            }
        });
    }

    private void dealQrcodeData(String result) {
        ScanCodeResultActivity.startActivity(this, result);
        finish();
    }

    private void dealAmbientBrightness(boolean isDark) {
        // 通过修改提示文案来展示环境是否过暗的状态
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The hint is kept as a suffix of the existing tip. For a tip T, a dark report gives T
        // plus the suffix, a repeated dark report adds nothing because of the contains check, and
        // a bright report cuts back to T by keeping only the text before the suffix.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                tipText = tipText + ambientBrightnessTip;
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
            }
        }

        mZXingView.getScanBoxView().setTipText(tipText);
    }



    private void showPermissionDenyDialog() {
        // Only dismissal is acted on: closing the dialog finishes the activity, and onJumpConfirm
        // does nothing here.
        PermissionUtils.showPermissionDenyDialog(this, "为保证您正常地使用此功能，需要获取您的相机、相册使用权限，请允许。",

                new IJump2SettingDialogCallback() {
                    @Override
                    public void onJumpConfirm() {

                    }

                    @Override
                    public void onDialogDismiss() {
                        finish();
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so scanning restarts after the user returns from another screen;
        // the start calls are made while holding mQrScanLoker.
        synchronized (mQrScanLoker) {
            if (mZXingView != null) {
                mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
                mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (mZXingView != null) {
            mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mZXingView != null) {
            mZXingView.onDestroy(); // 销毁二维码扫描控件
        }
    }
}
