/*
 * Identity verification screen: the user picks a certificate image, which is previewed and
 * uploaded, and the save button then either submits an authentication request or just closes.
 * Picking an image calls initUploadPerson, which fetches a security token through
 * OssUploadPresenter; onSecurityTokenSuccess hands the token to AliYunUploadFile, whose listener
 * callbacks clear the uploading flag and either broadcast the object name over EventBus or reset
 * the preview. mImgPath and isImageUploading are shared by all these steps and gate the save
 * button. When `from` is "personal", save calls ApplyAuthPresenter, and its success callback
 * broadcasts a refresh event and shows a closing dialog.
 */
package com.zennotro.doctor.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.user.ApplyAuthContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.https.AliYunUploadFile;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.manage.common.SelectImageHelper;
import com.zennotro.doctor.manage.common.UploadPathHelper;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.user.ApplyAuthPresenter;
import com.zennotro.doctor.login.presenter.OrgListPresenter;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.CameraChoiceDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view for both the upload presenter and the apply-auth presenter, which are created
 * lazily and attached to this activity on first use.
 */
public class IdentityAuthActivity extends BaseMvpActivity<OrgListPresenter> implements OssUploadContract.View, ApplyAuthContract.View, View.OnClickListener {

    private TextView tvAuthTip;
    private RelativeLayout rlContentArea;
    private ImageView ivUser;
    private ImageView ivCard;
    private ImageView ivDel;
    private Button btnSave;
    /**
     * Chooses the hint text in initTipView; null or empty leaves the layout's own tip in place.
     */
    private String identityCode;
    /**
     * Only "personal" lets save submit authentication; any other value, including null, makes save
     * just close the screen.
     */
    private String from;
    //上传
    private String mImgPath;
    /**
     * Upload target key, built once in initUpload, so every upload made while this screen is open
     * writes to the same key.
     */
    private String objectName;
    private OssUploadPresenter uploadPresenter;
    private AliYunUploadFile uploadFile;
    /**
     * True from the moment an upload is started until the success or failure callback fires; while
     * it is true, save is refused.
     */
    private boolean isImageUploading = false;
    private ApplyAuthPresenter applyAuthPresenter;

    public static void startActivity(Activity activity, String identityCode, String from) {
        Intent starter = new Intent(activity, IdentityAuthActivity.class);
        starter.putExtra("identityCode", identityCode);
        starter.putExtra("from", from);
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_identity_auth;
    }

    @Override
    protected void initData() {

    }

    private void getIntentValue() {
        Intent intent = getIntent();
        identityCode = intent.getStringExtra("identityCode");
        from=intent.getStringExtra("from");
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("身份认证");
        tvAuthTip = findViewById(R.id.tv_auth_tip);
        rlContentArea = findViewById(R.id.rl_content_area);
        rlContentArea.setOnClickListener(this);
        ivUser = findViewById(R.id.iv_user);
        ivCard = findViewById(R.id.iv_card);
        ivDel = findViewById(R.id.iv_del);
        ivDel.setOnClickListener(this);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        // Cached extended user info; it may be null, so every use below checks for that first.
        UserInfoBean userInfoBean = HawkUtil.get("user_info_extend");

        // Only the "personal" entry switches visibility and button label by whether a certificate
        // already exists; other entries just relabel the button.
        if ("personal".equals(from)){
            if (userInfoBean != null && ZMStringUtil.isNotEmpty(userInfoBean.certificate)) {
                mImgPath=userInfoBean.certificate;
                ivUser.setVisibility(View.VISIBLE);
                ivDel.setVisibility(View.VISIBLE);
                ivCard.setVisibility(View.GONE);
                btnSave.setText("重新认证");
            } else {
                ivUser.setVisibility(View.GONE);
                ivDel.setVisibility(View.GONE);
                ivCard.setVisibility(View.VISIBLE);
                btnSave.setText("提交认证");
            }
        }else {
            btnSave.setText("保存");
        }
        // Runs for every entry, so a stored certificate is loaded into the preview and becomes
        // mImgPath even when `from` is not "personal".
        if (userInfoBean != null && ZMStringUtil.isNotEmpty(userInfoBean.certificate)) {
            mImgPath=userInfoBean.certificate;
            GlideUtil.loadHeadImage(userInfoBean.certificate, ivUser);
            ivUser.setVisibility(View.VISIBLE);
            ivDel.setVisibility(View.VISIBLE);
            ivCard.setVisibility(View.GONE);
        }
        initTipView();
        // Must run before any upload, because onSecurityTokenSuccess relies on uploadFile and
        // objectName being set here.
        initUpload();
    }

    private void initTipView() {
        if (ZMStringUtil.isEmpty(identityCode)){
            return;
        }
        // A switch on a null String throws, hence the guard above; codes not listed here leave the
        // tip text unchanged.
        switch (identityCode){
            case "student":
                tvAuthTip.setText("提示：可选择学生证、毕业证任意一个");
                break;
            case "employees":
            case "enthusiast":
                tvAuthTip.setText("提示：可选择名片、工作证任意一个");
                break;
            case "teacher":
                tvAuthTip.setText("提示：可选择教师资格证、职称证书、工作证任意一个");
                break;
            case "doctor":
            case "nurse":
                tvAuthTip.setText("提示：可选择职业资格证书、职业医师证、工作证任意一个");
                break;
        }
    }

    private void initUpload() {
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
        objectName = UploadPathHelper.getUserCertificatePath() + UploadPathHelper.getFileName();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Checks run in order: an image must exist, then no upload may be in progress,
                // then `from` picks the action. Tapping save right after picking an image
                // therefore hits the second check and shows the wait toast.
                if (ZMStringUtil.isEmpty(mImgPath)) {
                    ToastUtil.showShort("请上传证件");
                    return;
                }
                if (isImageUploading) {
                    ToastUtil.showShort("证件上传中，请稍候");
                    return;
                }
                //请求申请认证
                if ("personal".equals(from)) {
                    // Debounces only the submit path, so rapid taps cannot send duplicate apply
                    // requests.
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    applyAuth();
                }else {
                    // No result is set here; other screens learn about the upload only through the
                    // "update_path" event posted on upload success.
                    finish();
                }

                break;
            // Returns the screen to its empty state; isImageUploading is not changed here.
            case R.id.iv_del:
                ivUser.setVisibility(View.GONE);
                ivDel.setVisibility(View.GONE);
                ivCard.setVisibility(View.VISIBLE);
                mImgPath = null;

                break;
            case R.id.rl_content_area:
                showCameraDialog();
                break;
        }

    }


    private void showCameraDialog() {
        CameraChoiceDialog choiceDialog = new CameraChoiceDialog(this, R.style.dialog);
        choiceDialog.setCallback(new CameraChoiceDialog.ClickCallback() {

            @Override
            public void onCamera() {
                // 0: 拍照
                checkPermissions(0, PermissionGroups.CAMERA);
            }

            @Override
            public void onAlbum() {
                // When storage is not granted yet, an explanation dialog is shown first and its
                // confirm button sends the same request; otherwise the request is sent right away.
                if (!PermissionUtils.checkPermission(IdentityAuthActivity.this, PermissionGroups.STORAGE)) {
                    CommonDialog commonDialog = new CommonDialog(IdentityAuthActivity.this);
                    commonDialog.setTitle("存储权限申请")
                            .setMessage("为了你能够正常身份认证，芝士医生需要访问你读写设备上照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                            .setConfirmText("去授权")
                            .setConfirmListener(view -> checkPermissions(1, PermissionGroups.STORAGE))
                            .setCancelText("取消")
                            .hideClose()
                            .setCanCancel(false)
                            .show();
                } else {
                    // 1: 相册选图
                    checkPermissions(1, PermissionGroups.STORAGE);
                }
            }

            @Override
            public void dismiss() {

            }
        });
        choiceDialog.show();
    }

    /**
     * On a true result, flag 0 shows a toast and any other flag opens the single-image picker; on
     * false, the deny dialog sends the user to settings.
     */
    private void checkPermissions(final int flag, String[] permissionGroups) {
        RxPermissions.getInstance(this)
                .request(permissionGroups)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            if (flag == 0) {
                                ToastUtil.showShort("拍照");
                            } else {
                                SelectImageHelper.selectSingleImage(IdentityAuthActivity.this, result -> analyticalSelectResults(result));
                            }
                        } else {
                            PermissionUtils.showPermissionDenyDialog(IdentityAuthActivity.this, "需要此权限才能使用此功能，请前往设置开启权限。");
                        }
                    }
                });
    }

    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia localMedia : result) {
            // A zero width or height is filled in by probing the file, using the image or video
            // size reader according to the MIME type.
            if (localMedia.getWidth() == 0 || localMedia.getHeight() == 0) {
                if (PictureMimeType.isHasImage(localMedia.getMimeType())) {
                    MediaExtraInfo imageSize = MediaUtils.getImageSize(this,
                            localMedia.getPath());
                    localMedia.setWidth(imageSize.getWidth());
                    localMedia.setHeight(imageSize.getHeight());
                } else if (PictureMimeType.isHasVideo(localMedia.getMimeType())) {
                    MediaExtraInfo videoSize = MediaUtils.getVideoSize(this,
                            localMedia.getPath());
                    localMedia.setWidth(videoSize.getWidth());
                    localMedia.setHeight(videoSize.getHeight());
                }
            }

            // The compressed path is preferred when present, because mImgPath is the file that
            // gets uploaded.
            if (localMedia.isCompressed()) {
                mImgPath = localMedia.getCompressPath();
            } else {
                mImgPath = localMedia.getRealPath();
            }

            String type = localMedia.getPath();
            ivDel.setVisibility(View.VISIBLE);
            ivUser.setVisibility(View.VISIBLE);
            ivCard.setVisibility(View.GONE);
            // The preview loads getPath, not mImgPath, and falls back to the error drawable if
            // loading fails.
            Glide.with(this)
                    .load(type)
                    .error(R.mipmap.icon_default_videobg)
                    .into(ivUser);
            // Starts one upload per item, so with several items each one uploads and the last
            // item's path stays in mImgPath.
            initUploadPerson();
        }
    }

    /**
     * 申请认证
     */
    private void applyAuth() {
        // Created and attached only once, then reused on later submits.
        if (applyAuthPresenter == null) {
            applyAuthPresenter = new ApplyAuthPresenter();
            applyAuthPresenter.attachView(this);
        }
        applyAuthPresenter.applyAuth();
    }

    //加载图片
    private void initUploadPerson() {
        if (uploadPresenter == null) {
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        // Set before the token request so that save is blocked right away, not only once upload
        // progress arrives.
        isImageUploading = true;
        uploadPresenter.getSecurityToken();
    }

    /**
     * 获取到数据回调 上传
     */
    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean bean) {
        uploadFile.uploadFile(Utils.getContext(), bean, objectName, mImgPath);
    }


    /**
     * Initialized at declaration, so it is already non-null when initUpload passes it to
     * AliYunUploadFile.
     */
    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        //上传进度
        @Override
        public void onProgress(long totalSize, long currentSize) {
            // Set again on every progress tick, which keeps save blocked for the whole transfer.
            isImageUploading = true;
        }

        //上传成功
        @Override
        public void onUploadSuccess(String path, ImageBean imageBean) {
            isImageUploading = false;
            // The event is posted from the UI thread and carries the remote objectName, not the
            // local file path.
            IdentityAuthActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventCenter("update_path", objectName));
                }
            });
        }

        //上传失败
        @Override
        public void onUploadFailure(String message) {
            // On failure the screen is reset to empty, which clears mImgPath so that save asks for
            // a new image.
            isImageUploading = false;
            IdentityAuthActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mImgPath = null;
                    ivUser.setVisibility(View.GONE);
                    ivDel.setVisibility(View.GONE);
                    ivCard.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(message);
                }
            });
        }
    };

    @Override
    public void onApplyAuthSuccess() {
        // The refresh event is posted before the dialog appears; the dialog cannot be dismissed,
        // and its only button closes this screen.
        EventBus.getDefault().post(new EventCenter("refresh_auth_statue"));
        CommonDialog commonDialog=new CommonDialog(IdentityAuthActivity.this);
        commonDialog.setTitle("提示")
                .setSpecialMessage("认证已提交，需要5-7天审核，通过后赠送会员自动到账","5-7天")
                .setConfirmText("知道了")
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setCanCancel(false)
                .hideCancel()
                .hideClose()
                .show();

    }
}
