/*
 * Screen where a teacher types a test name and taps save, which opens TeacherAddTestDialog. The
 * dialog's callback picks the next screen by type: 1 opens library selection, 2 opens
 * self-creation and 3 opens photo recognition. The chosen type travels on as that screen's
 * choiceType. After the callback, this activity finishes.
 */
package com.zennotro.doctor.ui.activity.teacher.test;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.widget.teacher.TeacherAddTestDialog;

public class TeacherAddTestActivity extends BaseMvpActivity {

    private EditText etTestName;
    private TextView tvBottom;

    private int from;
    /**
     * Launch helper whose "from" extra is read back under the same key in getIntentValue, so the
     * two keys must stay equal.
     */
    public static void startActivity(Activity context, int from) {
        Intent intent = new Intent(context, TeacherAddTestActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        // Gets 0 when the caller put no "from" extra.
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("添加测验");
        // Tapping the background view hides the soft keyboard raised by the name field.
        findViewById(R.id.view).setOnClickListener(v -> KeyBoardUtil.hideSoftKeyboard(this));
        etTestName = findViewById(R.id.et_test_name);
        tvBottom = findViewById(R.id.tv_bottom);
        tvBottom.setText("保存");
        tvBottom.setOnClickListener(v -> initSaveDialog());
    }

    private void initSaveDialog() {
        TeacherAddTestDialog dialog = new TeacherAddTestDialog(this);
        // The type is forwarded as choiceType, so type 1 reaches TeacherQuestionLibSelectActivity
        // and then TeacherQuestionSelectActivity as choiceType 1.
        dialog.setCallback(type -> {
            if(type == 1){
                TeacherQuestionLibSelectActivity.startActivity(this, type);
            }else if(type == 2){
                TeacherQuestionSelfCreateActivity.startActivity(this, type);
            }else if(type == 3){
                TeacherQuestionCameraActivity.startActivity(this);
            }

            // Runs for every callback, including a type outside 1 to 3, so this screen leaves the
            // back stack even when nothing new is opened.
            finish();
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_course_add_test;
    }

    @Override
    protected void initData() {

    }
}
