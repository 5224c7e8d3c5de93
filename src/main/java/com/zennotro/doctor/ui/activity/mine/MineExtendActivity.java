/*
 * Builds a promotion QR code from the code passed in the "PromotionCode" extra and lets the user
 * save and share it. initQrcodeView builds the promotion URL on the release base URL, or on the
 * debug base URL for certain cached "dev" values, and renders it with a logo at 180 dp. The
 * download button first requests the storage permission group through RxPermissions. If it is
 * granted, the code area is captured as a bitmap, saved to the gallery and shared to WeChat; if it
 * is refused, a dialog offers to open the app settings.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.permission.IJump2SettingDialogCallback;
import com.zennotro.doctor.common.permission.PermissionGroups;
import com.zennotro.doctor.common.permission.PermissionUtils;
import com.zennotro.doctor.common.permission.RxPermissions;
import com.zennotro.doctor.http.UrlConstants;
import com.zennotro.doctor.util.BitmapUtil;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenShootUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ShareUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.Utils;

import io.reactivex.functions.Consumer;

/**
 * 我的推广
 */
public class MineExtendActivity extends BaseMvpActivity {

    /**
     * Set by getIntentValue; a missing extra is null, and string concatenation then puts the text
     * "null" into the URL.
     */
    private String promotionCode;

    private RelativeLayout rlCodeArea;
    private ImageView ivQrcode;

    public static void startActivity(Activity activity, String promotionCode) {
        Intent intent = new Intent(activity, MineExtendActivity.class);
        intent.putExtra("PromotionCode", promotionCode);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        promotionCode = getIntent().getStringExtra("PromotionCode");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_extend;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        // Must run before initQrcodeView, which reads promotionCode.
        getIntentValue();
        findViewById(R.id.tv_back).setOnClickListener(v -> {
            finish();
        });

        rlCodeArea = findViewById(R.id.rl_code_area);
        ivQrcode = findViewById(R.id.iv_qrcode);
        initQrcodeView();
        findViewById(R.id.tv_download_qrcode).setOnClickListener(v -> {
            //校验是否授予读写权限
            RxPermissions.getInstance(this).request(PermissionGroups.STORAGE).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (aBoolean) {
                        downloadQrcode(rlCodeArea);
                    } else {
                        showPermissionDenyDialog();
                    }
                }
            });
        });
    }

    @Override
    protected void initData() {

    }

    private void downloadQrcode(View view) {
        // The drawing cache is enabled and built before the view is captured.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // The width is the screen width minus 32 dp and the height is 380 dp; for example, at
        // density 3 on a 1080 px screen the bitmap is 984 by 1140 px.
        Bitmap bitmap = ScreenShootUtil.createBitmap(view, ScreenUtil.getWidth(this) - ScreenUtil.dip2px(this, 32), ScreenUtil.dip2px(this, 380));
        //保存到相册
        FileUtil.saveImageToGallery(this, bitmap);
        //分享微信
        ShareUtil.shareImg2WeiXin(this, bitmap);
    }

    private void initQrcodeView() {
        //拼接Web推广地址
        String WEB_URL_PROMOTION = "/promotion?";
        // Gives the form base + "/promotion?promotedCode=" + code.
        String url = UrlConstants.getReleaseBaseUrl() + WEB_URL_PROMOTION + "promotedCode=" + promotionCode;
        String dev = HawkUtil.getString("dev");
        // Only "debug", "ww" or "cq" switch to the debug base URL; any other value, including a
        // missing one, keeps the release URL, and calling equals on the literal avoids a null
        // receiver.
        if ("debug".equals(dev) || "ww".equals(dev) || "cq".equals(dev)) {
            url = UrlConstants.getDebugBaseUrl() + WEB_URL_PROMOTION + "promotedCode=" + promotionCode;
        }
        // Width and height are both this value, so the code is square.
        int codeSize = ScreenUtil.dip2px(180);
        Bitmap qRCodeBitmap = BitmapUtil.createQRCodeBitmapWithLogo(this, url, codeSize, codeSize);
        ivQrcode.setImageBitmap(qRCodeBitmap);
    }

    private void showPermissionDenyDialog() {
        // Dismissing the dialog does nothing; confirming opens the app's settings.
        PermissionUtils.showPermissionDenyDialog(this, "需要此权限才能使用此功能，请前往设置开启权限。", new IJump2SettingDialogCallback() {
            @Override
            public void onDialogDismiss() {
            }

            @Override
            public void onJumpConfirm() {
                Utils.jump2Setting(MineExtendActivity.this);
            }
        });
    }
}
