/*
 * Centred dialog that inflates its layout, wires the confirm button to close it, and fills in a
 * fixed title and a no-criteria message when initData is called.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ScreenUtil;

/**
 * 评分标准 dialog of a course. The notice page opens it with no grading text, so initData shows
 * that there is none yet.
 */
public class CourseStudyDoScoreDialog extends AppCompatDialog {
    private TextView tvTitle;
    private TextView tvContent;

    public CourseStudyDoScoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_course_study_do_score);

        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);

        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Divides before multiplying, so the remainder is dropped first: a width of 1080 px gives
        // 216 * 4 = 864, and 1083 px also gives 864.
        params.width = ScreenUtil.getWidth(getContext()) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
    }

    /**
     * Call this after construction; the two texts overwrite whatever the layout holds.
     */
    public void initData() {
        tvTitle.setText("评分标准");
        tvContent.setText("暂无评分标准");
    }
}
