/*
 * Binds courseware items into catalog rows showing the name, a type label with an icon, the file
 * size, an optional duration, a tag driven by trySee, and a learning-progress indicator. The name
 * switches to the theme color when the item is chosen for study, and the layout's own colors are
 * saved on the view so other rows can switch back. Progress has three outcomes, nothing, a ring
 * with a percentage, or a completed icon, picked from duration, learnDuration and getProgress.
 */
package com.zennotro.doctor.adapter.course;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.util.BytesUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.RoundProgressBar;

import java.util.List;

public class CoursewareCatalogAdapter extends BaseQuickAdapter<CoursewareBean, BaseViewHolder> {

    private boolean isTryWatch = false;

    public void setShowTryWatch(boolean tryWatch) {
        isTryWatch = tryWatch;
    }


    public CoursewareCatalogAdapter(List<CoursewareBean> catalogBeans) {
        super(R.layout.item_courseware_catalog, catalogBeans);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CoursewareBean bean) {
        if (bean == null) {
            return;
        }
        TextView tvName = viewHolder.getView(R.id.tv_name);
        tvName.setText(bean.name);
        // The chosen state sets the theme color. Other rows get back the text color from the layout.
        if (tvName.getTag(R.id.tv_name) == null) {
            tvName.setTag(R.id.tv_name, tvName.getTextColors());
        }
        if(bean.isChoiceStudy()){
            tvName.setTextColor(getContext().getColor(R.color.color_theme));
        } else {
            tvName.setTextColor((ColorStateList) tvName.getTag(R.id.tv_name));
        }

        //课件类型( 1:视频，2:PPT，8:考点速记，16:交互实验，32:数字切片，48:标本，64:测验，其他:知识图谱 )
        TextView tvType = viewHolder.getView(R.id.tv_type);

        TextView tvVideoDuration = viewHolder.getView(R.id.tv_video_duration);

        TextView tvSize = viewHolder.getView(R.id.tv_size);
        // bytes2kb turns fileSize into display text, and when it returns an empty string the size
        // label is hidden.
        String size = BytesUtil.bytes2kb(bean.fileSize);
        if (ZMStringUtil.isNotEmpty(size)) {
            tvSize.setVisibility(View.VISIBLE);
            tvSize.setText(size);
        } else {
            tvSize.setVisibility(View.GONE);
        }

        // Only video (1) and interactive experiment (16) touch the duration label, and a duration
        // of 0 hides it. Other types hide it.
        tvVideoDuration.setVisibility(View.GONE);
        // Each case sets both the text and the left compound drawable, passing 0 for the other
        // sides, so a recycled row never keeps the previous type's icon. A type with no case here,
        // for example 4, takes the default branch.
        switch (bean.type) {
            case 1:
                if (bean.duration == 0) {
                    tvVideoDuration.setVisibility(View.GONE);
                } else {
                    tvVideoDuration.setText(TimeUtil.formatTimeS(bean.duration));
                    tvVideoDuration.setVisibility(View.VISIBLE);
                }
                tvType.setText("视频");
                tvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_courseware_video, 0, 0, 0);
                break;
            case 2:
                tvType.setText("PPT");
                tvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_courseware_ppt, 0, 0, 0);
                break;
            case 8:
                tvType.setText("考点速记");
                tvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_courseware_note, 0, 0, 0);
                break;
            case 16:
                if (bean.duration == 0) {
                    tvVideoDuration.setVisibility(View.GONE);
                } else {
                    tvVideoDuration.setText(TimeUtil.formatTimeS(bean.duration));
                    tvVideoDuration.setVisibility(View.VISIBLE);
                }
                tvType.setText("交互实验");
                tvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_courseware_jhsy, 0, 0, 0);
                break;
            case 32:
                tvType.setText("数字切片");
                tvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_courseware_slide, 0, 0, 0);
                break;
            case 48:
                tvType.setText("标本");
                tvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_courseware_slide2, 0, 0, 0);
                break;
            case 64:
                tvType.setText("测验");
                tvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_courseware_test, 0, 0, 0);
                break;
            default:
                tvType.setText("知识图谱");
                tvType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_courseware_pic, 0, 0, 0);
                break;
        }

        TextView tvStudyStatus = viewHolder.getView(R.id.tv_study_status);
        // Only trySee equal to 1 shows the tag, and any other value hides it.
        tvStudyStatus.setVisibility(bean.trySee == 1 ? View.VISIBLE : View.GONE);

        RoundProgressBar roundProgressBar = viewHolder.getView(R.id.progress);
        TextView tvProgress = viewHolder.getView(R.id.tv_progress);
        ImageView ivLearnComplete = viewHolder.getView(R.id.iv_learn_complete);
        // With a zero duration there is no ratio to draw, so any non-zero learnDuration counts as
        // finished and only the completed icon can show.
        if (bean.duration == 0) {
            roundProgressBar.setVisibility(View.GONE);
            tvProgress.setVisibility(View.GONE);
            if (bean.learnDuration == 0) {
                ivLearnComplete.setVisibility(View.GONE);
            } else {
                ivLearnComplete.setVisibility(View.VISIBLE);
            }
        } else {
            // From here on duration is non-zero, and a learnDuration of 0 hides all three
            // indicators.
            if (bean.learnDuration == 0) {
                roundProgressBar.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                ivLearnComplete.setVisibility(View.GONE);
            } else if (bean.learnDuration > 0 && bean.learnDuration < bean.duration) {
                if (bean.getProgress() >= 90) {
                    roundProgressBar.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ivLearnComplete.setVisibility(View.VISIBLE);
                } else {
                    roundProgressBar.setProgress(bean.getProgress());
                    tvProgress.setText(bean.getProgress() + "%");
                    roundProgressBar.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.VISIBLE);
                    ivLearnComplete.setVisibility(View.GONE);
                }
            } else if (bean.learnDuration >= bean.duration) {
                roundProgressBar.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                ivLearnComplete.setVisibility(View.VISIBLE);
            }
        }
    }
}
