/*
 * Shows question bank cards with a cover, name, major and question count, plus a bar of up to four
 * action buttons. The first row gets only view and copy buttons. Every other row gets view, share,
 * an authorization list button and a more menu. The share, copy and delete dialogs all receive the
 * TeacherListener stored through setCallback.
 */
package com.zennotro.doctor.adapter.teacher;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.TeacherListener;
import com.zennotro.doctor.entity.teacher.TeacherQuestionLibBean;
import com.zennotro.doctor.manage.teacher.TeacherHelper;
import com.zennotro.doctor.ui.activity.teacher.TeacherAuthListActivity;
import com.zennotro.doctor.ui.activity.teacher.question.TeacherQuestionChapterActivity;
import com.zennotro.doctor.ui.activity.teacher.question.TeacherQuestionLibEditActivity;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.widget.teacher.TeacherQuestionLibMoreDialog;

import java.util.List;

/**
 * Describe: 教师端 题库 适配器
 */
public class TeacherQuestionLibAdapter extends BaseQuickAdapter<TeacherQuestionLibBean, BaseViewHolder> {

    /**
     * Passed to the share, copy and delete dialogs. The click listeners read this field when
     * clicked, so setting it after binding still takes effect.
     */
    private TeacherListener callback;

    public TeacherQuestionLibAdapter(List<TeacherQuestionLibBean> list) {
        super(R.layout.item_teacher_question_lib, list);
    }

    public void setCallback(TeacherListener callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherQuestionLibBean bean) {
        if (bean == null) {
            return;
        }
        int position = helper.getLayoutPosition();

        ImageView ivCover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);

        helper.setText(R.id.tv_name, bean.name);
        helper.setText(R.id.tv_name2, "专业：" + bean.majorName);
        helper.setText(R.id.tv_name3, bean.questionCount + "题");

        // 底部操作按钮
        TextView tv1 = helper.getView(R.id.tv_btn1);
        TextView tv2 = helper.getView(R.id.tv_btn2);
        TextView tv3 = helper.getView(R.id.tv_btn3);
        TextView tv4 = helper.getView(R.id.tv_btn4);

        View v3 = helper.getView(R.id.view3);
        View v4 = helper.getView(R.id.view4);

        // Position 0 hides the third and fourth buttons and their dividers, and labels the second
        // button as copy. The else branch restores all of them, because recycled views may carry
        // either state.
        if (position == 0) {
            tv1.setText("查看");
            tv2.setText("复制");
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            v4.setVisibility(View.GONE);
        } else {
            tv1.setText("查看");
            tv2.setText("共享");
            tv3.setVisibility(View.VISIBLE);
            tv4.setVisibility(View.VISIBLE);
            v3.setVisibility(View.VISIBLE);
            v4.setVisibility(View.VISIBLE);
        }

        // Opens the chapter screen for this bank in review mode.
        tv1.setOnClickListener(view -> {
            String from = "review";
            TeacherQuestionChapterActivity.startActivity((Activity) getContext(), bean.id, from);
        });
        tv2.setOnClickListener(view -> {
            // Chooses share or copy from the current label, so the labels set above and this check
            // must stay identical.
            if ("共享".equals(tv2.getText().toString())) {
                TeacherHelper.showShareDialog((Activity) getContext(), bean.name, bean.id, callback);
            } else {
                TeacherHelper.showCopyDialog((Activity) getContext(), bean.name, bean.id, callback);
            }
        });

        tv3.setOnClickListener(view -> TeacherAuthListActivity.startActivity((Activity) getContext()));

        // The position is captured at bind time and passed along with the bank's name and id.
        tv4.setOnClickListener(view -> showFilterDialog(tv4, position, bean.name, bean.id));
    }

    /**
     * Opens the more menu anchored on the pressed button. Edit opens the edit screen without any
     * bank data. Delete passes the bank's name and id, with the current callback, to the delete
     * dialog.
     */
    private void showFilterDialog(TextView textView, int position, String name, String id) {
        TeacherQuestionLibMoreDialog dialog = new TeacherQuestionLibMoreDialog(getContext(), textView);
        dialog.setCallback(new TeacherQuestionLibMoreDialog.ClickCallback() {
            @Override
            public void onEditClick() {
                TeacherQuestionLibEditActivity.startActivity((Activity) getContext());
            }

            @Override
            public void onDeleteClick() {
                TeacherHelper.showDeleteDialog((Activity) getContext(), name, id, callback);
            }

        });

        dialog.show("");
    }
}
