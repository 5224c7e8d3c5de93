/*
 * Binds one test entry per row, showing its name, its start and end times, an optional duration in
 * minutes, and an action label whose text, color and background depend on examStatus. Status 10
 * and 12 share one look, as do 18 and 20, and status 1 has a look of its own. Any other non-null
 * value only logs the bean, and a null status leaves the label alone.
 */
package com.zennotro.doctor.adapter.course;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseTestBean;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.List;

public class CourseDetailTestChildAdapter extends BaseQuickAdapter<CourseTestBean.CourseTests, BaseViewHolder> {

    public int level = 0;


    public void setLevel(int level) {
        this.level = level;
    }

    public CourseDetailTestChildAdapter(List<CourseTestBean.CourseTests> list) {
        super(R.layout.item_course_detail_kpi_test_child, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTestBean.CourseTests mTests) {

        if (mTests == null) {
            return;
        }

        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, mTests.testName);
        helper.setText(R.id.tv_start_time, "开始时间：" + mTests.getStartTime());
        helper.setText(R.id.tv_end_time, "截止时间：" + mTests.getEndTime());

        TextView tv_time = helper.getView(R.id.tv_time);
        // An empty testTime hides the line instead of showing a blank value. Otherwise the raw
        // value is placed between the prefix and the minute unit, so testTime "30" shows
        // 测试时间：30分钟.
        if (ZMStringUtil.isNotEmpty(mTests.testTime)) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText("测试时间：" + mTests.testTime + "分钟");
        } else {
            tv_time.setVisibility(View.GONE);
        }

        TextView tv_view_question = helper.getView(R.id.tv_view_question);
        // The boxed Integer is compared only inside this null check, which keeps the ==
        // comparisons below from unboxing a null.
        if (mTests.examStatus != null) {
            // Status 1 gets gray text on a light background.
            if (mTests.examStatus == 1) {
                tv_view_question.setText("未开始");
                tv_view_question.setTextColor(getContext().getColor(R.color.color_7f7f7f));
                tv_view_question.setBackgroundResource(R.drawable.bg_f7f8fa_corners30);
            } else if (mTests.examStatus == 10) {
                tv_view_question.setTextColor(getContext().getColor(R.color.white));
                tv_view_question.setText("立即进入");
                tv_view_question.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
            } else if (mTests.examStatus == 18) {
                tv_view_question.setText("查看试题");
                tv_view_question.setTextColor(getContext().getColor(R.color.color_333333));
                tv_view_question.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            } else if (mTests.examStatus == 12) {
                tv_view_question.setTextColor(getContext().getColor(R.color.white));
                tv_view_question.setText("立即进入");
                tv_view_question.setBackgroundResource(R.drawable.base_bg_gradient_theme_ffb357_corners100_btn);
            } else if (mTests.examStatus == 20) {
                tv_view_question.setText("查看试题");
                tv_view_question.setTextColor(getContext().getColor(R.color.color_333333));
                tv_view_question.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
            } else {
                // For any other value no text, color or background is set on the label.
                LogUtil.d("请求---测试状态status=" + mTests);
            }
        }
    }

}
