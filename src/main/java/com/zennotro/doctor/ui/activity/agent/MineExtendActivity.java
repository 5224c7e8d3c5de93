/*
 * Shows a QR code for a promotion page that carries the invitation code from the launch intent,
 * and lets the user save and share an image of it. initView reads the intent before drawing the QR
 * code, because the URL embeds that code. Tapping the download button goes through a storage
 * permission check, an optional explanation dialog and a runtime request. Only after the request
 * is granted is the code area captured as a bitmap, saved to the gallery and passed to
 * ShareUtil.shareImg2WeiXin.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.util.BitmapUtil;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenShootUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ShareUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

public class MineExtendActivity extends BaseMvpActivity {

    /**
     * Read from the "PromotionCode" extra; if that extra is absent this is null, and string
     * concatenation puts the text "null" into the QR URL.
     */
    private String invitationCode;

    private RelativeLayout rlCodeArea;
    private ImageView ivQrcode;

    /**
     * The extra key must match the one read in getIntentValue.
     */
    public static void startActivity(Activity activity, String PromotionCode) {
        Intent intent = new Intent(activity, MineExtendActivity.class);
        intent.putExtra("PromotionCode", PromotionCode);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        invitationCode = getIntent().getStringExtra("PromotionCode");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_extend;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_download_qrcode).setOnClickListener(v -> {
            showOpenPermissionDialog();
        });
        rlCodeArea = findViewById(R.id.rl_code_area);
        ivQrcode = findViewById(R.id.iv_qrcode);
        initQrcodeView();
    }

    private void initQrcodeView() {
        // Release and debug URLs share the same path and query and differ only in the base URL;
        // the debug base is used when the stored "dev" value is one of the four listed strings.
        String qrcodeUrl = UrlConstants.getReleaseBaseUrl() + "/h5/promotion?invitationCode=" + invitationCode;
        String type = HawkUtil.getString("dev");
        if ("debug".equals(type) || "ww".equals(type) || "cq".equals(type) || "xc".equals(type)) {
            qrcodeUrl = UrlConstants.getDebugBaseUrl() + "/h5/promotion?invitationCode=" + invitationCode;
        }
        // The bitmap is square, 180 dp on each side converted to pixels.
        int qrcodeWidth = ScreenUtil.dip2px(180);
        Bitmap bitmap;
            bitmap = BitmapUtil.createQRCodeBitmapWithLogo(this, qrcodeUrl, qrcodeWidth, qrcodeWidth);
            ivQrcode.setImageBitmap(bitmap);
    }

    @Override
    protected void initData() {

    }

    private void showOpenPermissionDialog() {
        // When storage permission is already held, the explanation dialog is skipped.
        if (PermissionUtils.checkPermission(this, PermissionGroups.STORAGE)) {
            checkAndDownload();
        } else {
            // The dialog cannot be dismissed by back or outside touch and has its close button
            // hidden, so the user must pick confirm, which starts the runtime request, or cancel,
            // which does nothing further here.
            new CommonDialog(this)
                    .setTitle("存储权限申请")
                    .setMessage("为了您能够正常上传和保存图片，编辑资料等，芝士医生需要访问你读写设备上照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                    .setConfirmText("去授权")
                    .setConfirmListener(dialog -> {
                        checkAndDownload();
                    })
                    .setCancelText("取消")
                    .hideClose()
                    .setCanCancel(false)
                    .show();
        }
    }

    /**
     * The request emits one Boolean; only true leads to the capture, and false shows a dialog
     * pointing the user to settings.
     */
    private void checkAndDownload() {
        RxPermissions.getInstance(this)
                .request(PermissionGroups.STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            downloadQrcode(rlCodeArea);
                        } else {
                            PermissionUtils.showPermissionDenyDialog(MineExtendActivity.this, "需要此权限才能使用此功能，请前往设置开启权限。");
                        }
                    }
                });
    }

    /**
     * The capture size is screen width minus 32 dp by 380 dp; for example, a 1080 px screen at
     * density 3 gives 1080 - 96 = 984 px by 1140 px. The same bitmap is both saved and shared.
     */
    private void downloadQrcode(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = ScreenShootUtil.createBitmap(view, ScreenUtil.getWidth(this) - ScreenUtil.dip2px(this, 32), ScreenUtil.dip2px(this, 380));
        FileUtil.saveImageToGallery(this, bitmap);
        ShareUtil.shareImg2WeiXin(MineExtendActivity.this, bitmap);
    }
}
