/*
 * Builds the teacher's sign-in creation form. initView looks up the name field and three choice
 * rows, then gives each row its own picker. The time row opens a time picker anchored to that row.
 * The location row opens the location selection screen. The space row opens a dialog whose
 * callback writes the chosen number, followed by 米, into the row.
 */
package com.zennotro.doctor.ui.activity.teacher.course;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.manage.teacher.TimePickerSignTime;
import com.zennotro.doctor.widget.teacher.TeacherChoiceSpaceDialog;

/**
 * 创建签到
 */
public class TeacherCreateSignActivity extends BaseMvpActivity {
    private EditText etSignName;
    private TextView tvChoiceTime, tvChoiceLocation, tvChoiceSpace;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TeacherCreateSignActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_create_sign;
    }

    @Override
    protected void initView() {
        setLightMode();

        titleBar.initHead("创建签到");

        etSignName = findViewById(R.id.et_sign_name);
        tvChoiceTime = findViewById(R.id.tv_choice_time);
        tvChoiceLocation = findViewById(R.id.tv_choice_location);
        tvChoiceSpace = findViewById(R.id.tv_choice_space);

        tvChoiceTime.setOnClickListener(v -> {
            // A picker is built from the shared getInstance object on every tap and shown against
            // tvChoiceTime.
            TimePickerSignTime.getInstance()
                    .selectTime(this)
                    .build()
                    .show(tvChoiceTime);
        });

        tvChoiceLocation.setOnClickListener(v -> {
            TeacherCreateSignLocationActivity.startActivity(this);
        });

        tvChoiceSpace.setOnClickListener(v -> {
            TeacherChoiceSpaceDialog dialog = new TeacherChoiceSpaceDialog(this);
            // The callback receives the selected number and appends the unit; for example, 50 is
            // shown as "50米".
            dialog.initData(number -> {
                tvChoiceSpace.setText(number + "米");
            });
            dialog.show();
        });
    }

    @Override
    protected void initData() {

    }

}
