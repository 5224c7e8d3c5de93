package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ScreenUtil;

/**
 * 学习数据 dialog: study progress and the study, discussion and exam counts of a course. The notice
 * page opens it with no data, so initData shows the empty figures.
 */
public class CourseStudyDataDialog extends AppCompatDialog {
    private ProgressBar progressBar;
    private TextView tvProgress;
    private TextView tvStudyCount;
    private TextView tvDiscussCount;
    private TextView tvExamCount;

    public CourseStudyDataDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.dialog_course_study_data);

        progressBar = findViewById(R.id.progressBar);
        tvProgress = findViewById(R.id.tv_progress);
        tvStudyCount = findViewById(R.id.tv_study_count);
        tvDiscussCount = findViewById(R.id.tv_discuss_count);
        tvExamCount = findViewById(R.id.tv_exam_count);

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Same width as the other centred course dialogs: 4/5 of the screen.
        params.width = ScreenUtil.getWidth(getContext()) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
    }

    /**
     * No study data is passed in, so every figure starts at zero.
     */
    public void initData() {
        progressBar.setProgress(0);
        tvProgress.setText("0%");
        tvStudyCount.setText("0/0");
        tvDiscussCount.setText("0");
        tvExamCount.setText("0");
    }
}
