/*
 * Second step of the post-registration profile flow: it shows a PersonalInfoView built from tag
 * list 4, saves each field the user picks, and then either submits an authentication request or
 * leaves for MainActivity. Field changes arrive either through the view's callback or as EventBus
 * events, and each goes to updateUserInfo. A successful update triggers getUserInfo, whose result
 * is saved through LoginHelper and redrawn in the auth part of the view. Each helper presenter is
 * created and attached on first use and detached in onDestroy, and the auth checks read the user
 * bean cached under "user_info_extend".
 */
package com.zennotro.doctor.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennotro.doctor.MainActivity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.common.TagV2Contract;
import com.zennotro.doctor.contract.user.ApplyAuthContract;
import com.zennotro.doctor.contract.user.UpdateUserInfoContract;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.presenter.common.TagV2Presenter;
import com.zennotro.doctor.presenter.user.ApplyAuthPresenter;
import com.zennotro.doctor.presenter.user.UpdateUserInfoPresenter;
import com.zennotro.doctor.presenter.user.UserInfoPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.view.PersonalInfoView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册获取用户信息2
 */
public class UserInfoSecondStepActivity extends BaseMvpActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View, TagV2Contract.View, ApplyAuthContract.View, UserInfoContract.View, View.OnClickListener {
    /**
     * Created by initView and filled twice: once from the tag list, then again from cached or
     * refreshed user data.
     */
    private PersonalInfoView personalInfoView;
    /**
     * The three helper presenters stay null until first used, so onDestroy detaches only the ones
     * that were created.
     */
    private TagV2Presenter tagV2Presenter;
    private ApplyAuthPresenter applyAuthPresenter;
    private UserInfoPresenter userInfoPresenter;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfoSecondStepActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_second_step;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        personalInfoView = findViewById(R.id.personalInfoView);

        findViewById(R.id.tv_skip).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_last_step).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                // Skipping posts "complete_info" before leaving, the same event the give-up dialog
                // posts.
                EventBus.getDefault().post(new EventCenter<>("complete_info"));
                MainActivity.startActivity(this);
                finish();
                break;
            case R.id.btn_next:
                // Passing true means an unauthenticated user is sent straight to the auth request
                // rather than shown the give-up dialog.
                checkAuthStatus(true);
                break;
            case R.id.btn_last_step:
                // The first step is started on top of this screen, which is not finished and stays
                // in the back stack.
                UserInfoFirstStepActivity.startActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (tagV2Presenter != null) {
            tagV2Presenter.detachView();
        }
        if (applyAuthPresenter != null) {
            applyAuthPresenter.detachView();
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView();
        }
        super.onDestroy();
        // "user_info" is posted on every destroy, whether the user skipped, finished or backed
        // out.
        EventBus.getDefault().post(new EventCenter<>("user_info"));
    }

    /**
     * Reads the cached server user bean and branches on its auth code. A literal "null" string, a
     * real null and "2" all count as not authenticated. Then isApply picks between sending an auth
     * request and a confirm dialog that leaves without authenticating. With "0" or "1" the screen
     * just closes into MainActivity. A missing cache, or any other code, does nothing, so the
     * button seems to do nothing.
     */
    private void checkAuthStatus(boolean isApply) {
        // Cast with no type check; the cache entry is assumed to hold a UserInfoBean or nothing.
        UserInfoBean serverUserInfo = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (serverUserInfo == null) {
            return;
        }
        // The "null" string check sits beside the real null check, since either form can arrive in
        // the auth field.
        if ("null".equals(serverUserInfo.auth) || serverUserInfo.auth == null || "2".equals(serverUserInfo.auth)) {
            if (isApply) {
                applyAuth();
            } else {
                //提示是否放弃领取奖励
                new CommonDialog(this)
                        .setTitle("提示")
                        .setMessage("未完成认证，确认放弃奖励吗？")
                        .setConfirmText("确定")
                        .setConfirmListener((v -> {
                            EventBus.getDefault().post(new EventCenter<>("complete_info"));
                            MainActivity.startActivity(this);
                            finish();
                        }))
                        .setCancelText("取消")
                        .hideClose()
                        .show();
            }
        } else if ("0".equals(serverUserInfo.auth) || "1".equals(serverUserInfo.auth)) {
            MainActivity.startActivity(this);
            finish();
        }
    }

    /**
     * Events are delivered on the main thread because every case touches personalInfoView or
     * starts presenter calls. Registration depends on isRegisteredEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_auth_statue":
                // Auth status changed elsewhere, so user info is fetched again; onUserInfoSuccess
                // then redraws the auth view.
                getUserInfo();
                break;
            case "refresh_second_step":
                UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
                // If the cache is empty this passes null to the view.
                personalInfoView.initData(userInfoBean);
                break;
            case "input_company":
                String data = (String) eventCenter.getData();
                // A typed company name is saved as "company" and also shown under the "单位" row.
                updateUserInfo("company", data, true);
                personalInfoView.setChoiceText("单位", data);
                break;
            case "select_collect":
                // A picked tag carries both the row title and the chosen value; a null tag is
                // ignored before anything is shown or sent.
                TagBean tagBean = (TagBean) eventCenter.getData();
                if (tagBean == null) {
                    return;
                }
                // The label is updated before the title is checked, so a title with no case below
                // still shows the choice but saves nothing.
                personalInfoView.setChoiceText(tagBean.choiceTitle, tagBean.name);
                if (ZMStringUtil.isNotEmpty(tagBean.choiceTitle)) {
                    switch (tagBean.choiceTitle) {
                        //专业
                        case "专业":
                            updateUserInfo("major", tagBean.id, true);
                            break;
                        //单位
                        case "单位":
                            // Company is the only tag saved by its name; all other titles send the
                            // tag id.
                            updateUserInfo("company", tagBean.name, true);
                            break;
                        //学历
                        case "学历":
                            updateUserInfo("education", tagBean.id, true);
                            break;
                        //学科
                        case "爱好学科":
                        // "爱好学科" and "学科" both map to the same "subject" key.
                        case "学科":
                            updateUserInfo("subject", tagBean.id, true);
                            break;
                        //职称
                        case "职称":
                            updateUserInfo("title", tagBean.id, true);
                            break;
                        //院校
                        case "院校":
                            updateUserInfo("school", tagBean.id, true);
                            break;
                        //工作单位
                        case "工作单位":
                            updateUserInfo("nationalHospital", tagBean.id, true);
                            break;
                        //工作年限
                        case "工作年限":
                            updateUserInfo("workYear", tagBean.id, true);
                            break;
                        //工作科室
                        case "工作科室":
                            updateUserInfo("department", tagBean.id, true);
                            break;

                        default:
                            break;
                    }
                }
                break;
            case "update_path":
                // The path of an uploaded certificate is saved under "certificate".
                String certificate = (String) eventCenter.getData();
                updateUserInfo("certificate", certificate, true);
                break;
            default:
                break;
        }
    }

    private TagV2Presenter getTagV2Presenter() {
        if (tagV2Presenter == null) {
            tagV2Presenter = new TagV2Presenter();
            tagV2Presenter.attachView(this);
        }
        return tagV2Presenter;
    }

    @Override
    protected void initData() {
        // Only tag list 4 is requested; the view is built in onTagListSuccess once it returns.
        getTagV2Presenter().getTagList(4);
    }

    /**
     * Sends a one-entry map of key to value. If mPresenter is still null it is created and
     * attached here first. isFirst picks updateUserInfo over updateUserInfo2, and every call in
     * this class passes true. For example, picking "学历" with id "3" sends {"education": "3"}.
     */
    private void updateUserInfo(String key, Object value, boolean isFirst) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(key, value);
        if (mPresenter == null) {
            mPresenter = new UpdateUserInfoPresenter();
            mPresenter.attachView(this);
        }
        if (isFirst) {
            mPresenter.updateUserInfo(param);
        } else {
            mPresenter.updateUserInfo2(param);
        }
    }

    private void getUserInfo() {
        if (userInfoPresenter == null) {
            userInfoPresenter = new UserInfoPresenter();
            userInfoPresenter.attachView(this);
        }
        // Each call starts a new fetch; the result arrives in onUserInfoSuccess.
        userInfoPresenter.getUserInfo();
    }

    private void applyAuth() {
        if (applyAuthPresenter == null) {
            applyAuthPresenter = new ApplyAuthPresenter();
            applyAuthPresenter.attachView(this);
        }
        applyAuthPresenter.applyAuth();
    }

    @Override
    public void onTagListSuccess(List<TagBean> tagBeanList) {
        // An empty or null list leaves the view uninitialised, so no fields can be edited from it.
        if (CollectionUtil.isNotEmpty(tagBeanList)) {
            // Fields edited inside the view report a key and value back through this callback,
            // which saves them the same way as the event-driven cases.
            personalInfoView.init(tagBeanList, "guide", (String key, Object value) -> {
                //更新参数
                updateUserInfo(key, value, true);
            });
        }
    }

    @Override
    public void onChildTagListSuccess(TagBean tagBean, List<TagBean> tagBeanList) {
    }

    @Override
    public void onUpdateUserInfoSuccess() {
        // After each saved field the full user info is fetched again so the cache and auth view
        // match the server.
        getUserInfo();
    }

    @Override
    public void onApplyAuthSuccess() {
        // The dialog cannot be cancelled and has only a confirm button, so the only way out is to
        // MainActivity.
        new CommonDialog(this)
                .setTitle("提示")
                .setSpecialMessage("认证已提交，需要5-7天审核，通过后赠送会员自动到账", "5-7天")
                .setConfirmText("知道了")
                .setConfirmListener((v -> {
                    MainActivity.startActivity(this);
                    finish();
                }))
                .setCanCancel(false)
                .hideCancel()
                .hideClose()
                .show();
    }

    @Override
    public void onUserInfoSuccess(UserInfoBean userInfoBean) {
        // The fresh bean is saved first so later checkAuthStatus calls see the new auth code.
        LoginHelper.saveUserInfoBean(userInfoBean);

        // Guarded because the fetch can finish after the view is gone.
        if (personalInfoView != null) {
            personalInfoView.initAuthView(userInfoBean);
        }
    }

    @Override
    public void onUserCompleteInfoSuccess(UserCompleteInfoBean userCompleteInfoBean) {
        LoginHelper.saveCompleteUserInfo(userCompleteInfoBean, false);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
}
