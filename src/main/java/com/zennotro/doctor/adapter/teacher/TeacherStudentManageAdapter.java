/*
 * Lists TeacherStudentBean records as student cards showing name, number, major, class and a
 * masked phone, and wires two actions on each card. The remove-course tap opens TeacherHelper's
 * removal dialog with the shared ManageCallback when setFromCourse(true) was called; otherwise it
 * opens a course-choice dialog. The change-class tap opens TeacherChangeClassDialog with a list of
 * class names and forwards the chosen name to callback.onChange.
 */
package com.zennotro.doctor.adapter.teacher;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.teacher.TeacherStudentBean;
import com.zennotro.doctor.manage.teacher.TeacherHelper;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.teacher.TeacherChangeClassDialog;
import com.zennotro.doctor.widget.teacher.TeacherRemoveStudentChoiceCourseDialog;

import java.util.ArrayList;
import java.util.List;

public class TeacherStudentManageAdapter extends BaseQuickAdapter<TeacherStudentBean, BaseViewHolder> {

    /**
     * Defaults to false, so the course-choice dialog is used until setFromCourse(true) is called.
     */
    private boolean isFromCourse;
    /**
     * This field may be null. The change-class path skips notification when it is null, while the
     * remove path hands it on as it is.
     */
    public ManageCallback callback;

    public TeacherStudentManageAdapter(List<TeacherStudentBean> data) {
        super(R.layout.item_teacher_course_student_manage, data);
    }

    public void setFromCourse(boolean fromCourse) {
        isFromCourse = fromCourse;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeacherStudentBean item) {
        if (item == null) {
            return;
        }

        int pos = viewHolder.getLayoutPosition();

        viewHolder.setText(R.id.tv_name, item.name);
        // Concatenating with "" turns innerId into text for setText.
        viewHolder.setText(R.id.tv_student_num, item.innerId + "");
        viewHolder.setText(R.id.tv_name2, "专业：" + item.userMajor);
        viewHolder.setText(R.id.tv_name3, "班级：" + item.orgName);
        // The phone is passed through ZMStringUtil.hidePhone before display.
        viewHolder.setText(R.id.tv_name4, "手机号：" + ZMStringUtil.hidePhone(item.phone));
        viewHolder.setText(R.id.tv_name5, "所学课程：");

        TextView tvRemoveCourse = viewHolder.getView(R.id.tv_remove_course);
        TextView tvChangeClass = viewHolder.getView(R.id.tv_change_class);

        tvRemoveCourse.setOnClickListener(v -> {
            if (isFromCourse) {
                // Both dialogs are given getContext() cast to Activity, so the RecyclerView must
                // live in an Activity context, or the cast throws ClassCastException.
                TeacherHelper.showRemoveStudentDialog((Activity) getContext(), item.name, callback);
            } else {
                new TeacherRemoveStudentChoiceCourseDialog(getContext()).show();
            }
        });

        tvChangeClass.setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            list.add("护理学大一二班");
            list.add("护理学大一三班");
            list.add("护理学大一四班");
            TeacherChangeClassDialog changeClassDialog = new TeacherChangeClassDialog((Activity) getContext());
            // The callback field is read when a class is picked, not when the dialog opens, so a
            // setCallback call made in between still receives onChange.
            changeClassDialog.initData(list, name -> {
                if (callback != null) {
                    callback.onChange(name);
                }
            });

            changeClassDialog.show();
        });
    }

    public void setCallback(ManageCallback callback) {
        this.callback = callback;
    }

    public interface ManageCallback {
        void onRemove(String name);
        void onChange(String name);
    }
}
