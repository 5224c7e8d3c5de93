/*
 * Lists collected courses in a single layout whose bottom area depends on whether the course has
 * been learned. Learned courses show chapter progress; the others show lecturer, price and learner
 * count. The price is chosen by matching payText against two fixed labels, and tags are rebuilt
 * into a FlowLayout on every bind.
 */
package com.zennotro.doctor.adapter.course.deprecated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.FlowLayout;

import java.util.List;

@Deprecated
public class CourseCollectAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    public CourseCollectAdapter(List<CourseBean> list) {
        super(R.layout.item_mine_course, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseBean bean) {
        if (bean == null) {
            return;
        }

        //最近学习
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        // The status label is set and shown only for recently learned courses and hidden
        // otherwise, so recycled rows do not keep it.
        if (bean.recentlyLearn) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("最近学习");
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        ImageView ivCover = (ImageView) holder.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(bean.name);

        FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.flowLayoutView);
        //标签
        initFlowLayoutView(flowLayout, bean.getTagNameList());

        //底部区域
        LinearLayout llNotLearnArea = (LinearLayout) holder.getView(R.id.ll_not_learn_area);
        LinearLayout llLearnProgressArea = (LinearLayout) holder.getView(R.id.ll_learn_progress_area);

        // Exactly one bottom area is visible and only that one is filled, so the hidden one may
        // still hold values from a previous row.
        if (bean.learn) { //学过
            llNotLearnArea.setVisibility(View.GONE);
            llLearnProgressArea.setVisibility(View.VISIBLE);

            //初始化学习进度area
            initLearnProgressView(holder, bean);
        } else {
            llNotLearnArea.setVisibility(View.VISIBLE);
            llLearnProgressArea.setVisibility(View.GONE);

            //未学习
            initNotLearnView(holder, bean);
        }
    }

    private void initNotLearnView(BaseViewHolder holder, CourseBean bean) {
        TextView tvTeacherName = (TextView) holder.getView(R.id.tv_teacher_name);
        //主讲老师
        if (ZMStringUtil.isNotEmpty(bean.lecturer)) {
            tvTeacherName.setVisibility(View.VISIBLE);
            tvTeacherName.setText("主讲老师：" + bean.lecturer);
        } else {
            tvTeacherName.setVisibility(View.GONE);
        }

        LinearLayout llVipDiscount = (LinearLayout) holder.getView(R.id.ll_vip_discount);

        //根据payText显示价格
        if ("VIP折扣".equals(bean.payText)) {
            //VIP特惠价格是否为空，不为空显示VIP特惠
            if (bean.discountPrice != null && bean.discountPrice.intValue() > 0) {
                llVipDiscount.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_vip_discount_price, bean.getDisCountPrice() + "芝士");
            } else {
                llVipDiscount.setVisibility(View.GONE);
            }
            //显示原价
            holder.setText(R.id.tv_price, bean.getPrice() + "芝士");

        } else if ("付费购买".equals(bean.payText)) {  //正常展示收费
            llVipDiscount.setVisibility(View.GONE);
            //直接展示原价
            holder.setText(R.id.tv_price, bean.getPrice() + "芝士");
        } else {
            llVipDiscount.setVisibility(View.GONE);
            holder.setText(R.id.tv_price, bean.payText);
        }

        // Appending an empty string passes learnCount as text rather than as an int.
        holder.setText(R.id.tv_study_count, bean.learnCount + "");
    }

    private void initLearnProgressView(BaseViewHolder holder, CourseBean bean) {
        // Shows learned chapters over total chapters; 2 and 4 give 已学2/4课时.
        TextView tvCourseChapter = (TextView) holder.getView(R.id.tv_course_chapter);
        //已学2/4课时
        tvCourseChapter.setText("已学" + bean.learnChapterCount + "/" + bean.chapterCount + "课时");

        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress);
        // The value from getProgress is applied as given, measured against the bar's maximum.
        progressBar.setProgress(bean.getProgress());
    }

    private void initFlowLayoutView(FlowLayout flowLayout, List<String> tagList) {
        // An empty tag list hides the row. Otherwise old tag views are removed first, since the
        // FlowLayout may be recycled.
        if (CollectionUtil.isEmpty(tagList)) {
            flowLayout.setVisibility(View.GONE);
            return;
        }

        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();

        for (String tag : tagList) {
            TextView tvTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag, flowLayout, false);
            tvTag.setText(tag);
            flowLayout.addView(tvTag);
        }
    }

}
