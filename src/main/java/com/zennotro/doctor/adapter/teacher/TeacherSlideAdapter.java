/*
 * Shows slide rows with a cover image, the slide name and the slide number after an NO label. It
 * also stores a CollectCallback that carries a student id and a collected flag.
 */
package com.zennotro.doctor.adapter.teacher;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.util.GlideUtil;

import java.util.List;

/**
 * Describe: 教师端 幻灯片 适配器
 */
public class TeacherSlideAdapter extends BaseQuickAdapter<SlideBean, BaseViewHolder> {

    private CollectCallback callback;

    public TeacherSlideAdapter(List<SlideBean> list) {
        super(R.layout.item_teacher_slide, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SlideBean bean) {
        if (bean == null) {
            return;
        }
        ImageView ivCover = helper.getView(R.id.iv_course_cover);
        GlideUtil.loadImage(getContext(), bean.cover, ivCover);

        // 幻灯片名称
        helper.setText(R.id.tv_name, bean.name);
        // 幻灯片编号
        helper.setText(R.id.tv_slide_no, "NO：" + bean.number);
    }

    /**
     * Stores the listener in the callback field; binding does not read it.
     */
    public void setCallback(CollectCallback callback) {
        this.callback = callback;
    }

    /**
     * Callback contract carrying a student id and whether that item is now collected.
     */
    public interface CollectCallback {
        void onCollectBack(String studentId, boolean isCollected);
    }
}
