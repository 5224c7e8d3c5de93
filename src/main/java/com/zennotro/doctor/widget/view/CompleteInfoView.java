/*
 * Shows a single home-page prompt banner chosen by priority: sign in, then the study-hours path
 * hint, then phone binding, then profile completion. Each choice sets jumpType, which decides both
 * the screen the action button opens and the storage key for dismissals. Closing the banner saves
 * today's date under that key. checkShowTime keeps the banner hidden until the stored date plus a
 * day has passed.
 */
package com.zennotro.doctor.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.login.ui.activity.login.SendCodeActivity;
import com.zennotro.doctor.ui.activity.study.record.RankingDetailActivity;
import com.zennotro.doctor.ui.activity.user.PersonalActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页显示完善资料 视图
 */
public class CompleteInfoView extends LinearLayout {
    private static final String JUMP_LOGIN = "jump_Login";//未登录界面
    private static final String BANDING_PHONE = "banding_phone";//未绑定手机号
    private static final String COMPLETE_INFO = "complete_info";//未完善信息
    private static final String STUDY_CERT_PATH = "study_cert_path";//展示学习课时查看路径

    private ImageView ivClose;
    private ImageView iv1;
    private TextView tvTip;
    private TextView tvClickJump;

    /**
     * Used by the close and jump clicks as well as by checkShowTime, so it must be set before the
     * banner is shown.
     */
    public String jumpType = JUMP_LOGIN;

    public CompleteInfoView(Context context) {
        super(context);
        initView();
    }

    public CompleteInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompleteInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The sign-in key is shared by all users, while the other keys are per user. For example,
     * COMPLETE_INFO for user 42 becomes complete_info_42.
     */
    private String getCompleteInfoKey(String key) {
        if (JUMP_LOGIN.equals(key)) {
            return key;
        }
        return key + "_" + LoginHelper.getUserId();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_complete_info, this, true);
        ivClose = view.findViewById(R.id.iv_close_complete);
        ivClose.setOnClickListener(v -> {
            //点击关闭，直接关闭 1天不显示
            String curDay = TimeUtil.getCurrFormatTime("yyyyMMdd");
            HawkUtil.put(getCompleteInfoKey(jumpType), curDay);
            setVisibility(View.GONE);
        });
        iv1 = view.findViewById(R.id.iv1);
        tvTip = view.findViewById(R.id.tv_tip);
        tvClickJump = view.findViewById(R.id.tv_jump);
        tvClickJump.setOnClickListener(v -> {
            //点击前往：
            if (JUMP_LOGIN.equals(jumpType)) {
                EventBus.getDefault().post(new EventCenter<>("login"));
            } else if (BANDING_PHONE.equals(jumpType)) {
                // The jump targets cast the context to Activity, so this view must be hosted
                // directly in an Activity.
                SendCodeActivity.startActivity((Activity) getContext(), "binding_phone");
            } else if (COMPLETE_INFO.equals(jumpType)) {
                PersonalActivity.startActivity((Activity) getContext());
            } else if (STUDY_CERT_PATH.equals(jumpType)) {
                RankingDetailActivity.startActivity((Activity) getContext());
            }
        });
    }

    /**
     * Call this to decide and show the banner. The first condition that holds wins and returns, so
     * at most one prompt type is shown.
     */
    public void checkAndShowTipView() {
        //1、是否游客
        if (LoginHelper.isNotLogin()) {
            jumpType = JUMP_LOGIN;
            showJump2LoginView();
            return;
        }
        //2、是否需显示学习课时查看路径
        if (LoginHelper.isShowStudyCertPath()) {
            jumpType = STUDY_CERT_PATH;
            showStudyCertPathView();
            return;
        }
        //3、未绑定手机号
        if (LoginHelper.hasNotPhone()) {
            jumpType = BANDING_PHONE;
            showBindingPhoneView();
            return;
        }

        //4、个人信息是否完善
        checkAndShowCompleteView();
    }

    private void showJump2LoginView() {
        // The sign-in prompt has no close button, so the user cannot dismiss it here.
        ivClose.setVisibility(View.GONE);
        iv1.setImageResource(R.mipmap.icon_main_not_login);
        tvTip.setText("去登录，体验更贴心的服务");
        tvClickJump.setText("去登录");
        checkShowTime();
    }

    private void showStudyCertPathView() {
        ivClose.setVisibility(View.VISIBLE);
        iv1.setImageResource(R.mipmap.icon_study_cert_path);
        tvTip.setText("学习课时查看路径（我的—学习记录）");
        tvClickJump.setText("去看看");
        checkShowTime();
    }

    private void showBindingPhoneView() {
        ivClose.setVisibility(View.VISIBLE);
        iv1.setImageResource(R.mipmap.icon_main_phone);
        tvTip.setText("绑定手机号，体验更贴心的服务");
        tvClickJump.setText("去绑定");
        checkShowTime();
    }

    private void checkAndShowCompleteView() {
        //1、机构用户不需要填写完善信息
        if (LoginHelper.isOrgUser()) {
            setVisibility(View.GONE);
            return;
        }
        //2、扩展信息是否完善
        UserInfoBean userInfoBean = (UserInfoBean) HawkUtil.get("user_info_extend");
        if (userInfoBean == null) {
            //未能获取到，不显示
            setVisibility(View.GONE);
        } else {
            if (userInfoBean.isCompleteInfo()) {
                //已完善，不需要显示
                setVisibility(View.GONE);
            } else {
                //未完善，需跳转完善资料
                jumpType = COMPLETE_INFO;
                ivClose.setVisibility(View.VISIBLE);
                iv1.setImageResource(R.mipmap.icon_complete_info);
                tvTip.setText("完善资料：赠送7天会员，享88折优惠！");
                tvClickJump.setText("立即完善");
                checkShowTime();
            }
        }
    }

    private void checkShowTime() {
        // An empty value means the user never dismissed this prompt, so it is shown right away.
        String lastShowTime = HawkUtil.getString(getCompleteInfoKey(jumpType));
        if (ZMStringUtil.isEmpty(lastShowTime)) {
            setVisibility(View.VISIBLE);
        } else {
            //是否已经过了一天
            long lastTime = TimeUtil.timeStrToSecond(lastShowTime, "yyyyMMdd");
            // Adds 24 * 60 * 60 * 1000 = 86400000 to the parsed date value before comparing it
            // with the current time.
            if (TimeUtil.getCurrentTime() > lastTime + 24 * 60 * 60 * 1000) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
