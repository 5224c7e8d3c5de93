/*
 * Shows slide library cards with a cover, name and major, plus a bar of up to four action buttons.
 * The first row has only view and copy. Other rows add share, an authorization list button and a
 * more menu with edit, delete and report. Share, copy and delete all pass the TeacherListener
 * stored through setCallback to TeacherHelper dialogs.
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
import com.zennotro.doctor.entity.teacher.TeacherSlideLibBean;
import com.zennotro.doctor.manage.teacher.TeacherHelper;
import com.zennotro.doctor.ui.activity.teacher.TeacherAuthListActivity;
import com.zennotro.doctor.ui.activity.teacher.slide.TeacherSlideLibEditActivity;
import com.zennotro.doctor.ui.activity.teacher.slide.TeacherSlideListActivity;
import com.zennotro.doctor.ui.activity.teacher.slide.TeacherSlideReportActivity;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.widget.teacher.TeacherSlideLibMoreDialog;

import java.util.List;

/**
 * Describe: 教师端 幻灯片库 适配器
 */
public class TeacherSlideLibAdapter extends BaseQuickAdapter<TeacherSlideLibBean, BaseViewHolder> {

    /**
     * Passed to the share, copy and delete dialogs. The listeners read it when clicked, so it can
     * be set after the rows are bound.
     */
    private TeacherListener callback;

    public TeacherSlideLibAdapter(List<TeacherSlideLibBean> list) {
        super(R.layout.item_teacher_slide_lib, list);
    }

    public void setCallback(TeacherListener callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherSlideLibBean bean) {
        if (bean == null) {
            return;
        }
        int position = helper.getLayoutPosition();

        ImageView ivCover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);

        helper.setText(R.id.tv_name, bean.name);
        helper.setText(R.id.tv_name2, "专业：" + bean.majorName);

        // 底部操作按钮
        TextView tv1 = helper.getView(R.id.tv_btn1);
        TextView tv2 = helper.getView(R.id.tv_btn2);
        TextView tv3 = helper.getView(R.id.tv_btn3);
        TextView tv4 = helper.getView(R.id.tv_btn4);

        View v3 = helper.getView(R.id.view3);
        View v4 = helper.getView(R.id.view4);

        // Row 0 hides the third and fourth buttons with their dividers and shows copy. Other rows
        // reset everything to visible and show share, because a recycled view can come from either
        // kind of row.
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

        // Opens this library's slide list in review mode with its id and name, passing false as
        // the last argument.
        tv1.setOnClickListener(view -> TeacherSlideListActivity.startActivity((Activity) getContext(), bean.id, bean.name, "review", false));
        tv2.setOnClickListener(view -> {
            // The choice depends on the label text, so any change to the labels must also change
            // this comparison.
            if ("共享".equals(tv2.getText().toString())) {
                TeacherHelper.showShareDialog((Activity) getContext(), bean.name, bean.id, callback);
            } else {
                TeacherHelper.showCopyDialog((Activity) getContext(), bean.name, bean.id, callback);
            }
        });

        tv3.setOnClickListener(view -> TeacherAuthListActivity.startActivity((Activity) getContext()));

        // The position captured at bind time is passed along with the library's name and id.
        tv4.setOnClickListener(view -> showFilterDialog(tv4, position, bean.name, bean.id));
    }

    /**
     * The menu is anchored on the pressed button. Edit and report open their screens without
     * library data. Delete passes the name, id and current callback to the delete dialog.
     */
    private void showFilterDialog(TextView textView, int position, String name, String id) {
        TeacherSlideLibMoreDialog dialog = new TeacherSlideLibMoreDialog(getContext(), textView);
        dialog.setCallback(new TeacherSlideLibMoreDialog.ClickCallback() {
            @Override
            public void onEditClick() {
                TeacherSlideLibEditActivity.startActivity((Activity) getContext());
            }

            @Override
            public void onDeleteClick() {
                TeacherHelper.showDeleteDialog((Activity) getContext(), name, id, callback);
            }

            @Override
            public void onReportClick() {
                TeacherSlideReportActivity.startActivity((Activity) getContext());
            }
        });

        dialog.show("");
    }

}
