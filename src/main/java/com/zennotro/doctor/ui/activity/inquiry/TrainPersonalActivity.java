/*
 * Shows the user's avatar and nickname from cached user info and lets the user change either one.
 * Tapping the avatar opens a choice dialog whose album path requests storage permission, picks an
 * image and previews it. It then fetches an OSS security token and uploads the file under a
 * freshly generated object name, and on success sends that object name as the new avatar. Nickname
 * edits and "update_head" events go through the same updateUserInfo call, and each successful
 * update broadcasts "user_info".
 */
package com.zennotro.doctor.ui.activity.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.zennotro.doctor.contract.user.UpdateUserInfoContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.https.AliYunUploadFile;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.manage.common.SelectImageHelper;
import com.zennotro.doctor.manage.common.UploadPathHelper;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.user.UpdateUserInfoPresenter;
import com.zennotro.doctor.ui.activity.mine.InfoInputActivity;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.inquiry.TrainCameraChoiceDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainPersonalActivity extends BaseMvpActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View, OssUploadContract.View, View.OnClickListener {

    private CircleImageView ivHead;
    private TextView tvNickname;
    private OssUploadPresenter uploadPresenter;
    private AliYunUploadFile uploadFile;
    //图片名称
    private String objectName;
    /**
     * Local file of the last picked image, either its compressed copy or its real path;
     * onSecurityTokenSuccess uploads it.
     */
    private String mImgPath;
    /**
     * On success the work moves to the UI thread before the profile update is sent, and the value
     * sent is objectName, not the returned URL or image bean. Failure only shows the message,
     * leaving the preview that was already loaded.
     */
    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        @Override
        public void onProgress(long progress, long total) {

        }

        @Override
        public void onUploadSuccess(String requestURL, ImageBean imageBean) {
            runOnUiThread(() -> {
                updateUserInfo("avatar", objectName);
            });
        }

        @Override
        public void onUploadFailure(String msg) {
            ToastUtil.showShort(msg);
        }
    };

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, TrainPersonalActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_mine_personal;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("病史采集");
        ivHead = findViewById(R.id.iv_head);
        tvNickname = findViewById(R.id.tv_nickname);
        // Must come before any click can start an upload, because onSecurityTokenSuccess calls
        // uploadFile.
        initUpload();
        initViewAction();
        initViewData();
    }

    private void initViewAction() {
        findViewById(R.id.rl_head).setOnClickListener(this);
        tvNickname.setOnClickListener(this);
    }

    private void initViewData() {
        // Read from the "user_info_extend" cache entry; if it is missing, the avatar and nickname
        // keep their layout defaults.
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoBean == null) {
            return;
        }
        GlideUtil.loadHeadImage(userInfoBean.avatar, ivHead);
        tvNickname.setText(userInfoBean.nickname);
    }

    @Override
    protected void initData() {

    }

    /**
     * 是否需要注册EventBus
     */
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                showCameraDialog();
                break;
            case R.id.tv_nickname:
                // Passes the current nickname text; this activity applies a changed nickname when
                // it receives an "update_nickname" event.
                InfoInputActivity.startActivity(this, tvNickname.getText().toString(), "修改昵称");
                break;
        }
    }

    /**
     * 头像来源选择弹框
     */
    private void showCameraDialog() {
        TrainCameraChoiceDialog dialog = new TrainCameraChoiceDialog(this);
        dialog.setCallback(new TrainCameraChoiceDialog.ClickCallback() {
            @Override
            public void onAlbum() {
                // When checkPermission returns true the request starts at once. Otherwise an
                // explanation dialog comes first, and only its confirm button starts the request.
                if (PermissionUtils.checkPermission(TrainPersonalActivity.this, PermissionGroups.STORAGE)) {
                    checkPermissions(1, PermissionGroups.STORAGE);
                } else {
                    CommonDialog dialog = new CommonDialog(TrainPersonalActivity.this);
                    dialog.setTitle("权限申请").setMessage("为了你能够正常上传和保存图片，编辑资料等，青禾健康需要访问你读写设备上照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                            .setConfirmText("去授权").setConfirmListener(view -> {
                        checkPermissions(1, PermissionGroups.STORAGE);
                    })
                            .setCancelText("取消").hideClose().setCanCancel(false).show();
                }
            }

            @Override
            public void onAICreate() {
                TrainChangeHeadActivity.startActivity(TrainPersonalActivity.this);
            }

            @Override
            public void dismiss() {

            }
        });
        dialog.show();
    }

    /**
     * 初始化上传阿里云oss
     */
    private void initUpload() {
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
        // objectName is first computed here, in initView, and renewed for each upload in
        // initUploadPerson.
        objectName = UploadPathHelper.getUserAvatarPath() + UploadPathHelper.getFileName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "update_head":
                // This path is sent to the server as received, with no upload, unlike the album
                // flow, which uploads first and then sends objectName.
                String headPath = (String) event.getData();
                GlideUtil.loadHeadImage(headPath, ivHead);
                updateUserInfo("avatar", headPath);
                break;
            case "update_nickname":
                String nickName = (String) event.getData();
                tvNickname.setText(nickName);
                updateUserInfo("nickname", nickName);
                break;
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(String key, Object value) {
        // Each call sends a single-field map, so avatar and nickname changes go out as separate
        // requests.
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        // Created lazily here so an update works even if the base class has not set the presenter.
        if (mPresenter == null) {
            mPresenter = new UpdateUserInfoPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.updateUserInfo2(map);
    }

    /**
     * 初始化图片上传
     */
    private void initUploadPerson() {
        if (uploadPresenter == null) {
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        // A new file name for each upload gives each picked image its own key. It is assigned
        // before the token request because the token callback reads it.
        objectName = UploadPathHelper.getUserAvatarPath() + UploadPathHelper.getFileName();
        uploadPresenter.getSecurityToken();
    }

    @Override
    public void onUpdateUserInfoSuccess() {
        EventBus.getDefault().post(new EventCenter("user_info"));
    }

    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean securityTokenBean) {
        // Uploads mImgPath to objectName using the fresh token, and aliYunUploadListener then
        // reports success or failure.
        uploadFile.uploadFile(Utils.getContext(), securityTokenBean, objectName, mImgPath);
    }

    private void checkPermissions(int type, String[] permissions) {
        RxPermissions.getInstance(this).request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // Type 0 only shows a toast. The album path calls this with 1, which
                            // opens the single-image picker and hands its result to
                            // analyticalSelectResults.
                            if (type == 0) {
                                ToastUtil.showShort("拍照");
                            } else {
                                SelectImageHelper.selectSingleImage(TrainPersonalActivity.this, selectList -> analyticalSelectResults(selectList));
                            }
                        } else {
                            PermissionUtils.showPermissionDenyDialog(TrainPersonalActivity.this, "需要此权限才能使用此功能，请前往设置开启权限。");
                        }
                    }
                });
    }


    /**
     * 解析选取结果
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        // Each item overwrites mImgPath, reloads the preview and starts its own token request, so
        // with several items the last one sets the final path and key.
        for (LocalMedia media : result) {

            // When either dimension is 0, the size is read from the file, using the image or the
            // video reader chosen by mime type. Other types keep their zeros.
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
            // The compressed file is preferred for the upload, while the preview below loads
            // media.getPath instead.
            if (media.isCompressed()) {
                mImgPath = media.getCompressPath();
            } else {
                mImgPath = media.getRealPath();
            }

            String path = media.getPath();

            // Shows the picked image in the avatar view right away, before the upload finishes. A
            // failed load shows the default video background image.
            Glide.with(this)
                    .load(path)
                    .error(R.mipmap.icon_default_videobg)
                    .into(ivHead);

            // Starts the token request that leads to the actual upload in onSecurityTokenSuccess.
            initUploadPerson();
        }
    }
}
