/*
 * Bar of four filter fields (college, major, course, class) for a teacher's student list. Each
 * field, when tapped, hides the soft keyboard, builds its own filter dialog and shows it. The name
 * the user picks in that dialog goes to the matching method of the StudentSearchCallback set
 * through init. Until init is called, picks still update the dialogs but reach no one.
 */
package com.zennotro.doctor.widget.teacher;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.KeyBoardUtil;

/**
 * 目的：老师 我的页面-学生 筛选器
 */

public class TeacherStudentFilterView extends LinearLayout {

    private TextView tvCollege;

    private TextView tvMajor;

    private TextView tvCourse;

    private TextView tvClass;

    /**
     * Host listener set by init; every dialog callback checks it for null, so it may be set or
     * replaced at any time.
     */
    private StudentSearchCallback callback;

    public TeacherStudentFilterView(Context context) {
        super(context);
        initView();
    }

    public TeacherStudentFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeacherStudentFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_student_top_filter, this, true);
        tvCollege = view.findViewById(R.id.tv_college);
        tvMajor = view.findViewById(R.id.tv_major);
        tvCourse = view.findViewById(R.id.tv_course);
        tvClass = view.findViewById(R.id.tv_class);

        // The four listeners below follow one pattern: hide the keyboard, create a fresh dialog
        // per tap, hand it the tapped TextView, route the picked name to the callback, then show.
        tvCollege.setOnClickListener(v -> {
            // The cast requires this view to be inflated with an Activity context; any other
            // Context type throws ClassCastException on tap.
            KeyBoardUtil.hideSoftKeyboard((Activity) getContext());
            String selectName = "";

            TeacherBigMajorFilterDialog dialog = new TeacherBigMajorFilterDialog(getContext(), tvCollege);
            dialog.setCallback(name -> {
                // Read when the dialog reports a pick, not when it opens, so a callback set while
                // the dialog is open still receives the name.
                if (callback != null){
                    callback.onCollegeClick(name);
                }
            });
            dialog.show(selectName);
        });

        tvMajor.setOnClickListener(v -> {
            KeyBoardUtil.hideSoftKeyboard((Activity) getContext());
            String selectName = "";

            TeacherMajorFilterDialog dialog = new TeacherMajorFilterDialog(getContext(), tvMajor);
            dialog.setCallback(name -> {
                if (callback != null){
                    callback.onMajorClick(name);
                }
            });
            dialog.show(selectName);
        });

        tvCourse.setOnClickListener(v -> {
            KeyBoardUtil.hideSoftKeyboard((Activity) getContext());
            String selectName = "";

            TeacherCourseFilterDialog dialog = new TeacherCourseFilterDialog(getContext(), tvCourse);
            dialog.setCallback(name -> {
                if (callback != null){
                    callback.onCourseClick(name);
                }
            });
            dialog.show(selectName);
        });

        tvClass.setOnClickListener(v -> {
            KeyBoardUtil.hideSoftKeyboard((Activity) getContext());
            String selectName = "";
            TeacherClassFilterDialog dialog = new TeacherClassFilterDialog(getContext(), tvClass);
            dialog.setCallback(name -> {
                if (callback != null){
                    callback.onClassClick(name);
                }
            });
            dialog.show(selectName);
        });
    }

    /**
     * Call after inflation to receive filter picks; passing null stops delivery without error.
     */
    public void init(StudentSearchCallback callback) {
        this.callback = callback;
    }

    public interface StudentSearchCallback {
        void onCollegeClick(String name);

        void onMajorClick(String name);

        void onCourseClick(String name);

        void onClassClick(String name);
    }
}
