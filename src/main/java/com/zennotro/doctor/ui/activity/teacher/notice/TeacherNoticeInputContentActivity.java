/*
 * Shows a text field for typing a notice's body under a titled bar, and hides the soft keyboard
 * when the view with id "view" is tapped; startActivity passes no extras.
 */
package com.zennotro.doctor.ui.activity.teacher.notice;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.KeyBoardUtil;

public class TeacherNoticeInputContentActivity extends BaseMvpActivity {

    private EditText etInput;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, TeacherNoticeInputContentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_notice_input_content;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("公告内容");
        etInput = findViewById(R.id.et_input);
        // Tapping this view only closes the keyboard; the text in etInput stays as typed.
        findViewById(R.id.view).setOnClickListener(view -> {
            KeyBoardUtil.hideSoftKeyboard(this);
        });
    }

    @Override
    protected void initData() {

    }
}
