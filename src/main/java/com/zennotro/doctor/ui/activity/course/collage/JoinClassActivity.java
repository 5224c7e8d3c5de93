/*
 * Shows a class code passed in by the launcher and offers two choices: tv_not_join closes the
 * screen, and tv_join shows a toast.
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

public class JoinClassActivity extends BaseMvpActivity {

    private TextView tvClassCode;
    private String classCode;

    /**
     * 启动加入课堂页面
     * @param activity 启动所用Activity
     * @param classCode 课堂码
     */
    public static void startActivity(Activity activity, String classCode) {
        Intent intent = new Intent(activity, JoinClassActivity.class);
        intent.putExtra("classCode", classCode);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        // getStringExtra returns null if the launcher omitted the extra.
        classCode = getIntent().getStringExtra("classCode");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_join_class;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("");

        tvClassCode = findViewById(R.id.tv_class_code);

        // The code is shown only when ZMStringUtil.isNotEmpty accepts it; otherwise tv_class_code
        // keeps its layout text.
        if (ZMStringUtil.isNotEmpty(classCode)) {
            tvClassCode.setText(classCode);
        }

        // Leaving without joining just finishes the activity, returning to whichever screen
        // launched it.
        findViewById(R.id.tv_not_join).setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.tv_join).setOnClickListener(view -> {
            ToastUtil.showShort("等接口");
        });
    }
}
