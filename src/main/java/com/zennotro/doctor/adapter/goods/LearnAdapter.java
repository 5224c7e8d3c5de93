/*
 * Binds the user's learned goods into rows showing cover, name, a status badge, a per-product
 * progress line and, for some courses, a row of shortcut buttons. Two adapter-wide fields steer
 * every row: mSaleType chooses between a finished badge (1) and a sold-out or expired badge (other
 * values), and productType chooses how the count and progress are shown. The shortcut buttons open
 * the course study screen with a chosen tab, so the adapter's context must be an Activity.
 */
package com.zennotro.doctor.adapter.goods;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.ui.activity.study.CollegeCourseStudyActivity;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class LearnAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * Only the value 1 is checked: it enables the finished badge and, together with productType 1,
     * the shortcut row.
     */
    private int mSaleType;
    private int productType;

    public LearnAdapter(List<GoodsBean> data) {
        super(R.layout.item_mine_collect_course, data);
    }

    public void setSaleType(int saleType) {
        mSaleType = saleType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }


    @Override
    protected void convert(BaseViewHolder helper, GoodsBean bean) {
        if (bean == null) {
            return;
        }
        ImageView coverIv = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, coverIv);

        TextView overdueTv = helper.getView(R.id.tv_overdue);
        TextView finishTv = helper.getView(R.id.tv_finish);
        // Each branch hides the badge it does not use, because the row's holder may be reused from
        // an item of the other kind.
        if (mSaleType == 1) {
            overdueTv.setVisibility(View.GONE);
            boolean finishCourse = bean.isFinishCourse();
            if (finishCourse) {
                finishTv.setVisibility(View.VISIBLE);
            } else {
                finishTv.setVisibility(View.GONE);
            }
        } else {
            finishTv.setVisibility(View.GONE);
            // Any status other than "sold_out" or "overdue" hides the badge.
            if ("sold_out".equals(bean.checkLearnStatus())) {
                overdueTv.setVisibility(View.VISIBLE);
                overdueTv.setText("已下架");
            } else if ("overdue".equals(bean.checkLearnStatus())) {
                overdueTv.setVisibility(View.VISIBLE);
                overdueTv.setText("已过期");
            } else {
                overdueTv.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv_name, bean.name);
        TextView countTv = helper.getView(R.id.tv_count);
        ProgressBar progress = helper.getView(R.id.progress);
        // 1: course, 4: question library, 2: slide library, 5: anatomy
        if (productType == 1) {
            countTv.setVisibility(View.VISIBLE);
            // With learnChapterCount 3 and chapterCount 10 the label reads "已学3/10课时" and the bar
            // uses getProgress.
            countTv.setText("已学" + bean.learnChapterCount + "/" + bean.chapterCount + "课时");
            progress.setProgress(bean.getProgress());
            progress.setVisibility(View.VISIBLE);
        } else if (productType == 4) {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText("已刷" + bean.completedQuestionCount + "/" + bean.questionCount);
            // Question libraries take the bar value from getQuestionLibStudyProgress instead of
            // getProgress.
            progress.setProgress(bean.getQuestionLibStudyProgress());
            progress.setVisibility(View.VISIBLE);
        } else if (productType == 2) {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText(bean.desc);
            progress.setVisibility(View.GONE);
        } else if (productType == 5) {
            countTv.setVisibility(View.VISIBLE);
            countTv.setText("共" + bean.modelNumber + "个模型");
            progress.setVisibility(View.GONE);
        }
        LinearLayout bottomLayout = helper.getView(R.id.ll_bottom);
        // The shortcut row appears only for courses in sale type 1 whose permission is not 1.
        if (mSaleType == 1 && productType == 1) {
            if (bean.permission == 1) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                TextView homewordExamTv = helper.getView(R.id.tv_homeword_exam);
                TextView offlineClassroomTv = helper.getView(R.id.tv_offline_classroom);
                TextView moreTv = helper.getView(R.id.tv_more);
                // Listeners are set again on every bind so each lambda captures the bean of the
                // current row; the first and last buttons open tab 0 and the middle button tab 1.
                homewordExamTv.setOnClickListener(v -> {
                    jump2CollegeCourseStudy(bean.id, bean.name, 0, bean.isFinishCourse());
                });
                offlineClassroomTv.setOnClickListener(v -> {
                    jump2CollegeCourseStudy(bean.id, bean.name, 1, bean.isFinishCourse());
                });
                moreTv.setOnClickListener(v -> {
                    jump2CollegeCourseStudy(bean.id, bean.name, 0, bean.isFinishCourse());
                });
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The cast requires the adapter's context to be an Activity; any other context throws
     * ClassCastException.
     */
    private void jump2CollegeCourseStudy(String id, String name, int tabPosition, boolean finishCourse) {
        CollegeCourseStudyActivity.startActivity((Activity) getContext(), id, name, tabPosition, finishCourse);
    }
}
