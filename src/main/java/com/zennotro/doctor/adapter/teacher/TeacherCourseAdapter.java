/*
 * Binds teacher course cards that show the cover, name, major and creator and collaborator names,
 * and gives each card four actions. Review opens TeacherCourseDetailActivity for the course.
 * Share, finish and delete each open a TeacherHelper dialog with the course name, the id and this
 * adapter's TeacherCallback, so the results of those dialogs reach whoever set the callback.
 */
package com.zennotro.doctor.adapter.teacher;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.TeacherCallback;
import com.zennotro.doctor.entity.teacher.TeacherCourseBean;
import com.zennotro.doctor.manage.teacher.TeacherHelper;
import com.zennotro.doctor.ui.activity.teacher.TeacherCourseDetailActivity;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class TeacherCourseAdapter extends BaseQuickAdapter<TeacherCourseBean, BaseViewHolder> {

    private int productType;
    private int saleType;
    /**
     * Handed to the TeacherHelper dialogs as it is; the lambdas read this field when tapped, so it
     * has to be set before any row is tapped.
     */
    private TeacherCallback callback;

    public TeacherCourseAdapter(List<TeacherCourseBean> list) {
        super(R.layout.item_teacher_course, list);
    }

    public void setCallback(TeacherCallback callback) {
        this.callback = callback;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public void setType(int productType) {
        this.productType = productType;
    }

    @Override
    protected void convert(BaseViewHolder holder, TeacherCourseBean teacherCourseBean) {
        if (teacherCourseBean == null) {
            return;
        }
        // iv_course_cover ： 封面
        ImageView iv_course_cover = holder.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), teacherCourseBean.cover, iv_course_cover);

        holder.setText(R.id.tv_name, teacherCourseBean.name);
        holder.setText(R.id.tv_name2, "专业：" + teacherCourseBean.majorName);
        // The creator name and the associates value are joined with a slash after the label.
        holder.setText(R.id.tv_name3, "创建/协作老师：" + teacherCourseBean.creatorName + "/" + teacherCourseBean.associates);

        // 设置按钮点击事件
        TextView tv_review = holder.getView(R.id.tv_review);
        TextView tv_share = holder.getView(R.id.tv_share);
        TextView tv_finish = holder.getView(R.id.tv_finish);
        TextView tv_delete = holder.getView(R.id.tv_delete);
        // Each listener casts getContext() to Activity, so this adapter must be attached where its
        // context is an Activity, or a tap throws ClassCastException.
        tv_review.setOnClickListener(v -> {
            //跳转课程详情
            TeacherCourseDetailActivity.startActivity((Activity) getContext(), teacherCourseBean.id, null, 0, teacherCourseBean.classroomCode);
        });
        tv_share.setOnClickListener(v -> {
            // 弹窗 分享
            TeacherHelper.showShareDialog((Activity) getContext(), teacherCourseBean.name, teacherCourseBean.id, callback);
        });
        tv_finish.setOnClickListener(v -> {
            // 弹窗 完成该课程
            TeacherHelper.showFinishDialog((Activity) getContext(), teacherCourseBean.name, teacherCourseBean.id, callback);
        });
        tv_delete.setOnClickListener(v -> {
            // 弹窗 删除
            TeacherHelper.showDeleteDialog((Activity) getContext(), teacherCourseBean.name, teacherCourseBean.id, callback);
        });

    }
}
