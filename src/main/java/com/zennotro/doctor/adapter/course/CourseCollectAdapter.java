/*
 * Binds a user's course list into item_mine_course rows. Each row shows a recently-learned badge,
 * cover, name and tags, then one of two areas. When the item's learn flag is set, the progress
 * area shows chapters learned and a progress bar. Otherwise the not-learned area shows lecturer,
 * price and learner count, using the same payText rules as CourseAdapter.
 */
package com.zennotro.doctor.adapter.course;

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

public class CourseCollectAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    public CourseCollectAdapter(List<CourseBean> data) {
        super(R.layout.item_mine_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        if (item == null) {
            return;
        }
        TextView tv_status = helper.getView(R.id.tv_status);
        // Visibility is set in both branches because recycled rows keep the badge state of the
        // item they showed before.
        if (item.recentlyLearn) {
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("最近学习");
        } else {
            tv_status.setVisibility(View.GONE);
        }
        ImageView ivCover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), item.cover, ivCover);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.name);
        FlowLayout flowLayout = helper.getView(R.id.flowLayoutView);
        initFlowLayoutView(flowLayout, item.tagNameList);

        LinearLayout ll_not_learn_area = helper.getView(R.id.ll_not_learn_area);
        LinearLayout ll_learn_progress_area = helper.getView(R.id.ll_learn_progress_area);
        // Exactly one of the two areas is visible per row. Each branch fills only the area it
        // shows, so the hidden area may still hold text from an earlier item.
        if (item.learn) {
            ll_not_learn_area.setVisibility(View.GONE);
            ll_learn_progress_area.setVisibility(View.VISIBLE);
            this.initLearnProgressView(helper, item);
        } else {
            ll_not_learn_area.setVisibility(View.VISIBLE);
            ll_learn_progress_area.setVisibility(View.GONE);
            this.initNotLearnView(helper, item);
        }
    }

    /**
     * 初始化没有学习
     */
    private void initNotLearnView(BaseViewHolder helper, CourseBean item){
        TextView tvTeacherName = helper.getView(R.id.tv_teacher_name);
        if (ZMStringUtil.isNotEmpty(item.lecturer)) {
            tvTeacherName.setVisibility(View.VISIBLE);
            tvTeacherName.setText("主讲老师：" + item.lecturer);
        } else {
            tvTeacherName.setVisibility(View.GONE);
        }
        LinearLayout llVipDiscount = helper.getView(R.id.ll_vip_discount);
        // "VIP折扣" shows the discount row only for a non-null discountPrice whose intValue() is
        // above zero. "VIP折扣" and "付费购买" both print getPrice() with the 芝士 suffix, and any other
        // payText is shown as is.
        if ("VIP折扣".equals(item.payText)) {
            if (item.discountPrice != null && item.discountPrice.intValue() > 0) {
                llVipDiscount.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_vip_discount_price, item.getDisCountPrice() + "芝士");
            } else {
                llVipDiscount.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_price, item.getPrice() + "芝士");
        } else if ("付费购买".equals(item.payText)) {
            llVipDiscount.setVisibility(View.GONE);
            helper.setText(R.id.tv_price, item.getPrice() + "芝士");
        } else {
            llVipDiscount.setVisibility(View.GONE);
            helper.setText(R.id.tv_price, item.payText);
        }
        helper.setText(R.id.tv_study_count, "" + item.learnCount);
    }

    /**
     * 初始化学习进度
     */
    private void initLearnProgressView(BaseViewHolder helper, CourseBean item){
        TextView tv_course_chapter = helper.getView(R.id.tv_course_chapter);
        // Reads as learned/total; for example, learnChapterCount 3 and chapterCount 10 give
        // 已学3/10课时.
        tv_course_chapter.setText("已学" + item.learnChapterCount + "/" + item.chapterCount + "课时");
        ProgressBar progress = helper.getView(R.id.progress);
        // getProgress() goes straight to setProgress, so it must fit the bar's scale, whose max is
        // set by the layout or defaults to 100.
        progress.setProgress(item.getProgress());
    }

    /**
     * 课程标签
     */
    private void initFlowLayoutView(FlowLayout flowLayout, List<String> tagNameList) {
        if (CollectionUtil.isEmpty(tagNameList)) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            // Cleared first so tags from the previously bound item do not stay in the recycled
            // row.
            flowLayout.removeAllViews();
            for (String textName : tagNameList) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag, flowLayout, false);
                textView.setText(textName);
                flowLayout.addView(textView);
            }
        }
    }
}
