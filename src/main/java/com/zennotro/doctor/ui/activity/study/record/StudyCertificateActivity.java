/*
 * Shows a study certificate filled from the UserCertBean passed in the launch intent, the cached
 * user name and today's date, sized to the screen width at a fixed aspect ratio. Tapping download
 * checks storage permission, and shows an explanatory dialog first if it is not yet granted. It
 * then asks for the permission through RxPermissions. Once granted, it renders the certificate
 * area into a bitmap and saves it to the gallery. Finally it asks the presenter to record that the
 * certificate was downloaded.
 */
package com.zennotro.doctor.ui.activity.study.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.contract.mine.StudyCertDownloadContract;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.presenter.mine.StudyCertDownloadPresenter;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ScreenShootUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

/**
 * 证书下载
 */
public class StudyCertificateActivity extends BaseMvpActivity<StudyCertDownloadPresenter>
        implements StudyCertDownloadContract.View {
    private RelativeLayout rlCertificateArea;
    private TextView tvName;
    private TextView tvStudyYear;
    private TextView tvContent;
    private TextView tvTime;

    private int width;
    private int height;
    /**
     * Filled by getIntentValue in initView; stays null when the launch intent lacks the extra, and
     * then year, content and date are left unset.
     */
    public UserCertBean certBean;

    /**
     * The extra key must match the one read in getIntentValue.
     */
    public static void startActivity(Activity activity, UserCertBean certBean) {
        Intent intent = new Intent(activity, StudyCertificateActivity.class);
        intent.putExtra("UserCertBean", certBean);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        certBean = (UserCertBean) getIntent().getSerializableExtra("UserCertBean");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_study_certificate;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must run before initViewData, which reads certBean.
        getIntentValue();
        titleBar.initHead("证书下载");
        rlCertificateArea = findViewById(R.id.rl_certificate_area);
        tvName = findViewById(R.id.tv_name);
        tvStudyYear = findViewById(R.id.tv_study_year);
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);

        ViewGroup.LayoutParams params = rlCertificateArea.getLayoutParams();
        // When there are no layout params, width and height keep their default of 0, and that is
        // what downloadQrcode later passes as the bitmap size.
        if (params != null) {
            width = ScreenUtil.getWidth(this);
            // Keeps the 3920:2909 ratio with integer math, multiplying first so precision is not
            // lost: a width of 1080 gives 1080 * 2909 / 3920 = 801 (3141720 / 3920, truncated).
            height = width * 2909 / 3920;
            params.width = width;
            params.height = height;
            rlCertificateArea.setLayoutParams(params);
        }

        findViewById(R.id.tv_download).setOnClickListener(v -> {
            showOpenPermissionDialog();
        });

        // Runs after the findViewById calls because it writes into those TextViews.
        initViewData();
    }

    @Override
    protected void initData() {

    }

    private void initViewData() {
        // The name comes from the Hawk cache under "user_info_extend"; if nothing is cached, the
        // name view keeps its layout text.
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoBean != null) {
            tvName.setText(userInfoBean.getName());
        }

        if (certBean != null) {
            tvStudyYear.setText("年度学习：" + certBean.year + "年");
            tvContent.setText("该学员在 ''芝士医生'' 医学教育平台进行网络学习，累计完成"+certBean.patternCnt+"课时，特此证明。");

            // The date printed is the day the screen was opened, not a value from certBean.
            tvTime.setText(TimeUtil.getCurrFormatTime("yyyy年MM月dd日"));
        }
    }

    /**
     * Skips the explanation when storage is already granted; otherwise the dialog has its close
     * button hidden and setCanCancel(false), so the user has to pick confirm or cancel, and only
     * confirm goes on to the system request.
     */
    private void showOpenPermissionDialog() {
        if (PermissionUtils.checkPermission(this, PermissionGroups.STORAGE)) {
            checkAndDownload();
            return;
        }

        new CommonDialog(StudyCertificateActivity.this)
                .setTitle("存储权限申请")
                .setMessage("为了您能够正常下载学习证明证书等，芝士医生需要访问你设备上读写照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                .setConfirmText("去授权").setConfirmListener(v -> {
            checkAndDownload();
        }).setCancelText("取消").hideClose().setCanCancel(false)
                .show();
    }

    /**
     * RxPermissions emits one Boolean for the whole storage group; a refusal shows a dialog
     * pointing to the settings screen instead of saving.
     */
    private void checkAndDownload() {
        RxPermissions.getInstance(this).request(PermissionGroups.STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            downloadQrcode(rlCertificateArea);
                        } else {
                            PermissionUtils.showPermissionDenyDialog(StudyCertificateActivity.this,
                                    "需要此权限才能使用此功能，请前往设置开启权限。");
                        }
                    }
                });
    }

    /**
     * Turns on the view's drawing cache before capturing, then builds the bitmap at the width and
     * height computed in initView.
     */
    private void downloadQrcode(View certificateView) {
        certificateView.setDrawingCacheEnabled(true);
        certificateView.buildDrawingCache(true);

        Bitmap bitmap = ScreenShootUtil.createBitmap2(certificateView, width, height);
        //保存图片到系统相册内
        FileUtil.saveImageToGallery(this, bitmap);

        // The toast and the status update follow the save call directly, with no check of its
        // outcome.
        ToastUtil.showShort("保存成功，你可以去相册查看");

        updateCertDownloadStatus();
    }

    /**
     * Creates and attaches a presenter if none exists yet, so the update call has a presenter and
     * its callback reaches this view.
     */
    private void updateCertDownloadStatus() {
        //更新证书是否下载过
        if (mPresenter == null) {
            mPresenter = new StudyCertDownloadPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.updateCertDownloadStatus();
    }

    /**
     * Nothing changes on screen after the status is recorded.
     */
    @Override
    public void onUpdateCertDownloadStatusSuccess() {
    }
}
