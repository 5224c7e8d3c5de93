/*
 * Bottom sheet that renders the user's daily-question result as a card and lets the user share it
 * to WeChat or Moments, or save it. The card shows avatar, nickname, streak days, date, accuracy
 * and an invitation QR code. The constructor inflates and wires the views, then fills profile data
 * read through HawkUtil; initData later fills the result fields and builds the QR code. Each tap
 * logs an analytics event and passes a storage-permission check. The card area is then captured to
 * a bitmap and saved to the gallery, and for the two WeChat targets it is also handed to the share
 * helper.
 */
package com.zennotro.doctor.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.https.UrlConstants;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.util.BitmapUtil;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenShootUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ShareUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

public class ShareDailyQuestionResultDialog extends AppCompatDialog {

    /**
     * 微信
     */
    public static final String WECHAT = "wechat";
    /**
     * 朋友圈
     */
    public static final String FRIEND_CIRCLE = "friend_circle";
    /**
     * 下载
     */
    public static final String DOWNLOAD = "download";

    /**
     * The Activity is passed to Glide, the permission helpers and the save and share helpers,
     * which take it rather than the dialog's context.
     */
    private Activity mActivity;

    private RelativeLayout rlShareArea;

    private CircleImageView ivHead;

    private TextView tvName;
    private TextView tvDate;
    private TextView tvDayCount;
    private TextView tvPercent;
    private ImageView ivQrcode;

    public ShareDailyQuestionResultDialog(Activity activity) {
        super(activity, R.style.dialog);
        mActivity = activity;
        init();
        setLayout();
        // initViewData must run after init because it writes into ivHead and tvName, which init
        // looks up.
        initViewData();
    }

    private void init() {
        setContentView(R.layout.view_share_daily_question_result);
        DialogTopView topView = findViewById(R.id.topView);
        topView.init("分享", new DialogTopCallback() {
            @Override
            public void onClose() {
                dismiss();
            }
        });

        rlShareArea = findViewById(R.id.rl_share_area);

        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_username);
        tvDate = findViewById(R.id.tv_date);
        tvDayCount = findViewById(R.id.tv_days);
        tvPercent = findViewById(R.id.tv_percent);
        ivQrcode = findViewById(R.id.iv_qrcode);

        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            UMengPoint.onEvent(getContext(),
                    "click_share_grades", "share", "wechat");
            showOpenPermissionDialog(WECHAT);
        });
        findViewById(R.id.tv_share_friend_circle).setOnClickListener(v -> {
            UMengPoint.onEvent(getContext(),
                    "click_share_grades", "share", "friend_circle");
            showOpenPermissionDialog(FRIEND_CIRCLE);
        });
        findViewById(R.id.tv_share_download).setOnClickListener(v -> {
            UMengPoint.onEvent(getContext(),
                    "click_share_grades", "share", "download");
            showOpenPermissionDialog(DOWNLOAD);
        });
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams dialogWindowAttr = getWindow().getAttributes();
        dialogWindowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(dialogWindowAttr);

        setCancelable(true);
    }

    private void initViewData() {
        // If the user_info_extend entry is absent, the avatar and name keep their layout defaults.
        UserInfoBean userInfo = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfo == null) {
            return;
        }

        GlideUtil.loadHeadImage(mActivity, userInfo.avatar, ivHead);
        tvName.setText(userInfo.getNickname());
    }

    /**
     * 初始化数据
     */
    public void initData(String dayCount, String date, String rightPercent) {
        // Call this after construction. The three strings are shown as given, so callers do their
        // own formatting.
        tvDayCount.setText(dayCount);
        tvDate.setText(date);
        tvPercent.setText(rightPercent);

        String invitationCode = (String) HawkUtil.get("invitation_code");
        // String concatenation turns a missing stored code into the text null inside the URL.
        String url = UrlConstants.getH5BaseUrl()
                + "/h5/login?actionType=5&invitationCode="
                + invitationCode + "&type=3";
        // The same 80 dp value is used for width and height, so the QR bitmap is square.
        int qrCodeWidth = ScreenUtil.dip2px(80.0f);
        Bitmap bitmap = BitmapUtil.createQRCodeBitmapWithLogo(
                getContext(), url, qrCodeWidth, qrCodeWidth);
        ivQrcode.setImageBitmap(bitmap);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 显示授权提示弹窗
     */
    private void showOpenPermissionDialog(final String shareType) {
        // If storage permission is already held, the share starts at once. Otherwise an
        // explanation dialog comes first, and only its confirm button starts the system request.
        if (PermissionUtils.checkPermission(getContext(), PermissionGroups.STORAGE)) {
            checkAndDownload(shareType);
            // The dialog is dismissed as soon as checkAndDownload returns, without waiting for the
            // permission result.
            dismiss();
        } else {
            new CommonDialog(getContext())
                    .setTitle("存储权限申请")
                    .setMessage("为了您能够正常分享或下载海报，芝士医生需要访问你设备上读写照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                    .setConfirmText("去授权")
                    .setConfirmListener(v -> {
                        checkAndDownload(shareType);
                        dismiss();
                    })
                    .setCancelText("取消")
                    .hideClose()
                    .setCanCancel(false)
                    .show();
        }
    }

    /**
     * 检查权限
     */
    private void checkAndDownload(final String shareType) {
        // The storage group is requested through RxPermissions on both paths. A grant captures and
        // shares the card; a refusal shows the hint dialog pointing to settings.
        RxPermissions.getInstance(mActivity)
                .request(PermissionGroups.STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            downloadQrcode(rlShareArea, shareType);
                        } else {
                            // 权限被拒绝
                            PermissionUtils.showPermissionDenyDialog(
                                    mActivity, "需要此权限才能使用此功能，请前往设置开启权限。");
                        }
                    }
                });
    }

    /**
     * 下载二维码
     */
    private void downloadQrcode(RelativeLayout rlShareArea, String shareType) {
        // The share background is set on the card just before capture and is not reverted
        // afterwards.
        rlShareArea.setBackgroundResource(R.mipmap.bg_share_every_day2);
        rlShareArea.setDrawingCacheEnabled(true);
        rlShareArea.buildDrawingCache(true);

        // The bitmap is the screen width minus 80 dp by 460 dp; on a 1080 px screen at density 3
        // that is 840 by 1380 px.
        Bitmap bm = ScreenShootUtil.createBitmap(rlShareArea,
                ScreenUtil.getWidth(mActivity) - ScreenUtil.dip2px(mActivity, 80.0f),
                ScreenUtil.dip2px(mActivity, 460.0f));

        // Every share type saves to the gallery first. DOWNLOAD stops here because it matches
        // neither branch below.
        FileUtil.saveImageToGallery(mActivity, bm); // 保存图片相册

        if (WECHAT.equals(shareType)) {
            ShareUtil.shareImg2WeiXin(mActivity, bm);
        } else if (FRIEND_CIRCLE.equals(shareType)) {
            ShareUtil.shareImg2WeiXinCircle(mActivity, bm);
        }
    }
}
