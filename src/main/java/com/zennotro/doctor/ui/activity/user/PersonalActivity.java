/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, name, identity
 * and, depending on user type, either personalInfoView or the organisation block. The views are
 * first filled from beans cached under HawkUtil keys. Each edit then goes through updateUserInfo,
 * which wraps one field/value pair in a map and hands it to the update presenter. A confirmed
 * update asks the user-info presenter for the complete info again. Text edited in
 * InfoInputActivity or elsewhere comes back as EventBus events handled on the main thread. An
 * avatar change runs these steps in order: permission, picker, token request, upload, profile
 * update. The picked path and the storage key are held in fields between the steps.
 */
package com.zennotro.doctor.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.common.TagV2Contract;
import com.zennotro.doctor.contract.user.CompleteInfoContract;
import com.zennotro.doctor.contract.user.UpdateUserInfoContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.common.ImageBean;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.AliYunUploadFile;
import com.zennotro.doctor.login.bean.UserBaseInfoBean;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.bean.UserOrgBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.TimePickerBirthdayManage;
import com.zennotro.doctor.manage.common.SelectImageHelper;
import com.zennotro.doctor.manage.common.UploadPathHelper;
import com.zennotro.doctor.presenter.common.OssUploadPresenter;
import com.zennotro.doctor.presenter.common.TagV2Presenter;
import com.zennotro.doctor.presenter.user.InfoCompletePresenter;
import com.zennotro.doctor.presenter.user.UpdateUserInfoPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.ui.activity.mine.InfoInputActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.Utils;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.CameraChoiceDialog;
import com.zennotro.doctor.widget.IdentityChoiceDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.view.PersonalInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息页面
 *
 */
public class PersonalActivity extends BaseMvpActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View,
        TagV2Contract.View, CompleteInfoContract.View, UserInfoContract.View, OssUploadContract.View,
        View.OnClickListener {

    private CircleImageView ivHead;
    private TextView tvNickname, tvBoy, tvGirl, tvBirthday, tvCompanyName, tvOrgCode,
            tvName, tvIdentity, tvOrg;
    private PersonalInfoView personalInfoView;
    private LinearLayout llBUserInfo;
    private TagV2Presenter tagV2Presenter;
    private InfoCompletePresenter completePresenter;
    private UserInfoPresenter userInfoPresenter;
    private OssUploadPresenter uploadPresenter;
    /**
     * Storage key for the avatar, built once in initUpload. It is both the upload destination and
     * the value later sent as the avatar field.
     */
    private String objectName;
    /**
     * Local path of the last picked image. It is written before the token request and read when
     * the token arrives, so it must be set first.
     */
    private String mImgPath;
    private List<TagBean> identityList; //身份列表
    private AliYunUploadFile uploadFile;
    /**
     * Static entry point that needs only the launching activity; everything else comes from the
     * cache and the presenters.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalActivity.class));
    }

    /**
     * True while progress callbacks arrive; reset on success or failure.
     */
    private boolean isImageUploading = false;
    /**
     * Receives the upload callbacks for uploadFile. On success it sends the storage key in
     * objectName as the avatar, not the url passed in. On failure it only toasts the message.
     */
    private final AliYunUploadFile.AliYunUploadListener aliYunUploadListener = new AliYunUploadFile.AliYunUploadListener() {
        @Override
        public void onProgress(long currentSize, long totalSize) {
            isImageUploading = true;
        }

        @Override
        public void onUploadSuccess(String url, ImageBean imageBean) {
            isImageUploading = false;
            // runOnUiThread puts the profile update, and any view work it triggers, on the main
            // thread, whatever thread the uploader calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUserInfo("avatar", objectName, false);
                }
            });
        }

        @Override
        public void onUploadFailure(String message) {
            isImageUploading = false;
            ToastUtil.showShort(message);
        }
    };

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("个人信息");
        // The title-bar back arrow mirrors onBackPressed. Organisation users leave at once; others
        // go through the incomplete-info check.
        titleBar.getIvBack().setOnClickListener(v -> {
            if (LoginHelper.isOrgUser()) {
                finish();
            } else {
                checkAndShowCompleteInfoDialog();
            }
        });
        ivHead = findViewById(R.id.iv_head);
        tvNickname = findViewById(R.id.tv_nickname);
        tvBoy = findViewById(R.id.tv_boy);
        tvGirl = findViewById(R.id.tv_girl);
        tvBirthday = findViewById(R.id.tv_birthday);
        tvName = findViewById(R.id.tv_name);

        personalInfoView = findViewById(R.id.personalInfoView);

        llBUserInfo = findViewById(R.id.ll_user_info);
        tvCompanyName = findViewById(R.id.tv_company_name);
        tvOrg = findViewById(R.id.tv_org);
        tvOrgCode = findViewById(R.id.tv_org_code);
        tvIdentity = findViewById(R.id.tv_identity);
        initUpload();
        initViewAction();
        initViewData();
    }

    /**
     * Every tappable field routes to onClick. tvOrg and tvOrgCode get no listener, so they only
     * display text.
     */
    private  void initViewAction() {
        findViewById(R.id.rl_head).setOnClickListener(this);
        tvNickname.setOnClickListener(this);
        tvBoy.setOnClickListener(this);
        tvGirl.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        tvCompanyName.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvIdentity.setOnClickListener(this);
    }




    private void initViewData() {
        // Fills the screen from the cached extended info. With nothing cached it returns early, so
        // the views keep their layout defaults and the user-type branch below never runs.
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoBean == null) return;
        GlideUtil.loadHeadImage(userInfoBean.avatar, ivHead);
        tvNickname.setText(userInfoBean.nickname);
        // icon_choice_3 marks the chosen option and icon_choice_1 the other, matching onClick.
        // Gender 1 ticks tvBoy, 2 ticks tvGirl, and any other value, e.g. 0, leaves both unticked.
        if (userInfoBean.gender == 1) {
            tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
        } else if (userInfoBean.gender == 2) {
            tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
        } else {
            tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
        }
        tvName.setText(userInfoBean.name);
        tvBirthday.setText(userInfoBean.getBirthDate());
        // Non-organisation users see personalInfoView fed with the same bean. Organisation users
        // see llBUserInfo, filled from two other cache entries.
        if (LoginHelper.isNotOrgUser()) {
            llBUserInfo.setVisibility(View.GONE);
            personalInfoView.setVisibility(View.VISIBLE);
            personalInfoView.initData(userInfoBean);
        } else {
            llBUserInfo.setVisibility(View.VISIBLE);
            personalInfoView.setVisibility(View.GONE);
            initOrgUserViewData();
        }

    }

    /**
     * 单位用户
     * 显示机构名称，身份，归属组织，机构编码
     */
    private void initOrgUserViewData() {
        // Disabled views get no click callbacks, so organisation users cannot start company-name
        // or name edits from here.
        tvCompanyName.setEnabled(false);
        tvOrgCode.setEnabled(true);
        tvName.setEnabled(false);
        // Clearing the drawables and adding 20 px end padding keeps the text aligned once the
        // field is no longer tappable.
        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        tvName.setPaddingRelative(0, 0, 20, 0);

        UserBaseInfoBean userBaseInfo = (UserBaseInfoBean) HawkUtil.get("user_info");
        if (null != userBaseInfo) {
            // Identity is locked only when a role exists. Otherwise tvIdentity stays tappable and
            // opens the identity dialog.
            if (null != userBaseInfo.orgUserRole) {
                tvIdentity.setText(userBaseInfo.orgUserRole.type);
                tvIdentity.setEnabled(false);
                tvIdentity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tvIdentity.setPaddingRelative(0, 0, 20, 0);
            }
        }

        UserOrgBean userOrgBean = (UserOrgBean) HawkUtil.get("user_org_info");
        if (null != userOrgBean) {
            // Organisation labels are set only when organizationUser is present; otherwise they
            // keep their previous text.
            if (null != userOrgBean.organizationUser) {
                tvCompanyName.setText(userOrgBean.getOrgName());
                tvOrg.setText(userOrgBean.getEndOrgName());
                tvOrgCode.setText(userOrgBean.getOrgCode());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Gender taps change the ticks at once and send the field without waiting for the server.
        // Name and birthday first go through checkApplyStatus and return early when it answers
        // false, because then the dialog itself carries on the edit.
        switch (v.getId()) {
            case R.id.rl_head: //更改头像
                showCameraDialog();
                break;
            case R.id.tv_nickname: //更改昵称
                InfoInputActivity.startActivity(this, tvNickname.getText().toString(), "修改昵称");
                break;
            case R.id.tv_boy:
                tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
                tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
                // Gender is sent as the string 1 for tvBoy and 2 for tvGirl, the same codes
                // initViewData reads back.
                updateUserInfo("gender", "1", false);
                UMengPoint.onEvent(this, "record_user_gender", "gender", "man");
                break;
            case R.id.tv_girl:
                tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
                tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
                updateUserInfo("gender", "2", false);
                UMengPoint.onEvent(this, "record_user_gender", "gender", "woman");
                break;
            case R.id.tv_birthday:
                if (!checkApplyStatus(11)) return; //生日
                // The picked date string is sent as birthDate with the refresh flag on. tvBirthday
                // only anchors the picker and is not set here.
                TimePickerBirthdayManage.getInstance().selectTime(PersonalActivity.this)
                        .setCallBack(date -> {
                            updateUserInfo("birthDate", date, true);
                        })
                        .build().show(tvBirthday);
                break;
            case R.id.tv_company_name:
                InfoInputActivity.startActivity(this, tvCompanyName.getText().toString(), "修改单位");
                break;
            case R.id.tv_name: //姓名
                if (!checkApplyStatus(10)) return;
                InfoInputActivity.startActivity(this, tvName.getText().toString(), "修改姓名");
                break;
            case R.id.tv_identity: //展示【身份】弹窗
                showIdentityChoiceDialog();
                break;
            default:
                break;
        }

    }

    /**
     * 检查是否可以修改信息
     * type 10 是姓名
     * type 11 是生日
     *
     * @return 是否可以直接修改
     */
    public boolean checkApplyStatus(int type) {
        // Decides from the cached auth field. With auth "0" a notice is shown and the edit is
        // blocked. With auth "1" a warning is shown and false is returned, but pressing the
        // cancel-side button labelled 修改 continues the edit for type 10 (name) or 11 (birthday);
        // any other type does nothing there. A null bean or any other auth value returns true.
        // Example: auth "1" and a tap on tvBirthday, so onClick returns and the picker opens only
        // after 修改 is pressed.
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoBean != null && "0".equals(userInfoBean.auth)) {
            new CommonDialog(PersonalActivity.this)
                    .setTitle("提示")
                    .setMessage("认证中，暂时无法修改")
                    .setConfirmText("知道了")
                    .hideCancel()
                    .hideClose()
                    .show();
            return false;
        } else if (userInfoBean != null && "1".equals(userInfoBean.auth)) {
            new CommonDialog(PersonalActivity.this)
                    .setTitle("提示")
                    .setMessage("修改信息后，当前认证状态会丢失，需重新认证")
                    .setConfirmText("在想想")
                    .setCancelText("修改")
                    .setCancelListener(v1 -> {
                        // This changes only the bean object returned by the cache read; no save
                        // call follows in this method.
                        userInfoBean.auth = "0";
                        if (type == 10) {
                            //变更姓名
                            InfoInputActivity.startActivity(PersonalActivity.this, tvName.getText().toString(), "修改姓名");
                        } else if (type == 11) {
                            //修改生日
                            TimePickerBirthdayManage.getInstance().selectTime(PersonalActivity.this)
                                    .setCallBack(date -> {
                                        updateUserInfo("birthDate", date, true);
                                    })
                                    .build().show(tvBirthday);
                        }
                    })
                    .hideClose()
                    .show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示选择相机弹窗
     */
    private void showCameraDialog() {
        // The camera choice goes straight to the permission request with flag 0. The album choice
        // uses flag 1.
        CameraChoiceDialog dialog = new CameraChoiceDialog(this, R.style.dialog);
        dialog.setCallback(new CameraChoiceDialog.ClickCallback() {
            @Override
            public void onCamera() { //相机
                checkPermissions(0, PermissionGroups.CAMERA);
            }

            @Override
            public void onAlbum() { //相册
                // When storage permission is already held, the request runs directly. Otherwise an
                // explanation dialog comes first, with setCanCancel(false), and its confirm button
                // starts the same request.
                if (PermissionUtils.checkPermission(PersonalActivity.this, PermissionGroups.STORAGE)) {
                    checkPermissions(1, PermissionGroups.STORAGE);
                } else {
                    new CommonDialog(PersonalActivity.this)
                            .setTitle("权限申请")
                            .setMessage("为了你能够正常上传和保存图片，编辑资料等，芝士医生需要访问你读写设备上照片及文件的权限，不授权上述权限，不影响其他功能使用。")
                            .setConfirmText("去授权")
                            .setConfirmListener(v -> {
                                checkPermissions(1, PermissionGroups.STORAGE);
                            })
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
     * 展示【身份】选择页弹窗
     */
    private void showIdentityChoiceDialog() {
        // Passes identityList as it stands when the dialog opens. A choice updates tvIdentity at
        // once and is sent as profession, using the tag's name rather than its id.
        IdentityChoiceDialog dialog = new IdentityChoiceDialog(this, R.style.dialog);
        dialog.initData(identityList, new IdentityChoiceDialog.ClickCallback() {
            @Override
            public void onChoice(TagBean item) {
                tvIdentity.setText(item.name);
                updateUserInfo("profession", item.name, true);
                UMengPoint.onEvent(PersonalActivity.this, "record_user_identity", "identity", item.name);
            }

            @Override
            public void dismiss() {

            }
        });
        dialog.show();
    }

    /**
     * 初始化阿里云上传
     */
    private void initUpload() {
        // aliYunUploadListener is a final field set at construction, so it exists here. objectName
        // joins the avatar folder path with a generated file name once per activity instance, and
        // every later upload in this instance targets that key.
        uploadFile = new AliYunUploadFile(aliYunUploadListener);
        objectName = UploadPathHelper.getUserAvatarPath() + UploadPathHelper.getFileName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "update_name": //修改姓名
                // This local holds the new name and hides the avatar-key field of the same name
                // for the rest of the switch block.
                String objectName = (String) eventCenter.getData();
                tvName.setText(objectName);
                // Organisation users send the name with the refresh flag off; others with it on.
                if (LoginHelper.isOrgUser()) {
                    updateUserInfo("name", objectName, false);
                } else {
                    updateUserInfo("name", objectName, true);
                }

                break;
            case "update_nickname": //修改昵称
                String nickName = (String) eventCenter.getData();
                tvNickname.setText(nickName);
                updateUserInfo("nickname", nickName, false);
                break;
            case "update_major_post": //修改职称
                String job = (String) eventCenter.getData();
                updateUserInfo("job", job, false);
                break;
            case "update_company": //修改组织
                String org = (String) eventCenter.getData();
                tvCompanyName.setText(org);
                updateUserInfo("organization", org, false);

                break;
            // This only refetches user info; onUserInfoSuccess then refreshes the auth part of
            // personalInfoView.
            case "refresh_auth_statue":
                getUserInfo();
                break;
            case "input_company": //输入式公司
                String company = (String) eventCenter.getData();
                // The company text is sent first and then shown under the 单位 row of
                // personalInfoView.
                updateUserInfo("company", company, true);
                personalInfoView.setChoiceText("单位", company);
                break;
            case "update_path": //证件
                String path = (String) eventCenter.getData();
                updateUserInfo("certificate", path, true);
                break;
            case "select_collect": //使用父子列表选择后的tag
                TagBean item = (TagBean) eventCenter.getData();
                // A null tag ends handling with no view or field change.
                if (item == null) {
                    return;
                }
                // The display text is set before the title is checked, so a tag with an empty or
                // unmatched title changes only what personalInfoView shows and sends nothing.
                // Example: choiceTitle 学历 sends education with the tag id. 单位 is the only case
                // that sends the name instead of the id. 学科 and 爱好学科 both map to subject.
                personalInfoView.setChoiceText(item.choiceTitle, item.name);
                if (ZMStringUtil.isNotEmpty(item.choiceTitle)) {
                    switch (item.choiceTitle) {
                        case "职称": //职称
                            updateUserInfo("title", item.id, true);
                            break;
                        case "学历": //学历
                            updateUserInfo("education", item.id, true);
                            break;
                        case "学科": //学科
                        case "爱好学科": //爱好学科
                            updateUserInfo("subject", item.id, true);
                            break;
                        case "院校":
                            updateUserInfo("school", item.id, true);
                            break;
                        case "专业":
                            updateUserInfo("major", item.id, true);
                            break;
                        case "单位":
                            updateUserInfo("company", item.name, true);
                            break;
                        case "工作单位":
                            updateUserInfo("nationalHospital", item.id, true);
                            break;
                        case "工作年限":
                            updateUserInfo("workYear", item.id, true);
                            break;
                        case "工作科室":
                            updateUserInfo("department", item.id, true);
                            break;
                    }
                }
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_personal;
    }

    @Override
    protected void initData() {
        // Starts two independent requests: the complete user info, and the tag list whose result
        // builds personalInfoView.
        getUserInfo();
        //获取【身份】列表资源
        getIdentityList();
    }

    /**
     * 修改用户信息，默认是刷新页面
     */
    private void updateUserInfo(String fieldkey, Object fieldvalue, boolean isRefreshPage) {
        // Each call sends exactly one field. mPresenter is created and attached lazily when none
        // exists yet, so a call made before the base class supplies one still works. isRefreshPage
        // picks updateUserInfo over updateUserInfo2; how the two differ is decided in the
        // presenter.
        HashMap<String, Object> map = new HashMap<>();
        map.put(fieldkey, fieldvalue);
        if (mPresenter == null) {
            mPresenter = new UpdateUserInfoPresenter();
            mPresenter.attachView(this);
        }
        if (isRefreshPage) {
            mPresenter.updateUserInfo(map);
        } else {
            mPresenter.updateUserInfo2(map);
        }
    }

    @Override
    public void onChildTagListSuccess(TagBean parentTag, List<TagBean> tagBeans) {

    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onUpdateUserInfoSuccess() {
        // After a confirmed update the full info is fetched again, so the cached beans and the
        // auth view follow the server.
        getUserInfo();
    }

    private void getUserInfo() {
        // Created and attached on first use and reused after that; the same pattern holds for the
        // other secondary presenters below.
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        userInfoPresenter.getCompleteUserInfo();
    }


    private void checkCompleteInfo() {
        if (completePresenter == null) {
            completePresenter = new InfoCompletePresenter();
            completePresenter.attachView(this);
        }
        // The answer arrives in onCheckCompleteInfoSuccess.
        completePresenter.checkCompleteInfo();
    }

    @Override
    public void onUserInfoSuccess(UserInfoBean result) {
        // The fresh bean is stored through LoginHelper before the auth view is refreshed. The null
        // guard skips the refresh when personalInfoView was not found.
        LoginHelper.saveUserInfoBean(result);
        if (personalInfoView != null) {
            personalInfoView.initAuthView(result);
        }
    }

    @Override
    public void onUserCompleteInfoSuccess(UserCompleteInfoBean result) {
        // Saved with the second argument false; what that flag controls lives in LoginHelper.
        LoginHelper.saveCompleteUserInfo(result, false);
    }

    private void initUploadPerson() {
        if (uploadPresenter == null) {
            uploadPresenter = new OssUploadPresenter();
            uploadPresenter.attachView(this);
        }
        // This only asks for a security token. The upload itself starts in onSecurityTokenSuccess,
        // which reads mImgPath and objectName.
        uploadPresenter.getSecurityToken();
    }

    private void getIdentityList() {
        if (tagV2Presenter == null) {
            tagV2Presenter = new TagV2Presenter();
            tagV2Presenter.attachView(this);
        }
        // Tag type 4 is requested; the list arrives in onTagListSuccess.
        tagV2Presenter.getTagList(4);
    }

    @Override
    public void onTagListSuccess(List<TagBean> tagBeans) {
        // An empty list leaves personalInfoView without its tag setup. Otherwise every field the
        // view edits comes back through the lambda and is sent with the refresh flag on.
        if (CollectionUtil.isNotEmpty(tagBeans)) {
            personalInfoView.init(tagBeans, "personal", (fieldKey, fieldValue) -> {
                updateUserInfo(fieldKey, fieldValue, true);
            });
        }
    }

    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean security) {
        // Uploads the last picked local path to the fixed object key, using the token just
        // received and the application context from Utils.
        uploadFile.uploadFile(Utils.getContext(), security, objectName, mImgPath);
    }

    @Override
    public void onCheckCompleteInfoSuccess(String result) {
        // Only the result 1 posts a user_info event; an empty or any other value does nothing.
        if (ZMStringUtil.isNotEmpty(result)) {
            if ("1".equals(result)) {
                EventBus.getDefault().post(new EventCenter<>("user_info"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void checkPermissions(final int flag, String[] permissions) {
        // Requests all given permissions and receives one combined boolean. Any flag other than 0
        // opens the single-image picker, whose list goes to analyticalSelectResults. A refusal
        // shows the deny dialog pointing to settings.
        RxPermissions.getInstance(this)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            if (flag == 0) {//相机
                                ToastUtil.showShort("拍照");
                            } else {
                                SelectImageHelper.selectSingleImage(PersonalActivity.this, list -> {
                                    analyticalSelectResults(list);
                                });
                            }
                        } else {
                            PermissionUtils.showPermissionDenyDialog(PersonalActivity.this, "需要此权限才能使用此功能，请前往设置开启权限。");
                        }

                    }
                });
    }

    /**
     * 使用PictureSelector进行单选回调
     */
    private void analyticalSelectResults(ArrayList<LocalMedia> result) {
        for (LocalMedia media : result) {
            // A width or height of 0 is filled by reading the file's image or video size. Items of
            // any other type keep 0.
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

            // 压缩了取压缩路径，否则取原图路径
            if (media.isCompressed()) {
                mImgPath = media.getCompressPath();
            } else {
                mImgPath = media.getRealPath();
            }

            // The preview loads getPath while the upload uses mImgPath, so the avatar on screen
            // changes before the upload finishes. The error image shows if loading fails.
            String picPath = media.getPath();
            RequestBuilder<Drawable> builder = Glide.with(this).load(picPath).error(R.mipmap.icon_default_videobg);
            builder.into(ivHead);
            // Called inside the loop after mImgPath is set, so the token callback uploads this
            // item's path.
            initUploadPerson();
        }

    }

    @Override
    public void onBackPressed() {
        // Organisation users leave through the normal back handling. Everyone else goes through
        // the incomplete-info check.
        if (LoginHelper.isOrgUser()) {//单位
            super.onBackPressed();
        } else {
            checkAndShowCompleteInfoDialog();
        }
    }

    private void checkAndShowCompleteInfoDialog() {
        // A missing cache entry or complete info finishes at once. Otherwise the dialog's confirm
        // button, labelled 取消, has no listener set here. Only the cancel-side button, labelled 确定,
        // finishes the activity.
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        //判断是否需要弹窗
        if (userInfoBean == null || userInfoBean.isCompleteInfo()) {
            finish();
        } else {
            new CommonDialog(this)
                    .setTitle("提示")
                    .setMessage("个人信息还未完善，确认离开放弃奖励吗")
                    .setConfirmText("取消")
                    .setCancelText("确定")
                    .setCancelListener(v -> finish())
                    .hideClose()
                    .show();
        }
    }
}
