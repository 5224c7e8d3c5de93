/*
 * Shows a join-classroom prompt for a class code passed in the "classCode" extra. The code is
 * displayed only when it is non-empty, the decline button closes the screen, and the join button
 * only shows a toast.
 */
package com.zennotro.doctor.ui.activity.course.collage;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 加入课堂
 */
public class JoinClassroomActivity extends BaseMvpActivity {

    private String classCode;
    private TextView tvClassCode;

    public static void startActivity(Activity activity, String classCode) {
        Intent intent = new Intent(activity, JoinClassroomActivity.class);
        intent.putExtra("classCode", classCode);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        classCode = getIntent().getStringExtra("classCode");
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        // An empty string gives the title bar no title text.
        titleBar.initHead("");

        tvClassCode = findViewById(R.id.tv_class_code);

        // When the extra is missing or empty, the text view keeps its layout default.
        if (ZMStringUtil.isNotEmpty(classCode)) {
            tvClassCode.setText(classCode);
        }

        findViewById(R.id.tv_not_join).setOnClickListener(view -> finish());
        findViewById(R.id.tv_join).setOnClickListener(view -> ToastUtil.showShort("等接口"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_join_class;
    }
}
