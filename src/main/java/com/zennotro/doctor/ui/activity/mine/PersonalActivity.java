/*
 * Shows the signed-in user's profile from cached beans and lets the user edit it, sending each
 * change to the server as a one-key update. initView fills the views from the Hawk keys
 * "user_info_extend", "user_info" and "user_org_info". Org-user data is applied last and may lock
 * the identity field and swap the company row for org rows. Every edit calls updateUserInfo, and
 * onUpdateUserInfoSuccess then refetches the user and stores it back under "user_info_extend". A
 * new avatar goes through picker, STS token request, OSS upload and, on success, an "avatar"
 * update.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.common.Constants;
import com.zennotro.doctor.common.EventCenter;
import com.zennotro.doctor.common.permission.PermissionGroups;
import com.zennotro.doctor.common.permission.PermissionUtils;
import com.zennotro.doctor.common.permission.RxPermissions;
import com.zennotro.doctor.common.umeng.UmengPoint;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.common.TagIdentityContract;
import com.zennotro.doctor.contract.user.UpdateUserInfoContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.entity.user.UserBaseInfoBean;
import com.zennotro.doctor.entity.user.UserCompleteInfoBean;
import com.zennotro.doctor.entity.user.UserInfoBean;
import com.zennotro.doctor.entity.user.UserOrgBean;
import com.zennotro.doctor.http.AliYunUploadFile;
import com.zennotro.doctor.manage.LoginHelper;
import com.zennotro.doctor.manage.PictureSelectorConfigV2;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.common.TagIdentityPresenter;
import com.zennotro.doctor.presenter.user.UpdateUserInfoPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.CameraChoiceDialog;
import com.zennotro.doctor.widget.IdentityChoiceDialog;
import com.zennotro.doctor.widget.InputSloganDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class PersonalActivity extends BaseMvpActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View,
        TagIdentityContract.View, UserInfoContract.View, OssUploadContract.View, View.OnClickListener {

    private static final String TAG = "PersonalActivity";
    private CircleImageView ivHead;
    private TextView tvNickname, tvBoy, tvGirl, tvCompany, tvIdentity, tvPersonSlogan, tvProfession, tvOrgCode, tvOrg, tvName;
    private LinearLayout llCompany;
    private RelativeLayout rlOrg, rlProfession, rlOrgCode;
    private TagIdentityPresenter identityPresenter;
    private List<TagBean> identityList;
    private UserInfoPresenter userInfoPresenter;
    private OssUploadPresenter uploadPresenter;   //上传图片的model
    private AliYunUploadFile uploadFile;  // 阿里云oss上传的封装类
    /**
     * Set once per activity instance in initUpload, so every avatar upload during one visit to
     * this screen writes to the same object key.
     */
    private String objectName;   // 阿里云上传的文件路径
    /**
     * Assigned in analyticalSelectResults before the token request is sent, then read in
     * onSecurityTokenSuccess when the upload starts.
     */
    private String mImgPath; // 上传阿里云需要的地址
    /**
     * Set true on every progress callback and false on success or failure.
     */
    private boolean isImageUploading = false; // 是否正在上传图片
    private String headOssUrl;   // 上传阿里云后获取的头像的阿里云地址
    /**
     * Receives the OSS upload callbacks started in onSecurityTokenSuccess; only a successful
     * upload leads to a server-side profile change.
     */
    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        @Override
        public void onProgress(long currentSize, long totalSize) {
            isImageUploading = true;
        }

        @Override
        public void onUploadSuccess(String ossUrl, ImageBean imageInfos) {
            isImageUploading = false;
            headOssUrl = ossUrl;
            // Moves the presenter call to the main thread, whichever thread delivers the upload
            // callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUserInfo("avatar", ossUrl);
                }
            });

        }

        @Override
        public void onUploadFailure(String msg) {
            isImageUploading = false;
            ToastUtil.showShort(msg);
        }
    };
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_personal;
    }

    /**
     * onEventMainThread depends on this screen being registered with EventBus, which this flag
     * requests.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("个人信息");
        ivHead = findViewById(R.id.iv_head);
        tvNickname = findViewById(R.id.tv_nickname);
        tvBoy = findViewById(R.id.tv_boy);
        tvGirl = findViewById(R.id.tv_girl);
        llCompany = findViewById(R.id.ll_company);
        tvCompany = findViewById(R.id.tv_company);
        rlOrg = findViewById(R.id.rl_org);
        tvOrg = findViewById(R.id.tv_org);
        rlProfession = findViewById(R.id.rl_profession);
        tvProfession = findViewById(R.id.tv_profession);
        rlOrgCode = findViewById(R.id.rl_org_code);
        tvOrgCode = findViewById(R.id.tv_org_code);

        tvName = findViewById(R.id.tv_name);
        tvIdentity = findViewById(R.id.tv_identity);
        tvPersonSlogan = findViewById(R.id.tv_person_slogan);
        // Listeners are attached before data is loaded; initOrgUserViewData must run after
        // initNormalUserViewData because it overwrites tvIdentity and llCompany visibility set
        // there.
        initViewAction();           // 初始化点击事件
        initNormalUserViewData();     // 初始化个人数据
        initOrgUserViewData();   // 初始化机构数据
        initUpload();   // 初始化上传需要的一些配置项

    }
    /**
     * Only these views react to taps; the org, profession and org-code rows are display-only.
     */
    private void initViewAction(){
        findViewById(R.id.rl_head).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        tvNickname.setOnClickListener(this);
        tvBoy.setOnClickListener(this);
        tvGirl.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvIdentity.setOnClickListener(this);
        tvPersonSlogan.setOnClickListener(this);
    }
    private void initNormalUserViewData() {
        // If nothing is cached under this key the method returns early, leaving every field at its
        // layout default.
        UserInfoBean infoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (infoBean == null) {
            return;
        }
        GlideUtil.loadHeadImage(infoBean.avatar, ivHead);
        // 1:男, 2:女, 其他:未选择
        if (infoBean.gender == 1) {
            // icon_choice_3 marks the chosen option and icon_choice_1 the other, matching onClick;
            // any gender other than 1 or 2, such as 0, shows both unchosen.
            tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
        } else if (infoBean.gender == 2) {
            tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
        } else {
            tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
        }
        // Shown here unconditionally; initOrgUserViewData hides it again when org details are
        // cached.
        llCompany.setVisibility(View.VISIBLE);
        tvName.setText(infoBean.name);
        tvNickname.setText(infoBean.nickname);
        tvCompany.setText(infoBean.organization);
        tvIdentity.setText(infoBean.profession);
        tvPersonSlogan.setText(infoBean.signature);
    }

    //机构用户信息
    private void initOrgUserViewData() {
        // Non-org users get only the company row; the three org rows are hidden and nothing else
        // is read.
        if (LoginHelper.isNotOrgUser()) {
            rlOrg.setVisibility(View.GONE);
            rlProfession.setVisibility(View.GONE);
            rlOrgCode.setVisibility(View.GONE);
            llCompany.setVisibility(View.VISIBLE);
            return;
        }
        UserBaseInfoBean userBaseInfoBean = (UserBaseInfoBean) HawkUtil.get("user_info");
        if (userBaseInfoBean != null && userBaseInfoBean.orgUserRole != null) {
            tvIdentity.setText(userBaseInfoBean.orgUserRole.type);
            // A disabled view delivers no clicks, so an org role blocks the identity dialog; the
            // arrow drawable is removed and a 20px end padding takes its place.
            tvIdentity.setEnabled(false);
            tvIdentity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvIdentity.setPaddingRelative(0, 0, 20, 0);
        }
        UserOrgBean orgBean = (UserOrgBean) HawkUtil.get("user_org_info");
        // Without cached org details that include organizationUser, the org rows keep their layout
        // visibility and the company row stays visible.
        if (orgBean != null && orgBean.organizationUser != null) {
            llCompany.setVisibility(View.GONE);
            rlOrg.setVisibility(View.VISIBLE);
            rlProfession.setVisibility(View.VISIBLE);
            rlOrgCode.setVisibility(View.VISIBLE);
            tvOrg.setText(orgBean.getOrgName());
            tvProfession.setText(orgBean.getProfession());
            tvOrgCode.setText(orgBean.getOrgCode());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                //头像
                showCameraDialog();
                break;
            case R.id.tv_nickname:
                // 昵称
                InfoInputActivity.startActivity(this, tvNickname.getText().toString(), "修改昵称");
                break;
            case R.id.tv_name:
                // 姓名
                InfoInputActivity.startActivity(this, tvName.getText().toString(), "修改姓名");
                break;
            case R.id.tv_boy:
                // 性别  这里需要提交给服务器
                tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
                tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
                updateUserInfo("gender", "1");
                UmengPoint.onEvent(this, "record_user_gender", "gender", "man");
                break;
            case R.id.tv_girl:
                // 性别  这里需要提交给服务器
                tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
                tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
                // "2" is the code initNormalUserViewData maps to tvGirl being chosen.
                updateUserInfo("gender", "2");
                UmengPoint.onEvent(this, "record_user_gender", "gender", "woman");
                break;
            case R.id.tv_company:
                // 单位
                InfoInputActivity.startActivity(this, tvCompany.getText().toString(), "修改单位");
                break;
            case R.id.tv_identity:
                //身份
                showIdentityChoiceDialog();
                break;
            case R.id.tv_person_slogan:
                // 个性签名
                showSignatureDialog(tvPersonSlogan.getText().toString().trim());
                break;
            case R.id.tv_logout:
                //退出登录
                new CommonDialog(this)
                                .setTitle("确定退出登录吗?")
                                .setMessage("")
                                .setConfirmText("确定")
                                .setConfirmListener(dialog -> {
                                    // The confirm listener runs these steps in this order: an
                                    // empty "push_token" event, clearing stored user info,
                                    // "logout" and then "login" events, and finishing the screen.
                                    // Cancel does nothing.
                                    EventBus.getDefault().post(new EventCenter<>("push_token", ""));
                                    LoginHelper.clearUserInfo();
                                    EventBus.getDefault().post(new EventCenter<>("logout"));
                                    EventBus.getDefault().post(new EventCenter<>("login"));
                                    finish();
                                })
                                .setCancelText("取消")
                                .hideClose()
                                .show();
                break;
            default:
                break;
        }
    }

    /**
     * 头像的弹窗
     */
    private void showCameraDialog() {
        CameraChoiceDialog cameraChoiceDialog = new CameraChoiceDialog(this, R.style.dialog);
        cameraChoiceDialog.setCallback(new CameraChoiceDialog.ClickCallback() {

            @Override
            public void onCamera() {
                // Choice type 0 is the camera branch of checkPermissions, which only shows a toast
                // once permission is granted.
                checkPermissions(0, PermissionGroups.CAMERA);
            }

            @Override
            public void onAlbum() {
                // When the check passes, the storage request goes out at once; otherwise a
                // non-cancellable explanation dialog comes first, and only its confirm button
                // sends the request.
                if (PermissionUtils.checkPermission(PersonalActivity.this, PermissionGroups.STORAGE)) {
                    checkPermissions(1, PermissionGroups.STORAGE);
                } else {
                    new CommonDialog(PersonalActivity.this)
                            .setTitle("存储权限申请")
                            .setMessage("为了你能够正常上传和保存图片，编辑资料等，示例应用需要访问你读写设备上照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                            .setConfirmText("去授权")
                            .setConfirmListener(view -> checkPermissions(1, PermissionGroups.STORAGE))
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
        cameraChoiceDialog.show();

    }

    /**
     * 身份的弹窗
     */
    private void showIdentityChoiceDialog() {
        IdentityChoiceDialog identityChoiceDialog = new IdentityChoiceDialog(this, R.style.dialog);
        // identityList stays null until onTagSuccess receives a non-empty tag list.
        identityChoiceDialog.initData(identityList, new IdentityChoiceDialog.ClickCallback() {
            @Override
            public void onChoice(TagBean choiceAfter) {
                //更新身份至该页面，和服务器
                tvIdentity.setText(choiceAfter.name);
                // The chosen tag's name is shown and also sent as the "profession" value.
                updateUserInfo("profession", choiceAfter.name);
                UmengPoint.onEvent(PersonalActivity.this, "record_user_identity", "identity", choiceAfter.name);
            }

            @Override
            public void dismiss() {

            }
        });
        identityChoiceDialog.show();

    }

    /**
     * 显示个性签名对话框
     */
    private void showSignatureDialog(String defaultSignature) {

        InputSloganDialog sloganDialog = new InputSloganDialog(this, R.style.dialog);
        sloganDialog.setText(defaultSignature);
        sloganDialog.setCallback(new InputSloganDialog.ClickCallback() {
            @Override
            public void onTextSend(String text) {
                // Text that fails ZMStringUtil.isNotEmpty is dropped, so neither the label nor the
                // server changes.
                if (ZMStringUtil.isNotEmpty(text)) {
                    tvPersonSlogan.setText(text);
                    updateUserInfo("signature", text);
                }

            }

            @Override
            public void dismiss() {

            }
        });
        sloganDialog.show();
    }


    /**
     * 图片上传初始化配置
     */
    private void initUpload() {
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
        // UUID.toString gives 36 characters with four hyphens, so the id is 32 hex characters,
        // e.g. key "user/avatar/<32 hex>.jpeg" in release or "user-dev/avatar/<32 hex>.jpeg" when
        // Constants.isDebug is set.
        String randomID = UUID.randomUUID().toString().replace("-", "");
        if (Constants.isDebug) {
            objectName = "user-dev/avatar/" + randomID + ".jpeg";
        } else {
            objectName = "user/avatar/" + randomID + ".jpeg";
        }
    }

    @Override
    protected void initData() {
        // Only identity tags are fetched here; user info comes from the cache and is not refetched
        // until an update succeeds.
        getIdentityList();
    }

    /**
     * 上传用户信息
     */
    private void updateUserInfo(String key, Object value) {
        // Each call sends a single-entry map, e.g. ("gender", "1") becomes {gender=1}, so several
        // edits make several requests.
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        // The presenter is created and attached on first use if mPresenter is still null.
        if (mPresenter == null) {
            mPresenter = new UpdateUserInfoPresenter();
            mPresenter.attachView(this);
        }
        mPresenter.updateUserInfo(map);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        // Lazily attached like the other presenters; its result arrives in onUserInfoSuccess.
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.getUserInfo();


    }


    /**
     * 获取sts权限token
     */
    private void initUploadPerson() {

        // A fresh token is requested on every call, and the upload itself starts in
        // onSecurityTokenSuccess.
        if (uploadPresenter == null) {
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        uploadPresenter.getSecurityToken();

    }

    /**
     * 获取标签信息，身份类
     */
    private void getIdentityList() {

        if (identityPresenter == null) {
            identityPresenter = new TagIdentityPresenter();
            identityPresenter.attachView(this);
        }
        // The result arrives in onTagSuccess.
        identityPresenter.getTag(4);

    }






    private void checkPermissions(int choiceType, String[] snapPermission) {
        // Choice type 0 means camera, and any other value opens the album. A grant for the album
        // starts single-image selection, and a denial shows a dialog pointing to the system
        // settings.
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions
                .request(snapPermission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {

                            if (choiceType == 0) {

                                ToastUtil.showShort("拍照");
                            } else {//打开相册

                                PictureSelectorConfigV2.selectSingleImage(PersonalActivity.this,
                                        new MeOnResultCallbackListener());
                            }

                        } else {
                            PermissionUtils.showPermissionDenyDialog(PersonalActivity.this, "需要此权限才能使用此功能，请前往设置开启权限。");
                        }
                    }
                });


    }

    /**
     * Forwards picked media to analyticalSelectResults; a cancel only logs.
     */
    public class MeOnResultCallbackListener implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            analyticalSelectResults(result);
        }

        @Override
        public void onCancel() {
            LogUtil.i("PictureSelector Cancel");
        }
    }

    /**
     * 昵称、姓名、单位修改事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        final String eventId = event.getCode();
        String value = (String) event.getData();
        // Each of the three codes updates its label and submits the value under its own key; any
        // other code is ignored.
        switch (eventId) {
            case "update_company":
                tvCompany.setText(value);
                updateUserInfo("organization", value);
                break;
            case "update_nickname":
                tvNickname.setText(value);
                updateUserInfo("nickname", value);
                break;
            case "update_name":
                tvName.setText(value);
                updateUserInfo("name", value);
                break;
            default:
                break;
        }
    }

    /**
     * 处理选择照片的结果
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // Missing dimensions (width or height 0) are read from the file, using the image or
            // the video probe according to the MIME type.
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
            // The compressed file is uploaded when one exists; otherwise the real path is used.
            if (media.isCompressed()) {
                mImgPath = media.getCompressPath();
            } else {
                mImgPath = media.getRealPath();
            }

            final String path = media.getPath();
            LogUtil.e(TAG + " path=" + path + ", mImgPath=" + mImgPath);
            // The preview loads getPath, not the upload path mImgPath, and falls back to
            // icon_default_videobg on error; the STS token request that leads to the upload
            // follows.
            Glide.with(this).load(path).error(R.mipmap.icon_default_videobg).into(ivHead);
            //上传阿里云
            initUploadPerson();
            // 打印所选文件的信息
            LogUtil.i(TAG + " 文件名: " + media.getFileName());
            LogUtil.i(TAG + " 是否压缩:" + media.isCompressed());
            LogUtil.i(TAG + " 压缩:" + media.getCompressPath());
            LogUtil.i(TAG + " 初始路径:" + media.getPath());
            LogUtil.i(TAG + " 绝对路径:" + media.getRealPath());
            LogUtil.i(TAG + " 是否裁剪:" + media.isCut());
            LogUtil.i(TAG + " 裁剪路径:" + media.getCutPath());
            LogUtil.i(TAG + " 是否开启原图:" + media.isOriginal());
            LogUtil.i(TAG + " 原图路径:" + media.getOriginalPath());
            LogUtil.i(TAG + " 沙盒路径:" + media.getSandboxPath());
            LogUtil.i(TAG + " 水印路径:" + media.getWatermarkPath());
            LogUtil.i(TAG + " 视频缩略图:" + media.getVideoThumbnailPath());
            LogUtil.i(TAG + " 原始宽高: " + media.getWidth() + "x" + media.getHeight());
            LogUtil.i(TAG + " 裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            LogUtil.i(TAG + " 文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
            LogUtil.i(TAG + " 文件时长: " + media.getDuration());
        }
    }

    /**
     * 获取到sts权限后上传头像
     */
    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean results) {
        // Uploads mImgPath to objectName with the returned credentials; the outcome comes back
        // through aliYunUploadListener.
        uploadFile.uploadFile(Utils.getContext(), results, objectName, mImgPath);
    }

    @Override
    public void onTagSuccess(List<TagBean> tagBeans) {
        // Only the first tag group's tagInfos are kept; a null or empty result leaves identityList
        // unchanged.
        if (CollectionUtil.isNotEmpty(tagBeans)) {
            identityList = tagBeans.get(0).tagInfos;
        }

    }


    /**
     * Every successful single-field update triggers a full user-info refetch.
     */
    @Override
    public void onUpdateUserInfoSuccess() {
       // 这里进行同步服务器上的用户信息到本地
        getUserInfo();
    }

    /**
     * 存储包含所有的信息
     */
    @Override
    public void onUserInfoSuccess(UserInfoBean userInfo) {
        // Overwrites the key initNormalUserViewData reads, so the next visit shows server values;
        // the views on screen are not refreshed here.
        HawkUtil.put("user_info_extend", userInfo);
    }


    @Override
    public void onUserCompleteInfoSuccess(UserCompleteInfoBean userCompleteInfoBean) {

    }
}
