/*
 * Dialog that lists four fixed course names, lets the user pick one and reports the pick on
 * confirm. onCreate sets the content view, then binds views, wires the cancel and confirm buttons,
 * fills the list and sizes the window. The lookups depend on setContentView having run first. A
 * row tap stores its position, and confirm closes the dialog before handing that value to the
 * callback. Cancel only closes.
 */
package com.zennotro.doctor.widget.teacher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.teacher.TeacherStudentRemoveChoiceCourseAdapter;
import com.zennotro.doctor.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师 - 学生列表 - 选完课程
 */
public class TeacherRemoveStudentChoiceCourseDialog extends Dialog {
    private TextView tvDialogCancel;
    private TextView tvDialogConfirm;
    private RecyclerView recyclerView;
    private TeacherStudentRemoveChoiceCourseAdapter choiceCourseAdapter;

    private ConfirmCallback callback;

    /**
     * Shared with the adapter as its data; four entries, so positions run from 0 to 3.
     */
    private List<String> resourceList = new ArrayList<>();
    /**
     * Confirm passes this value to the callback. Row taps set it to the tapped position.
     */
    private int choiceType = 1;


    public TeacherRemoveStudentChoiceCourseDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teacher_remove_student_choice_course);
        initView();
        initViewAction();
        initAdapter();


        Window window = getWindow();
        if (null != window) {
            // Width is four fifths of the screen, with integer division first: 1081 px gives 1081
            // / 5 = 216, times 4 = 864. Height wraps the content.
            window.setLayout(ScreenUtil.getWidth(getContext()) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tvDialogConfirm = findViewById(R.id.tv_dialog_confirm);
        tvDialogCancel = findViewById(R.id.tv_dialog_cancel);

    }

    private void initViewAction() {

        tvDialogCancel.setOnClickListener(view -> dismiss());

        tvDialogConfirm.setOnClickListener(v -> {
            // Dismissed before the callback runs. With no row tap, the starting value 1 is sent.
            dismiss();
            if (null != callback) {
                callback.onCallback(choiceType);
            }
        });


    }

    private void initAdapter() {
        resourceList.add("血液系统精讲");
        resourceList.add("中医理论精讲");
        resourceList.add("运动系统精讲");
        resourceList.add("医学免疫学精讲");
        choiceCourseAdapter = new TeacherStudentRemoveChoiceCourseAdapter(resourceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(choiceCourseAdapter);
        choiceCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter keeps the row highlight, and the same position is kept for confirm.
            choiceCourseAdapter.setCurrPos(position);
            choiceType = position;
        });
    }


    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * position is the last tapped row index, or 1 if no row was tapped.
     */
    public interface ConfirmCallback {
        void onCallback(int position);
    }
}
