/*
 * Lets a teacher take or choose one picture for question recognition. initView shows a
 * camera/album choice dialog at once. Each choice checks its permission group, and if it is
 * missing, first shows an explanation dialog. The request then goes through checkPermissions with
 * flag 0 for camera or 1 for album. On grant, SelectImageHelper opens the camera or a single-image
 * picker. Its result list goes to analyticalSelectResults, which fills missing sizes, stores the
 * file path in mImgPath and previews the picture in ivImage.
 */
package com.zennotro.doctor.ui.activity.teacher.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.manage.common.SelectImageHelper;
import com.zennotro.doctor.widget.CameraChoiceDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class TeacherQuestionCameraActivity extends BaseMvpActivity {
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, TeacherQuestionCameraActivity.class);
        context.startActivity(intent);
    }

    private ImageView ivImage;

    /**
     * Compressed path when the media was compressed, otherwise its real path; written only by
     * analyticalSelectResults.
     */
    private String mImgPath;

    private String objectName;

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("识别题目");
        ivImage = findViewById(R.id.iv_image);

        // Called from initView, so the choice dialog is the first thing the user sees on this
        // screen.
        showCameraDialog();
    }

    private void showCameraDialog() {
        CameraChoiceDialog cameraDialog = new CameraChoiceDialog(this, R.style.dialog);
        cameraDialog.setOpenCamera(true);
        cameraDialog.setCallback(new CameraChoiceDialog.ClickCallback() {
            @Override
            public void onCamera() {
                // When the camera group is already granted the request runs directly; otherwise a
                // non-cancelable dialog explains why, and only its confirm button starts the
                // request, so cancel opens nothing.
                boolean grant = PermissionUtils.checkPermission(TeacherQuestionCameraActivity.this, PermissionGroups.CAMERA);
                if (grant) {
                    checkPermissions(0, PermissionGroups.CAMERA);
                } else {
                    new CommonDialog(TeacherQuestionCameraActivity.this)
                            .setTitle("权限申请")
                            .setMessage("为了你能够正常识别题目，本应用需要访问你相机的权限，不授权上述权限，不影响其他功能使用。")
                            .setConfirmText("去授权")
                            .setConfirmListener(r -> checkPermissions(0, PermissionGroups.CAMERA))
                            .setCancelText("取消")
                            .hideClose()
                            .setCanCancel(false)
                            .show();
                }
            }

            @Override
            public void onAlbum() {
                // Same pattern as onCamera but with the storage group and flag 1, which
                // checkPermissions maps to the album picker.
                boolean grant = PermissionUtils.checkPermission(TeacherQuestionCameraActivity.this, PermissionGroups.STORAGE);
                if (grant) {
                    checkPermissions(1, PermissionGroups.STORAGE);
                } else {
                    new CommonDialog(TeacherQuestionCameraActivity.this)
                            .setTitle("权限申请")
                            .setMessage("为了你能够正常识别题目，本应用需要访问你读写设备上照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                            .setConfirmText("去授权")
                            .setConfirmListener(r -> checkPermissions(1, PermissionGroups.STORAGE))
                            .setCancelText("取消")
                            .hideClose()
                            .setCanCancel(false)
                            .show();
                }
            }

            @Override
            public void dismiss() {

            }

        });
        cameraDialog.show();
    }


    /**
     * The lint check is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private void checkPermissions(int flag, String[] permissions) {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                // 用户已经同意该权限
                if (granted) {
                    // flag 0 (from onCamera) opens the camera; any other value, here 1 from
                    // onAlbum, opens the single-image picker; both hand their list to
                    // analyticalSelectResults.
                    if (flag == 0) {
                        SelectImageHelper.openCamera(TeacherQuestionCameraActivity.this, list -> analyticalSelectResults(list));
                    } else {
                        SelectImageHelper.selectSingleImage(TeacherQuestionCameraActivity.this, list -> analyticalSelectResults(list));
                    }
                } else {
                    // A false result shows the deny dialog instead of opening any picker.
                    PermissionUtils.showPermissionDenyDialog(TeacherQuestionCameraActivity.this, "为保证您正常地使用此功能，需要获取您的相机、相册使用权限，请允许。");
                }
            }
        });
    }

    /**
     * 处理选择结果
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Each item overwrites mImgPath and reloads ivImage, so with several items the last one
        // wins; with the single-image picker there is one.
        for (LocalMedia media : result) {
            // A width or height of 0 means the picker left the size unset; it is then read from
            // the file at getPath, by image or video mime type, and any other type keeps 0.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(this, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            // mImgPath prefers the compressed file, while the preview below loads getPath rather
            // than mImgPath.
            if (media.isCompressed()) {
                mImgPath = media.getCompressPath();
            } else {
                mImgPath = media.getRealPath();
            }
            String image = media.getPath();
            // The error drawable is shown if Glide cannot load the path.
            Glide.with(this).load(image).error(R.mipmap.icon_default_videobg).into(ivImage);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course_question_camera;
    }

    @Override
    protected void initData() {

    }
}
