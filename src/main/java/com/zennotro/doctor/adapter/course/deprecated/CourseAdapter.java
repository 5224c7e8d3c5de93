/*
 * Lists courses in two layouts chosen by each bean's item type. Type 0 shows the cover, the name
 * with the keyword, tags, lecturer, price and learner count. Type 1 shows a wide card with a fixed
 * aspect ratio. The keyword from setKeyword is applied only when rows are bound, so a change
 * appears after the list refreshes. Normal-course prices are chosen from accessMode, specialOffer
 * and the price fields, falling back to payText.
 */
package com.zennotro.doctor.adapter.course.deprecated;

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

@Deprecated
public class CourseAdapter extends BaseMultiItemQuickAdapter<CourseBean, BaseViewHolder> {

    private String keyword;

    public CourseAdapter(List<CourseBean> list) {
        // These item type values must match the cases in convert's switch.
        super(list);
        addItemType(0, R.layout.item_home_course_child);
        addItemType(1, R.layout.item_home_course_good_child);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseBean bean) {
        if (bean == null) {
            return;
        }

        // Types other than 0 and 1 are left unbound.
        switch (bean.getItemType()) {

            case 0:  //普通数据
                initNormalCourse(holder, bean);
                break;
            case 1:
                initSpecialCourse(holder, bean);
                break;
        }
    }

    /**
     * Old tags are cleared before new ones are added, because a recycled FlowLayout still holds
     * the previous row's tag views; an empty list hides the layout.
     */
    private void initFlowLayoutView(FlowLayout flowLayout, List<String> tagList) {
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

    private void initNormalCourse(BaseViewHolder holder, CourseBean bean) {
        //封面
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);

        //名称
        SpecialTextView tvName = (SpecialTextView) holder.getView(R.id.tv_name);
        tvName.setTextBold();
        tvName.setText(bean.name, keyword);

        FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.flowLayoutView);
        //标签
        initFlowLayoutView(flowLayout, bean.getTagNameList());

        TextView tvTeacherName = (TextView) holder.getView(R.id.tv_teacher_name);
        //主讲老师
        if (ZMStringUtil.isNotEmpty(bean.lecturer)) {
            tvTeacherName.setVisibility(View.VISIBLE);
            tvTeacherName.setText("主讲老师：" + bean.lecturer);
        } else {
            tvTeacherName.setVisibility(View.GONE);
        }

        LinearLayout llVipDiscount = (LinearLayout) holder.getView(R.id.ll_vip_discount);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);

        // accessMode 1 shows payText, 2 works out a price, and 4 and 8 show payText. Any other
        // value leaves the price and VIP views as the recycled row had them.
        if (bean.accessMode == 1) {   //免费
            llVipDiscount.setVisibility(View.GONE);
            holder.setText(R.id.tv_price, bean.payText);
        } else if (bean.accessMode == 2) {   //收费
            //判断是否是特惠商品标识
            if (bean.specialOffer == 1) {  //特惠

                //VIP特惠价格是否为空，不为空显示VIP特惠
                if (bean.discountPrice != null && bean.discountPrice.intValue() > 0) {
                    llVipDiscount.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_vip_discount_price, bean.getDisCountPrice() + "芝士");
                } else {
                    llVipDiscount.setVisibility(View.GONE);
                }

                //价格为空时显示payText
                if (bean.price != null && bean.price.intValue() != 0) {
                    tvPrice.setText(bean.getPrice() + "芝士");
                } else {
                    holder.setText(R.id.tv_price, bean.payText);
                }

            } else {   //不是特惠
                llVipDiscount.setVisibility(View.GONE);

                //非特惠直接展示原价
                if (bean.price != null && bean.price.intValue() != 0) {
                    tvPrice.setText(bean.getPrice() + "芝士");
                } else {
                    tvPrice.setText(bean.payText);
                }
            }
        } else if (bean.accessMode == 4 || bean.accessMode == 8) {
            llVipDiscount.setVisibility(View.GONE);
            tvPrice.setText(bean.payText);
        }

        // Appending an empty string passes learnCount as text; a bare int would be taken by
        // setText as a string resource id.
        holder.setText(R.id.tv_study_count, bean.learnCount + "");
    }

    private void initSpecialCourse(BaseViewHolder holder, CourseBean bean) {

        //控制宽高比例
        RelativeLayout rlSpecialCourse = (RelativeLayout) holder.getView(R.id.rl_special_course);
        // The card width is the screen width minus 48dp, and the height keeps an 80:126 ratio. For
        // example, a 1080px screen at 3x density gives width 936 and height 594 after integer
        // division.
        int width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), 48);
        ViewGroup.LayoutParams layoutParams = rlSpecialCourse.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width * 80 / 126;
        rlSpecialCourse.setLayoutParams(layoutParams);

        //封面
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);

        // payText is shown here without any accessMode check.
        holder.setText(R.id.tv_price, bean.payText);
        holder.setText(R.id.tv_title, bean.name);

        TextView tvTeacher = (TextView) holder.getView(R.id.tv_teacher);
        //主讲老师
        if (ZMStringUtil.isNotEmpty(bean.lecturer)) {
            tvTeacher.setVisibility(View.VISIBLE);
            tvTeacher.setText("主讲老师：" + bean.lecturer);
        } else {
            tvTeacher.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_course_study_count, bean.learnCount + "");
    }
}
