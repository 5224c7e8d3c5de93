/*
 * Binds each collected course to a list row: the cover image through GlideUtil, the name, a label
 * with the count of collected courseware, and the course's tag names as small chips in a
 * FlowLayout. convert fills the fixed views, then passes the tag list to initFlowLayoutView, which
 * rebuilds the chips on every bind.
 */
package com.zennotro.doctor.adapter.course.deprecated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.widget.view.FlowLayout;

import java.util.List;

/**
 * @Description: 收藏课件
 */
@Deprecated
public class CoursewareAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    public CoursewareAdapter(List<CourseBean> list) {
        super(R.layout.item_course_courseware, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean bean) {
        // Null items return before any view is looked up or changed.
        if (bean == null) {
            return;
        }
        ImageView iv_course_cover = helper.getView(R.id.iv_course_cover);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_courseware_count = helper.getView(R.id.tv_courseware_count);
        GlideUtil.loadImage(getContext(), bean.cover, iv_course_cover);
        tv_name.setText(bean.name);
        tv_courseware_count.setText("收藏课件：" + bean.collectCoursewareCount);

        FlowLayout flowLayoutView = helper.getView(R.id.flowLayoutView);
        initFlowLayoutView(flowLayoutView, bean.getTagNameList());
    }


    /**
     * Hides the flow layout when CollectionUtil reports the list empty. Otherwise it first removes
     * the chips left by an earlier bind of this recycled row, then inflates one item_course_tag
     * view per string, so three tags give exactly three chips.
     */
    private void initFlowLayoutView(FlowLayout flowLayoutView, List<String> list) {
        if (CollectionUtil.isEmpty(list)) {
            flowLayoutView.setVisibility(View.GONE);
        } else {
            flowLayoutView.setVisibility(View.VISIBLE);
            flowLayoutView.removeAllViews();
            for (String str : list) {
                // Inflating with the parent but attachToRoot false gives the chip the FlowLayout's
                // layout params without attaching it; the addView call below attaches it.
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag, flowLayoutView, false);
                tv.setText(str);
                flowLayoutView.addView(tv);
            }
        }
    }
}
