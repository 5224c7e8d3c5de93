/*
 * Shows a bottom-sheet share poster (cover, name, price, tags, course stats, the stored user's
 * avatar and nickname, and a QR code of the share URL), then turns the poster card into an image.
 * The constructor inflates the layout, binds the views and button listeners, sizes the window and
 * fills in the user info. Callers then pass a ShareBean to initPoster, which picks the course or
 * common layout by type and remembers the bean. A share button leads through the
 * storage-permission check to downloadQrcode. That method snapshots the card, saves it to the
 * gallery and, for the two WeChat channels, shares the same bitmap.
 */
package com.zennotro.doctor.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.entity.common.ShareBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.util.BitmapUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenShootUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ShareUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.view.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 分享图点击弹出框
 */
public class SharePosterDialog extends AppCompatDialog {
    /**
     * 微信分享
     */
    public static final String WECHAT = "wechat";
    /**
     * 微信朋友圈分享
     */
    public static final String FRIEND_CIRCLE = "friend_circle";
    /**
     * 下载保存
     */
    public static final String  DOWNLOAD = "download";

    /**
     * The card view is the one drawn into the saved and shared bitmap, so any field that should
     * appear on the poster must live inside it.
     */
    private CardView cardView;
    private LinearLayout llShareArea;
    private ImageView ivCover;
    private TextView tvName;
    private TextView tvAmount;
    private TextView tvIndate;
    private FlowLayout flowLayout;
    private LinearLayout llVipDiscount;
    private TextView tvVipDisPrice;
    private RelativeLayout rlData;
    private TextView tvCourseTime;
    private TextView tvChapterCount;
    private CircleImageView ivHead;
    private TextView tvUsername;
    private ImageView ivQrcode;

    /**
     * Kept as an Activity because permission requests, screen sizing, the gallery save and sharing
     * are all given this rather than the dialog context.
     */
    private Activity mActivity;
    /**
     * Set by initPoster and read only by downloadQrcode to choose the snapshot height; while null,
     * the default 380dp height is used.
     */
    private ShareBean shareBean;

    /**
     * The order matters: init must inflate and bind the views before setLayout adjusts the window
     * and before initViewData writes into ivHead and tvUsername.
     */
    public SharePosterDialog(Activity activity) {
        super(activity, R.style.dialog);

        this.mActivity = activity;
        init();
        setLayout();
        initViewData();
    }

    private void init() {
        setContentView(R.layout.view_share_common_poster);
        DialogTopView dialogTopView = findViewById(R.id.topView);
        dialogTopView.init("分享", new DialogTopCallback() {
            @Override
            public void onClose() {
                SharePosterDialog.this.dismiss();
            }
        });

        cardView = findViewById(R.id.cardView);
        llShareArea = findViewById(R.id.ll_share_area);
        ivCover = findViewById(R.id.iv_cover);
        tvName = findViewById(R.id.tv_name);
        tvAmount = findViewById(R.id.tv_amount);
        tvIndate = findViewById(R.id.tv_indate);
        flowLayout = findViewById(R.id.flowLayoutView);
        llVipDiscount = findViewById(R.id.ll_vip_discount);
        tvVipDisPrice = findViewById(R.id.tv_vip_discount_price);
        rlData = findViewById(R.id.rl_data);
        tvCourseTime = findViewById(R.id.tv_course_time);
        tvChapterCount = findViewById(R.id.tv_chapter_count);
        ivHead = findViewById(R.id.iv_head);
        tvUsername = findViewById(R.id.tv_username);
        ivQrcode = findViewById(R.id.iv_qrcode);

        // Each share button logs an analytics event tagged with its channel, then passes the
        // matching constant through the permission flow so downloadQrcode can decide whether to
        // share after saving.
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            UMengPoint.onEvent(getContext(), "click_share_grades", "share", "wechat");
            showOpenPermissionDialog(WECHAT);
        });
        findViewById(R.id.tv_share_friend_circle).setOnClickListener(v -> {
            UMengPoint.onEvent(getContext(), "click_share_grades", "share", "friend_circle");
            showOpenPermissionDialog(FRIEND_CIRCLE);
        });
        findViewById(R.id.tv_share_download).setOnClickListener(v -> {
            UMengPoint.onEvent(getContext(), "click_share_grades", "share", "download");
            showOpenPermissionDialog(DOWNLOAD);
        });
    }

    private void setLayout() {
        Window window = getWindow();
        // Bottom gravity with full width and wrap-content height makes the dialog sit as a sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = width;
        params.height = height;
        window.setAttributes(params);

        setCancelable(true);
    }

    private void initViewData() {
        // Reads the user cached under "user_info_extend"; when nothing is stored, the avatar and
        // name keep their layout defaults. This runs in the constructor and again at the end of
        // each poster init.
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoBean == null) {
            return;
        }

        GlideUtil.loadHeadImage(userInfoBean.avatar, ivHead);
        if (tvUsername != null)
            tvUsername.setText(userInfoBean.getNickname());
    }

    /**
     * 初始化海报
     */
    public void initPoster(ShareBean bean) {
        // A null bean returns at once and leaves any earlier shareBean and poster content in
        // place.
        if (bean == null) {
            return;
        }

        shareBean = bean;
        // Type 1 uses the course layout and types 2, 3, 4 and 7 use the common one. Any other
        // type, say 5, is still stored but fills no views, so a later snapshot shows the previous
        // content at the default 380dp height.
        int type = bean.type;
        //课程
        if (type == 1) {
            initCoursePoster(bean);
        } else if (type == 2) {
            initCommonPoster(bean);
            //问答题库
        } else if (type == 3) {
            initCommonPoster(bean);
        } else if (type == 4) {
            initCommonPoster(bean);
        } else if (type == 7) {
            initCommonPoster(bean);
        }
    }

    /**
     * 初始化通用海报
     */
    public void initCommonPoster(ShareBean bean) {
        // The common poster has no tag row or course stats row.
        flowLayout.setVisibility(View.GONE);
        rlData.setVisibility(View.GONE);
        // Types 2, 4 and 7 load the cover path as given, and only type 3 swaps in the bundled
        // cover when the path is empty. Any other type keeps whatever cover image was already
        // shown.
        if (bean.type == 2) {
            GlideUtil.loadImage(getContext(), bean.getCoverPath(), ivCover);
        } else if (bean.type == 3) {
            //封面为空时展示默认图
            if (ZMStringUtil.isNotEmpty(bean.getCoverPath())) {
                GlideUtil.loadImage(getContext(), bean.getCoverPath(), ivCover);
            } else {
                ivCover.setImageResource(R.mipmap.icon_question_lib_cover2);
            }
        } else if (bean.type == 4 || bean.type == 7) {
            GlideUtil.loadImage(getContext(), bean.getCoverPath(), ivCover);
        }

        tvName.setText(bean.getName());
        tvAmount.setText(bean.getPrice());
        tvIndate.setText(bean.getExpiryDateText());

        // The QR code is an 80dp square that encodes bean.url; the course poster builds it the
        // same way.
        int size = ScreenUtil.dip2px(80);
        Bitmap bitmap = BitmapUtil.createQRCodeBitmapWithLogo(getContext(), bean.url, size, size);
        ivQrcode.setImageBitmap(bitmap);

        initViewData();
    }

    public void initCoursePoster(ShareBean bean) {
        // Tags and the stats row are shown for courses. If courseBean is null, only the QR code
        // and user info are refreshed and the other views keep their previous text.
        flowLayout.setVisibility(View.VISIBLE);
        rlData.setVisibility(View.VISIBLE);
        if (bean.courseBean != null) {
            GlideUtil.loadImage(getContext(), bean.courseBean.cover, ivCover);
            if (ZMStringUtil.isNotEmpty(bean.courseBean.name))
                tvName.setText(bean.courseBean.name);

            // Access mode 2 shows the bean's price; every other mode shows the course's pay text
            // in the price slot.
            if (bean.courseBean.accessMode == 2) {
                tvAmount.setText(bean.getPrice());
            } else {
                tvAmount.setText(bean.courseBean.payText);
            }
            //如果是VIP折扣，就显示优惠价
            if ("VIP折扣".equals(bean.courseBean.payText)) {
                llVipDiscount.setVisibility(View.VISIBLE);
                tvVipDisPrice.setText(bean.courseBean.getDisCountPrice() + "芝士");
            } else {
                llVipDiscount.setVisibility(View.GONE);
            }
            // initFlowLayoutView hides the tag row again when the course has no tags, overriding
            // the VISIBLE set at the top of this method.
            initFlowLayoutView(flowLayout, bean.courseBean.getTagNameList());
            // A learnCount of 120 is shown as "已有120人学习".
            tvIndate.setText("已有" + bean.courseBean.learnCount + "人学习");

            // An empty expiry text is shown as a permanent validity label instead of a bare "有效期".
            if (ZMStringUtil.isEmpty(bean.courseBean.expiryDateText)) {
                tvCourseTime.setText("有效期永久");
            } else {
                tvCourseTime.setText("有效期" + bean.courseBean.expiryDateText);
            }
            tvChapterCount.setText(bean.courseBean.chapterCount + "课时");
        }

        int size = ScreenUtil.dip2px(80);
        Bitmap bitmap = BitmapUtil.createQRCodeBitmapWithLogo(getContext(), bean.url, size, size);
        ivQrcode.setImageBitmap(bitmap);

        initViewData();
    }

    /**
     * 流式布局添加标签
     */
    private void initFlowLayoutView(FlowLayout flowLayout, List<String> list) {
        // With no tags the row is hidden, so the poster leaves no empty gap.
        if (CollectionUtil.isEmpty(list)) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        // Clearing the old chips first keeps a second initPoster call from stacking duplicate
        // tags.
        flowLayout.removeAllViews();
        for (String item : list) {
            // Inflating with the parent but attachToRoot false gives the chip the FlowLayout's
            // layout params; the explicit addView then attaches it.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag2, flowLayout, false);
            textView.setText(item);
            flowLayout.addView(textView);
        }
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
     * 判断是否有读写权限
     */
    @SuppressLint("CheckResult")
    private void showOpenPermissionDialog(String type) {
        // If storage access is already granted, the poster dialog closes and the save/share flow
        // starts at once. Otherwise a non-cancelable explanation dialog is shown first, and its
        // confirm button starts the same flow and closes the poster dialog.
        if (PermissionUtils.checkPermission(getContext(), PermissionGroups.STORAGE)) {
            dismiss();
            checkAndDownload(type);
        } else {
            CommonDialog commonDialog = new CommonDialog(getContext());
            commonDialog
                    .setTitle("存储权限申请")
                    .setMessage("为了您能够正常分享或下载海报，芝士医生需要访问你设备上读写照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                    .setConfirmText("去授权")
                    .setConfirmListener(view -> {
                        checkAndDownload(type);
                        dismiss();
                    })
                    .setCancelText("取消").hideClose()
                    .setCanCancel(false)
                    .show();
        }
    }

    private void checkAndDownload(String type) {
        // The runtime request result decides the outcome: true builds and saves the poster, and
        // false shows a dialog pointing the user to the system settings.
        RxPermissions.getInstance(mActivity)
                .request(PermissionGroups.STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            downloadQrcode(llShareArea, type);
                        } else {
                            PermissionUtils.showPermissionDenyDialog(mActivity,
                                    "需要此权限才能使用此功能，请前往设置开启权限。");
                        }
                    }
                });
    }

    /**
     * 保存海报到相册，并按类型分享到微信
     */
    private void downloadQrcode(LinearLayout view, String type) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        // The snapshot is the screen width minus 80dp wide, and 380dp tall, or 460dp for course
        // posters. On a 1080px-wide screen at density 3, a course poster is 840px by 1380px.
        int width = ScreenUtil.getWidth(mActivity) - ScreenUtil.dip2px(mActivity, 80);
        int height = ScreenUtil.dip2px(mActivity, 380);
        if (shareBean != null) {
            int sharetype = shareBean.type;
            if (sharetype == 1) {
                height = ScreenUtil.dip2px(mActivity, 460);
            } else if (sharetype == 2 || sharetype == 3 || sharetype == 4) {
                height = ScreenUtil.dip2px(mActivity, 380);
            }
        }

        // The bitmap is always saved to the gallery. DOWNLOAD stops there, while WECHAT and
        // FRIEND_CIRCLE also share the same bitmap.
        Bitmap bitmap = ScreenShootUtil.createBitmap(cardView, width, height);
        FileUtil.saveImageToGallery(mActivity, bitmap);
        if (WECHAT.equals(type)) {
            ShareUtil.shareImg2WeiXin(mActivity, bitmap);
        } else if (FRIEND_CIRCLE.equals(type)) {
            ShareUtil.shareImg2WeiXinCircle(mActivity, bitmap);
        }
    }
}
