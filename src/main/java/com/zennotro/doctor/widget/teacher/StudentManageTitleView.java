/*
 * A header bar combining a student search box with "major" and "class" buttons, all reported
 * through a single StudentSearchCallback. The listeners are attached once in initView and read the
 * callback field when an event fires. Either init overload can therefore be called later, and
 * events before that are dropped.
 */
package com.zennotro.doctor.widget.teacher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;

public class StudentManageTitleView extends LinearLayout {
    private SearchStudentInputView inputView;
    private String hintStr;
    private TextView tvMajor, tvClass;
    private StudentSearchCallback callback;

    public StudentManageTitleView(Context context) {
        super(context);
        initView();
    }

    public StudentManageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StudentManageTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_course_student_manage_top, this, true);
        inputView = v.findViewById(R.id.inputView);
        tvMajor = v.findViewById(R.id.tv_major);
        tvClass = v.findViewById(R.id.tv_class);

        // The search box's own listener is bound only here. Replacing the callback through init
        // redirects searches without re-registering anything.
        inputView.init(keyword -> {
            if(callback!=null){
                callback.onSearch(keyword);
            }
        });

        tvMajor.setOnClickListener(v1 -> {
            if(callback!=null){
                callback.onMajorClick();
            }
        });

        tvClass.setOnClickListener(v1 -> {
            if(callback!=null){
                callback.onClassClick();
            }
        });

    }

    public void init(StudentSearchCallback callback){
        this.callback = callback;
    }
    /**
     * The hint goes through SearchStudentInputView.setHint, which ignores empty text.
     */
    public void init(String hint, StudentSearchCallback callback){
        this.hintStr = hint;
        this.callback = callback;
        inputView.setHint(hint);
    }
    public interface StudentSearchCallback {
        void onSearch(String key);
        void onMajorClick();
        void onClassClick();
    }
}
