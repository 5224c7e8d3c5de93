/*
 * Displays ResDataBean resources in one list that uses several row layouts, chosen by the bean's
 * item type. The constructor maps each type code to a layout. convert switches on the same code
 * and calls one of five binders: cover image plus name, type icon plus name, slide card, name
 * only, or notice title. Types 2, 4 and 11 share a layout and differ only in their icon. Type 8
 * differs from 7, 9 and 10 only by a text prefix.
 */
package com.zennotro.doctor.adapter.teacher;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.teacher.ResDataBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

public class TeacherStatisticResAdapter extends BaseMultiItemQuickAdapter<ResDataBean, BaseViewHolder> {

    public TeacherStatisticResAdapter(List<ResDataBean> data) {
        super(data);

        // Every code handled in convert is registered here so that its row has a layout. Several
        // codes share one layout, for example 1 and 3 both use the video row.
        addItemType(1, R.layout.item_teacher_statistic_video);
        addItemType(3, R.layout.item_teacher_statistic_video);
        addItemType(2, R.layout.item_teacher_statistic_ppt);
        addItemType(4, R.layout.item_teacher_statistic_ppt);
        addItemType(11, R.layout.item_teacher_statistic_ppt);
        addItemType(5, R.layout.item_home_slide);
        addItemType(6, R.layout.item_home_slide);
        addItemType(7, R.layout.item_teacher_statistic_name);
        addItemType(8, R.layout.item_teacher_statistic_name);
        addItemType(9, R.layout.item_teacher_statistic_name);
        addItemType(10, R.layout.item_teacher_statistic_name);
        addItemType(12, R.layout.item_teacher_course_notice);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResDataBean item) {
        if (item == null) {
            return;
        }

        // A code with no case here leaves the row's views as the layout defines them.
        switch (item.getItemType()) {
            case 1:
            case 3:
                initViewWithImage(viewHolder, item);
                break;

            case 2:
            case 4:
            case 11:
                initViewWithIcon(viewHolder, item);
                break;

            case 5:
            case 6:
                initSlideView(viewHolder, item);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
                initViewOnlyName(viewHolder, item);
                break;

            case 12:
                initNoticeView(viewHolder, item);
                break;
        }
    }

    /**
     * Video-style row: the cover URL goes through GlideUtil into iv_cover, and the courseware name
     * goes into tv_name.
     */
    private void initViewWithImage(BaseViewHolder viewHolder, ResDataBean item) {
        ImageView imageView = viewHolder.getView(R.id.iv_cover);
        GlideUtil.loadImage(getContext(), item.cover, imageView);
        viewHolder.setText(R.id.tv_name, item.coursewareName);
    }

    //ppt等学习资料
    private void initViewWithIcon(BaseViewHolder viewHolder, ResDataBean item) {
        // The icon comes from the type: 2 gives the PPT icon, 4 the PDF icon and 11 the sign icon.
        // Only these three codes are routed to this method.
        ImageView iconView = viewHolder.getView(R.id.iv);
        if (item.getItemType() == 2) {
            iconView.setImageResource(R.mipmap.icon_ppt);
        } else if (item.getItemType() == 4) {
            iconView.setImageResource(R.mipmap.icon_pdf);
        } else if (item.getItemType() == 11) {
            iconView.setImageResource(R.mipmap.icon_sign);
        }

        viewHolder.setText(R.id.tv_name, item.coursewareName);
    }

    /**
     * Slide card: the cover and name come from the bean, and the collect icon is hidden on every
     * row. The remaining texts are set to the same strings for every row.
     */
    private void initSlideView(BaseViewHolder viewHolder, ResDataBean item) {
        ImageView imageView = viewHolder.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), item.cover, imageView);
        viewHolder.setText(R.id.tv_slide_no, "233845499923");
        viewHolder.setText(R.id.tv_view_num, "2345");
        viewHolder.getView(R.id.iv_collect).setVisibility(View.GONE);
        viewHolder.setText(R.id.tv_name, item.coursewareName);
        viewHolder.setText(R.id.tv_desc, "老年照护是指对老年人（特别是患病的老年人）采用科学方法按照一定程序进行有条理有计划的观察、判断察、判断程序进行有条理有计划的观察、判断察、判断");
    }

    private void initViewOnlyName(BaseViewHolder viewHolder, ResDataBean item) {
        // Only type 8 names get the bracketed single-choice label in front. Types 7, 9 and 10 show
        // the bare name.
        if (item.getItemType() == 8) {
            viewHolder.setText(R.id.tv_name, "【单选题A1】" + item.coursewareName);
        } else {
            viewHolder.setText(R.id.tv_name, item.coursewareName);
        }
    }

    /**
     * Notice rows write the courseware name into tv_title rather than tv_name.
     */
    private void initNoticeView(BaseViewHolder viewHolder, ResDataBean item) {
        viewHolder.setText(R.id.tv_title, item.coursewareName);
    }
}
