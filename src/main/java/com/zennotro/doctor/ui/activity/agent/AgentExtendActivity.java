/*
 * Shows a QR code for the agent's promotion link, built from the promotion code passed in the
 * intent, and lets the user save and share an image of it. Pressing download goes straight to the
 * storage-permission request if the permission is already held; otherwise an explanation dialog
 * comes first, and its confirm button starts the request. When permission is granted, the code
 * area is rendered to a bitmap, saved to the gallery and handed to ShareUtil.shareImg2WeiXin; when
 * it is refused, a dialog points the user to settings. No data is loaded in initData.
 */
package com.zennotro.doctor.ui.activity.agent;

import android.annotation.SuppressLint;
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

/**
 * 代理推广码页面
 */
public class AgentExtendActivity extends BaseMvpActivity {

    private RelativeLayout rlCodeArea;
    private ImageView ivQrcode;

    //推广码
    private String code;

    /**
     * The code travels under the "PromotionCode" key that getIntentValue reads back.
     */
    public static void startActivity(Activity activity, String code) {
        Intent intent = new Intent(activity, AgentExtendActivity.class);
        intent.putExtra("PromotionCode", code);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        code = getIntent().getStringExtra("PromotionCode");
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
        findViewById(R.id.tv_download_qrcode).setOnClickListener(v -> showOpenPermissionDialog());

        rlCodeArea = findViewById(R.id.rl_code_area);

        ivQrcode = findViewById(R.id.iv_qrcode);
        initQrcodeView();
    }

    private void initQrcodeView() {
        // The release link adds "&type=1", and the debug link built below leaves it out.
        String releaseUrl = UrlConstants.getReleaseBaseUrl() + "/h5/promotion?invitationCode=" + code + "&type=1";
        String dev = HawkUtil.getString("dev");
        String qrcodeUrl;
        // If the stored "dev" value equals any of the four listed strings, the link points to the
        // debug base URL; every other value, including null, uses the release link.
        if ("debug".equals(dev) || "ww".equals(dev) || "cq".equals(dev) || "xc".equals(dev)) {
            qrcodeUrl = UrlConstants.getDebugBaseUrl() + "/h5/promotion?invitationCode=" + code;
        } else {
            qrcodeUrl = releaseUrl;
        }
        // The same pixel size is used for width and height, so the QR bitmap is a 180dp square.
        int dp180 = ScreenUtil.dip2px(180);
        Bitmap bitmap = BitmapUtil.createQRCodeBitmapWithLogo(this, qrcodeUrl, dp180, dp180);
        ivQrcode.setImageBitmap(bitmap);
    }

    /**
     * 显示权限提示窗口
     */
    private void showOpenPermissionDialog() {
        //判断是否已经授予了该权限
        if (PermissionUtils.checkPermission(this, PermissionGroups.STORAGE)) {
            checkAndDownload();
        } else {
            //展示权限说明
            new CommonDialog(this)
                    .setTitle("存储权限申请")
                    .setMessage("为了您能够正常上传和保存图片，编辑资料等，健康助手需要访问你设备上读写照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                    .setConfirmText("去授权")
                    .setConfirmListener(v -> checkAndDownload())
                    .setCancelText("取消")
                    .hideClose()
                    .setCanCancel(false)
                    .show();
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the CheckResult warning is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    private void checkAndDownload() {
        RxPermissions.getInstance(this).request(PermissionGroups.STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // true means the storage group was granted, and only then is the image
                        // captured and saved.
                        if (aBoolean) {
                            downloadQrcode(rlCodeArea);
                        } else {
                            //权限被拒绝
                            PermissionUtils.showPermissionDenyDialog(AgentExtendActivity.this, "需要此权限才能使用此功能，请前往设置开启权限。");
                        }
                    }
                });
    }

    private void downloadQrcode(View view) {
        // The drawing cache is enabled and built before capture, so the view's current content is
        // available for the bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // Example: on a 1080px-wide screen at density 3, the bitmap is 1080 − 96 = 984px wide and
        // 380 × 3 = 1140px high.
        Bitmap bitmap = ScreenShootUtil.createBitmap(view, ScreenUtil.getWidth(this) - ScreenUtil.dip2px(this, 16 * 2), ScreenUtil.dip2px(this, 380));
        // The same bitmap is first saved to the gallery and then passed to the share helper.
        FileUtil.saveImageToGallery(this, bitmap);
        ShareUtil.shareImg2WeiXin(this, bitmap);
    }

    /**
     * Empty because everything this page shows comes from the intent extra and is drawn in
     * initView.
     */
    @Override
    protected void initData() {
    }
}
