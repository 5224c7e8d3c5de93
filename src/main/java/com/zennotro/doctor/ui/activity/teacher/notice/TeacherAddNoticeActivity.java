/*
 * Lets a teacher fill in a notice form with a name field, a content row that opens a separate
 * input screen, a switch for immediate release, and a choice between all classes and chosen
 * classes. The switch hides the release time row when it is on. Choosing classes opens
 * TeacherNoticeChoiceClassActivity, which posts a "choice_class" EventBus event; onEventMainThread
 * takes the string from that event and shows it under the class choice. isReleaseNow mirrors the
 * switch, and initData does nothing, so the form is not submitted from here.
 */
package com.zennotro.doctor.ui.activity.teacher.notice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.manage.teacher.TimePickerSignTime;
import com.zennotro.doctor.widget.view.SwitchButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherAddNoticeActivity extends BaseMvpActivity {

    /**
     * Starts false, so the switch starts off and the release time row stays visible until the user
     * turns the switch on.
     */
    private boolean isReleaseNow = false;

    private EditText etSignName;
    private TextView tvNoticeContent;
    private SwitchButton switchButton;
    private LinearLayout llReleaseTime;
    private TextView tvChoiceTime;
    private TextView tvAllClass;
    private TextView tvChoiceClass;
    private TextView tvChoiceClassInfo;
    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, TeacherAddNoticeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_add_notice;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true asks the base class to register this activity with EventBus, which
        // onEventMainThread needs in order to receive the class choice.
        return true;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("添加公告");

        etSignName = findViewById(R.id.et_sign_name);
        tvNoticeContent = findViewById(R.id.tv_notice_content);
        switchButton = findViewById(R.id.switchButton);
        llReleaseTime = findViewById(R.id.ll_release_time);
        tvChoiceTime = findViewById(R.id.tv_choice_time);
        tvAllClass = findViewById(R.id.tv_all_class);
        tvChoiceClass = findViewById(R.id.tv_choice_class);
        tvChoiceClassInfo = findViewById(R.id.tv_choice_class_info);

        // Both helpers use the view fields bound above, so they must run after those lines.
        initSwitchView();
        initViewAction();
    }

    private void initSwitchView() {
        // The initial state is set before the listener is attached, so the listener does not fire
        // for this first value.
        switchButton.setChecked(isReleaseNow);
        switchButton.setmOnCheckedChangeListener(isChecked -> {
            isReleaseNow = isChecked;
            // Immediate release makes the time row irrelevant: checking the switch hides the row,
            // and unchecking it shows the row again.
            llReleaseTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });
    }

    private void initViewAction() {
        // 选择时间
        tvChoiceTime.setOnClickListener(v -> {
            TimePickerSignTime.getInstance().selectTime(this).build()
                    .show(tvChoiceTime);
        });
        // 输入内容
        tvNoticeContent.setOnClickListener(v -> {
            TeacherNoticeInputContentActivity.startActivity(this);
        });
        // 全部班级
        tvAllClass.setOnClickListener(v -> {
            // icon_choice_3 marks the tapped option and icon_choice_1 marks the other, so after a
            // tap only one of the two shows icon_choice_3. Hiding the info line keeps its text, so
            // that text reappears if the other option is tapped again.
            tvAllClass.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
            tvChoiceClass.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvChoiceClassInfo.setVisibility(View.GONE);
        });
        // 选择班级
        tvChoiceClass.setOnClickListener(v -> {
            tvChoiceClass.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_3, 0, 0, 0);
            tvAllClass.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_choice_1, 0, 0, 0);
            tvChoiceClassInfo.setVisibility(View.VISIBLE);
            // A new choice screen opens on every tap, even when this option was already selected.
            TeacherNoticeChoiceClassActivity.startActivity(this);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Only "choice_class" is handled; events with any other code pass through without effect.
        String code = eventCenter.getCode();
        switch (code){
            case "choice_class":
                // The data is the comma-joined class names, for example "口腔大一一班,口腔大一三班,", and it
                // is shown as is, trailing comma included.
                String info = (String) eventCenter.getData();
                tvChoiceClassInfo.setText(info);
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
