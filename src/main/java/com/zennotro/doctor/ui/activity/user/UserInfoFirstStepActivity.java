/*
 * Runs the first step of completing a user profile: it shows the cached extended user info, lets
 * the user edit avatar, nickname, gender, name and birthday, and checks the required fields before
 * opening the second step. Each edit is sent at once as a one-key map through
 * UpdateUserInfoPresenter, and each successful update triggers a user-info request through
 * UserInfoPresenter. An avatar goes through a permission check, the single-image picker, a local
 * preview, an OSS security-token request and then an AliYunUploadFile upload. The uploaded object
 * name is then saved as the avatar. New nickname and name values come back from InfoInputActivity
 * as EventBus events.
 */
package com.zennotro.doctor.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.user.UpdateUserInfoContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.https.AliYunUploadFile;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.manage.TimePickerBirthdayManage;
import com.zennotro.doctor.manage.common.SelectImageHelper;
import com.zennotro.doctor.manage.common.UploadPathHelper;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.user.UpdateUserInfoPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.ui.activity.mine.InfoInputActivity;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.CameraChoiceDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for three contracts. The inherited mPresenter is an UpdateUserInfoPresenter
 * that updateUserInfo creates and attaches if it is still null, and the upload and user-info
 * presenters are also created only when first needed.
 */
public class UserInfoFirstStepActivity extends BaseMvpActivity<UpdateUserInfoPresenter> implements
        UpdateUserInfoContract.View, UserInfoContract.View, OssUploadContract.View, View.OnClickListener {

    private CircleImageView ivHead;
    private TextView tvNickname, tvBoy, tvGirl, tvName, tvBirthday;

    /**
     * Local path of the picked image, which onSecurityTokenSuccess uploads. It holds the
     * compressed path when the picker compressed the image and the real path otherwise.
     */
    private String mImgPath;
    private OssUploadPresenter uploadPresenter;
    private AliYunUploadFile uploadFile;
    /**
     * Built once in initUpload from the avatar folder and a file name, so every upload from this
     * screen uses the same key. The same string is then sent as the avatar value.
     */
    private String objectName;
    /**
     * True once a gender is known, either from the cache (1 or 2) or from a tap on either option.
     * The next button refuses to continue while it is false.
     */
    private boolean isCheckGender = false;
    private UserInfoPresenter userInfoPresenter;

    /**
     * Plain launcher with no extras; the screen takes its data from the Hawk cache.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, UserInfoFirstStepActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The views are looked up before the helpers below run, because initViewAction and
        // initViewData use these fields. initUpload must create uploadFile before any token
        // response can reach onSecurityTokenSuccess.
        StatusBarUtil.setFullScreen(this);
        ivHead = findViewById(R.id.iv_head);
        tvNickname = findViewById(R.id.tv_nickname);
        tvBoy = findViewById(R.id.tv_boy);
        tvGirl = findViewById(R.id.tv_girl);
        tvName = findViewById(R.id.tv_name);
        tvBirthday = findViewById(R.id.tv_birthday);

        // 动态绑定事件
        initViewAction();
        // 初始化数据
        initViewData();
        // OSS上传文件请求返回处理
        initUpload();
    }

    /**
     * Sends every tappable control to onClick, which tells them apart by view id.
     */
    private void initViewAction() {
        findViewById(R.id.tv_skip).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.rl_head).setOnClickListener(this);
        tvNickname.setOnClickListener(this);
        tvBoy.setOnClickListener(this);
        tvGirl.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
    }

    /**
     * Fills the views from the "user_info_extend" cache entry. If the entry is missing, the method
     * returns early and leaves the layout defaults and isCheckGender unchanged. It also runs again
     * from onError, which resets the views to the cached values.
     */
    private void initViewData() {
        UserInfoBean userInfo = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfo == null)
            return;

        GlideUtil.loadHeadImage(userInfo.avatar, ivHead);
        tvNickname.setText(userInfo.nickname);

        // Gender 1 is male and 2 is female, matching the values onClick sends. icon_choice_3 marks
        // the selected option and icon_choice_1 the unselected one. For example, gender 1 puts
        // icon_choice_3 on tvBoy, and any other value leaves both unselected.
        if (userInfo.gender == 1) {
            isCheckGender = true;
            tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
        } else if (userInfo.gender == 2) {
            isCheckGender = true;
            tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
        } else {
            isCheckGender = false;
            tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
        }

        tvName.setText(userInfo.name);
        tvBirthday.setText(userInfo.getBirthDate());
    }

    /**
     * uploadFile reports back through aliYunUploadListener, which is already set when the activity
     * instance is built.
     */
    private void initUpload() {
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
        objectName = UploadPathHelper.getUserAvatarPath() + UploadPathHelper.getFileName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_first_step;
    }

    @Override
    protected void initData() {

    }

    /**
     * Gender, name and birthday edits save to the server immediately, while nickname and name open
     * a separate input screen whose result comes back by event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Posts "complete_info" before opening the main screen and closes this one, so no
            // profile data is checked or saved on this path.
            case R.id.tv_skip:
                // 跳过
                EventBus.getDefault().post(new EventCenter<>("complete_info"));
                MainActivity.startActivity(this);
                finish();

                break;
            case R.id.btn_next:
                // Checks run in the order gender, name, birthday, and only the first failure shows
                // a toast. The values come from the TextViews, so an empty cached name still
                // blocks here until the user enters one.
                String name = tvName.getText().toString();
                String birthday = tvBirthday.getText().toString();

                if (!isCheckGender) {
                    ToastUtil.showShort("请填写性别");
                    return;
                }

                if (ZMStringUtil.isEmpty(name)) {
                    ToastUtil.showShort("请填写姓名");
                    return;
                }

                if (ZMStringUtil.isEmpty(birthday)) {
                    ToastUtil.showShort("请选择生日");
                    return;
                }

                // 下一步
                UserInfoSecondStepActivity.startActivity(this);

                break;
            case R.id.rl_head:
                // 头像
                showCameraDialog();

                break;
            // The current nickname and the screen title are passed on, and the edited value
            // returns as an "update_nickname" event.
            case R.id.tv_nickname: // 昵称
                InfoInputActivity.startActivity(this, tvNickname.getText().toString(), "修改昵称");

                break;
            // Updates the selection marks at once and then saves gender "1" through the non-flag
            // path, so {"gender":"1"} goes to updateUserInfo2.
            case R.id.tv_boy:
                // 男
                isCheckGender = true;
                tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
                tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
                updateUserInfo("gender", "1", false);
                UMengPoint.onEvent(this, "record_user_gender", "gender", "man");

                break;
            // Same as the male case with gender "2", for example {"gender":"2"}.
            case R.id.tv_girl:
                // 女
                isCheckGender = true;
                tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
                tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
                updateUserInfo("gender", "2", false);
                UMengPoint.onEvent(this, "record_user_gender", "gender", "woman");

                break;
            // The name is locked while auth is "0". When auth is "1", a warning must be accepted
            // first, and that choice sets auth to "0" on the object read from the cache before
            // opening the input screen. A missing cache entry or any other auth value opens the
            // input screen directly.
            case R.id.tv_name:
                // 姓名
                UserInfoBean bean4 = (UserInfoBean) HawkUtil.get("user_info_extend");
                if (bean4 != null && "0".equals(bean4.auth)) {
                    // 正在认证中，不能修改
                    new CommonDialog(this)
                            .setTitle("提示")
                            .setMessage("认证中，暂时无法修改")
                            .setConfirmText("知道了")
                            .hideCancel()
                            .hideClose()
                            .show();
                    return;
                }
                // Here the cancel button is the one that goes ahead with the edit, while the
                // confirm button only closes the dialog.
                if (bean4 != null && "1".equals(bean4.auth)) {
                    new CommonDialog(this)
                            .setTitle("提示")
                            .setMessage("修改信息后，当前认证状态会丢失，需重新认证")
                            .setConfirmText("在想想")
                            .setCancelText("修改")
                            .setCancelListener(view -> {
                                bean4.auth = "0";
                                InfoInputActivity.startActivity(this, tvName.getText().toString(), "修改姓名");
                            })
                            .hideClose()
                            .show();
                } else {
                    InfoInputActivity.startActivity(this, tvName.getText().toString(), "修改姓名");
                }

                break;
            // Follows the same auth rules as the name. The picked date is saved under "birthDate"
            // through the flag path, which calls updateUserInfo.
            case R.id.tv_birthday:
                // 生日
                UserInfoBean bean3 = (UserInfoBean) HawkUtil.get("user_info_extend");
                if (bean3 != null && "0".equals(bean3.auth)) {
                    // 正在认证中，不能修改
                    new CommonDialog(this)
                            .setTitle("提示")
                            .setMessage("认证中，暂时无法修改")
                            .setConfirmText("知道了")
                            .hideCancel()
                            .hideClose()
                            .show();
                    return;
                }
                if (bean3 != null && "1".equals(bean3.auth)) {
                    new CommonDialog(this)
                            .setTitle("提示")
                            .setMessage("修改信息后，当前认证状态会丢失，需重新认证")
                            .setConfirmText("在想想")
                            .setCancelText("修改")
                            .setCancelListener(view -> {
                                bean3.auth = "0";
                                TimePickerBirthdayManage.getInstance().selectTime(this).setCallBack(birthDate
                                        -> updateUserInfo("birthDate", birthDate, true)).build().show(tvBirthday);
                            })
                            .hideClose()
                            .show();
                } else {
                    TimePickerBirthdayManage.getInstance().selectTime(this).setCallBack(birthDate
                            -> updateUserInfo("birthDate", birthDate, true)).build().show(tvBirthday);
                }


                break;
            default:
                break;
        }
    }

    /**
     * The camera choice uses request code 0 and the album choice uses request code 1. The dismiss
     * callback does nothing.
     */
    private void showCameraDialog() {
        CameraChoiceDialog dialog = new CameraChoiceDialog(this, R.style.dialog);
        dialog.setCallback(new CameraChoiceDialog.ClickCallback() {
            @Override
            public void onCamera() {
                checkPermissions(0, PermissionGroups.CAMERA);
            }

            @Override
            public void onAlbum() {
                // If the storage check passes, the request starts at once. Otherwise an
                // explanation dialog that cannot be cancelled comes first, and its confirm button
                // starts the same request.
                if (PermissionUtils.checkPermission(UserInfoFirstStepActivity.this, PermissionGroups.STORAGE)) {
                    checkPermissions(1, PermissionGroups.STORAGE);
                } else {
                    CommonDialog cd = new CommonDialog(UserInfoFirstStepActivity.this);
                    cd.setTitle("存储权限申请")
                            .setMessage("为了你能够正常上传和保存图片，编辑资料等，芝士医生需要访问你读写设备上照片及文件的权限，不授权上述权限，不影响其他功能使用。")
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
        dialog.show();
    }

    /**
     * Requests the permissions through RxPermissions and acts on the single granted-or-denied
     * result. A grant for request code 0 only shows a toast, and any other code opens the
     * single-image picker, which feeds analyticalSelectResults. A denial shows the dialog that
     * points to the settings.
     */
    private void checkPermissions(int requestCode, String[] permissions) {
        RxPermissions rxPermission = RxPermissions.getInstance(this);
        rxPermission.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // 请求权限成功
                            if (requestCode == 0) {
                                ToastUtil.showShort("拍照");

                            } else {
                                SelectImageHelper.selectSingleImage(UserInfoFirstStepActivity.this,
                                        selectList -> analyticalSelectResults(selectList));
                            }
                        } else {
                            // 权限请求失败
                            PermissionUtils.showPermissionDenyDialog(UserInfoFirstStepActivity.this, "需要此权限才能使用此功能，请前往设置开启权限。");
                        }
                    }
                });
    }

    /**
     * Handles each returned item: fills in a zero width or height by reading it from the file,
     * records the path to upload, shows a preview and starts the upload chain. The upload uses
     * whatever mImgPath holds when the token arrives.
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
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

            if (media.isCompressed()) {
                mImgPath = media.getCompressPath();

            } else {
                mImgPath = media.getRealPath();
            }

            // 加载图片
            String uri = media.getPath();
            Glide.with(UserInfoFirstStepActivity.this)
                    .load(uri)
                    .error(R.mipmap.icon_default_videobg)
                    .into(ivHead);

            // 上传头像
            initUploadPerson();
        }
    }

    /**
     * Receives the edited values that InfoInputActivity sends back as String data. A nickname is
     * saved through the non-flag path and a name through the flag path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        switch (center.getCode()) {
            case "update_nickname":
                // 更新昵称
                String nickname = (String) center.getData();
                tvNickname.setText(nickname);
                updateUserInfo("nickname", nickname, false);
                break;
            case "update_name":
                // 更新姓名
                String name = (String) center.getData();
                tvName.setText(name);
                updateUserInfo("name", name, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Wraps one field in a single-entry map, for example ("name", "X", true) becomes {"name":"X"}.
     * A true flag sends the map through updateUserInfo and false sends it through updateUserInfo2.
     * Name and birthDate use true, while nickname, gender and avatar use false.
     */
    private void updateUserInfo(String key, Object value, boolean flag) {
        HashMap<String, Object> options = new HashMap<>();
        options.put(key, value);

        if (mPresenter == null) {
            mPresenter = new UpdateUserInfoPresenter();
            mPresenter.attachView(this);
        }

        if (flag) {
            mPresenter.updateUserInfo(options);

        } else {
            mPresenter.updateUserInfo2(options);
        }
    }

    /**
     * Creates and attaches the OSS presenter only on first use, so repeated avatar picks reuse it.
     */
    private void initUploadPerson() {
        if (uploadPresenter == null) {
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        uploadPresenter.getSecurityToken();
    }

    /**
     * 阿里云上传回调
     */
    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        // Moves the avatar save onto the UI thread, and the value sent is objectName, the storage
        // key, rather than a full address.
        @Override
        public void onUploadSuccess(String imgPath, ImageBean imageBean) {
            UserInfoFirstStepActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 修改用户头像
                    updateUserInfo("avatar", objectName, false);
                }
            });
        }

        @Override
        public void onUploadFailure(String err) {
            // Shows the upload error, and no avatar update is sent after a failure.
            ToastUtil.showShort(err);
        }

        @Override
        public void onProgress(long currentSize, long totalSize) {
        }
    };

    /**
     * Creates the user-info presenter on first use and requests the profile. The result arrives in
     * onUserInfoSuccess.
     */
    private void getUserInfo() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.getUserInfo();
    }

    @Override
    public void onError(String err) {
        super.onError(err);
        // 获取数据出错
        initViewData();
    }

    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean bean) {
        uploadFile.uploadFile(Utils.getContext(), bean, objectName, mImgPath);
    }

    @Override
    public void onUpdateUserInfoSuccess() {
        getUserInfo();
    }

    @Override
    public void onUserCompleteInfoSuccess(UserCompleteInfoBean bean) {

    }

    @Override
    public void onUserInfoSuccess(UserInfoBean bean) {

    }
}
