/*
 * Shows learning resource cards with a cover, name, date and count. setStudyType chooses between
 * two modes. In my-resource mode the date and count read as copy date and reference count, and the
 * action bar is hidden. In shared mode they read as share time and copy count, and the bar offers
 * view and copy actions.
 */
package com.zennotro.doctor.adapter.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.teacher.TeacherResourceBean;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.teacher.TeacherResourceCopySelectDialog;

import java.util.List;

/**
 * Describe: 教师端 学习资源库 适配器
 */
public class TeacherResourceLibAdapter extends BaseQuickAdapter<TeacherResourceBean, BaseViewHolder> {

    private boolean isMineResource = true;// 是否为我的资源，还是共享资源
    private int mResourceType;// 学习资源类型

    public TeacherResourceLibAdapter(List<TeacherResourceBean> list) {
        super(R.layout.item_teacher_resource_lib, list);
    }

    /**
     * Affects only rows bound afterwards; rows already on screen keep their old labels until they
     * are rebound.
     */
    public void setStudyType(boolean isMineResource, int resourceType) {
        this.isMineResource = isMineResource;
        this.mResourceType = resourceType;

    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherResourceBean bean) {
        if (bean == null) {
            return;
        }
        int position = helper.getLayoutPosition();

        ImageView ivCover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);

        // 资源名称
        helper.setText(R.id.tv_name, bean.relName);
        // 创建日期
        if (isMineResource) {
            // The same bean fields, getCreationTime() and times, are used in both modes; only the
            // labels change.
            helper.setText(R.id.tv_name2, "复制日期：" + bean.getCreationTime());
            helper.setText(R.id.tv_name3, "引用次数：" + bean.times);
        } else {
            helper.setText(R.id.tv_name2, "共享时间：" + bean.getCreationTime());
            helper.setText(R.id.tv_name3, "复制次数：" + bean.times);
        }

        LinearLayout llBottom = helper.getView(R.id.ll_bottom);
        // Click listeners are attached only in shared mode, because the bar cannot be tapped while
        // it is hidden.
        if (isMineResource) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            TextView tv1 = helper.getView(R.id.tv_btn1);
            TextView tv2 = helper.getView(R.id.tv_btn2);
            tv1.setOnClickListener(view -> ToastUtil.showShort("查看"));
            tv2.setOnClickListener(view -> {
                TeacherResourceCopySelectDialog dialog = new TeacherResourceCopySelectDialog(getContext());
                // The resource type is read from the field at click time, so a later setStudyType
                // call affects dialogs opened afterwards.
                dialog.setResourceType(mResourceType);
                // The selected copy type is shown only as a toast.
                dialog.setCallback((choiceType -> {
                    ToastUtil.showShort("choiceType=" + choiceType);
                }));
                dialog.show();
            });
        }
    }
}
