/*
 * Binds course entries into a list with two layouts: item type 0 uses the regular course row and
 * type 1 the featured course card. convert switches on CourseBean.getItemType() and calls one
 * binder per type. Both binders load the cover with GlideUtil and show the lecturer line only when
 * a name is present. The keyword stored by setKeyword is shared adapter state that the regular
 * binder passes to the title view along with the course name.
 */
package com.zennotro.doctor.adapter.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.FlowLayout;
import com.zennotro.doctor.widget.view.SpecialTextView;

import java.util.List;

public class CourseAdapter extends BaseMultiItemQuickAdapter<CourseBean, BaseViewHolder> {
    /**
     * Passed with each regular course title and null until setKeyword runs. It is only stored, so
     * rows already on screen keep their old binding until they are bound again.
     */
    private String keyword;

    public CourseAdapter(List<CourseBean> data) {
        super(data);
        // These numbers must match what CourseBean.getItemType() returns, because convert switches
        // on the same 0 and 1.
        addItemType(0, R.layout.item_home_course_child);
        addItemType(1, R.layout.item_home_course_good_child);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        if (item == null) {
            return;
        }
        int itemViewType = item.getItemType();
        // Any other item type falls through the switch, and the row is left unbound.
        switch (itemViewType) {
            case 0:
                this.initNormalCourse(helper, item);
                break;
            case 1:
                this.initSpecialCourse(helper, item);
                break;
        }
    }

    /**
     * 课程标签
     */
    private void initFlowLayoutView(FlowLayout flowLayout, List<String> tagNameList) {
        if (CollectionUtil.isEmpty(tagNameList)) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            // Recycled rows still hold the previous item's tags, so they are cleared before new
            // ones are inflated; without this, tags would pile up across binds.
            flowLayout.removeAllViews();
            for (String textName : tagNameList) {
                // Inflated with the flow layout as parent but with attachToRoot false, so it takes
                // its layout params from that parent and is attached only once, by addView.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag, flowLayout, false);
                textView.setText(textName);
                flowLayout.addView(textView);
            }
        }
    }

    /**
     * 初始化课程
     */
    private void initNormalCourse(BaseViewHolder helper, CourseBean courseBean) {
        ImageView ivCover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), courseBean.cover, ivCover);
        SpecialTextView specialTextView = helper.getView(R.id.tv_name);
        specialTextView.setTextBold();
        specialTextView.setText(courseBean.name, keyword);
        FlowLayout flowLayout = helper.getView(R.id.flowLayoutView);
        initFlowLayoutView(flowLayout, courseBean.tagNameList);
        TextView tvTeacherName = helper.getView(R.id.tv_teacher_name);
        if (ZMStringUtil.isNotEmpty(courseBean.lecturer)) {
            tvTeacherName.setVisibility(View.VISIBLE);
            tvTeacherName.setText("主讲老师：" + courseBean.lecturer);
        } else {
            tvTeacherName.setVisibility(View.GONE);
        }
        LinearLayout llVipDiscount = helper.getView(R.id.ll_vip_discount);
        // With "VIP折扣", the discount row appears only when discountPrice is non-null and its
        // intValue() is above zero, and the full price gets the 芝士 suffix. "付费购买" shows only the
        // suffixed price. Any other payText, null included, is shown as the price text itself.
        if ("VIP折扣".equals(courseBean.payText)) {
            if (courseBean.discountPrice != null && courseBean.discountPrice.intValue() > 0) {
                llVipDiscount.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_vip_discount_price, courseBean.getDisCountPrice() + "芝士");
            } else {
                llVipDiscount.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_price, courseBean.getPrice() + "芝士");
        } else if ("付费购买".equals(courseBean.payText)) {
            llVipDiscount.setVisibility(View.GONE);
            helper.setText(R.id.tv_price, courseBean.getPrice() + "芝士");
        } else {
            llVipDiscount.setVisibility(View.GONE);
            helper.setText(R.id.tv_price, courseBean.payText);
        }
        // Concatenating with an empty string turns the count into a String before it reaches
        // setText.
        helper.setText(R.id.tv_study_count, "" + courseBean.learnCount);
    }

    /**
     * 初始化精选课程
     */
    private void initSpecialCourse(BaseViewHolder helper, CourseBean courseBean) {
        RelativeLayout rlSpecialCourse = helper.getView(R.id.rl_special_course);
        // Card width is the screen width minus 48dp, and height keeps an 80:126 ratio using
        // integer division. For example, on a 1080px screen at density 3, 48dp is 144px, so width
        // is 936 and height is 936*80/126 = 594.
        int divideScreenWidth = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), 48);
        ViewGroup.LayoutParams layoutParams = rlSpecialCourse.getLayoutParams();
        layoutParams.width = divideScreenWidth;
        layoutParams.height = (divideScreenWidth * 80 / 126);
        rlSpecialCourse.setLayoutParams(layoutParams);
        ImageView ivCover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), courseBean.cover, ivCover);
        helper.setText(R.id.tv_price, courseBean.payText);
        helper.setText(R.id.tv_title, courseBean.name);
        TextView textView = helper.getView(R.id.tv_teacher);
        if (ZMStringUtil.isNotEmpty(courseBean.lecturer)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("主讲老师：" + courseBean.lecturer);
        } else {
            textView.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_course_study_count, "" + courseBean.learnCount);
    }
}
