/*
 * Binds homework items into rows of a teacher's course list, each with a status tag and two
 * buttons whose text, colors and action depend on the item's exam status code. Taps go to a
 * HomeworkClickCallback supplied through setCallback. A tap on the row goes to onHomeworkClick.
 * The viewer button goes to onHomeworkDeleteClick for status 1 and to onHomeworkDetailClick for
 * the other handled codes. The status view caches its layout text color in a tag on first bind, so
 * a recycled row can get that color back.
 */
package com.zennotro.doctor.adapter.teacher;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.learn.HomeworkBean;

import java.util.List;

/**
 * 教师课程信息 课堂作业子项页面 adapter
 */
public class TeacherCourseHomeworkChildAdapter extends BaseQuickAdapter<HomeworkBean, BaseViewHolder> {
    /**
     * Receiver for every click this adapter forwards; it may stay null, in which case clicks do
     * nothing.
     */
    private TeacherCourseHomeworkAdapter.HomeworkClickCallback callback;

    public TeacherCourseHomeworkChildAdapter(List<HomeworkBean> data) {
        super(R.layout.item_teacher_course_homework_child, data);
    }

    /**
     * May be called before or after rows are bound, because the listeners read this field when a
     * click happens rather than copying it at bind time.
     */
    public void setCallback(TeacherCourseHomeworkAdapter.HomeworkClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkBean item) {
        if (item == null) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_click_area);

        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
        // Keep the layout's own status text color from the first bind so it can be restored.
        if (tvStatus.getTag(R.id.tv_status) == null) {
            tvStatus.setTag(R.id.tv_status, tvStatus.getTextColors());
        }
        TextView tvJump = (TextView) helper.getView(R.id.tv_jump);
        TextView tvViewer = (TextView) helper.getView(R.id.tv_viewer);

        // Codes 1, 10, 18, 12 and 20 each set every status and button property. Any other code
        // leaves the views as the recycled row last showed them, so a new code needs its own
        // branch.
        if (item.getExamStatus() == 1) {
            tvStatus.setText("未开始");
            // Status 1 restores the cached layout color, because a recycled row may still carry
            // the green or grey set by another status.
            tvStatus.setTextColor((ColorStateList) tvStatus.getTag(R.id.tv_status));
            tvStatus.setBackgroundResource(R.drawable.bg_theme_stroke_corners4);

            tvViewer.setVisibility(View.VISIBLE);
            tvViewer.setText("删除");
            // Only status 1 makes the viewer button a delete action; each other handled code opens
            // the detail instead.
            tvViewer.setOnClickListener(new HomeworkDeleteListener(item));

            tvJump.setVisibility(View.VISIBLE);
            tvJump.setText("预览");
            tvJump.setTextColor(getContext().getColor(R.color.color_333333));
            tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        } else if (item.getExamStatus() == 10) {
            tvStatus.setText("进行中");
            tvStatus.setTextColor(getContext().getColor(R.color.color_00cc7d));
            tvStatus.setBackgroundResource(R.drawable.bg_00cc7d_stroke_corners4);

            tvViewer.setVisibility(View.VISIBLE);
            tvViewer.setText("作业详情");
            tvViewer.setOnClickListener(new HomeworkDetailListener(item));

            tvJump.setVisibility(View.VISIBLE);
            tvJump.setText("预览");
            tvJump.setTextColor(getContext().getColor(R.color.white));
            tvJump.setBackgroundResource(R.drawable.bg_gradient_theme_ffb357_corners100_btn);

        } else if (item.getExamStatus() == 18) {
            tvStatus.setText("进行中");
            tvStatus.setTextColor(getContext().getColor(R.color.color_00cc7d));
            tvStatus.setBackgroundResource(R.drawable.bg_00cc7d_stroke_corners4);

            tvViewer.setVisibility(View.VISIBLE);
            tvViewer.setText("作业详情");
            tvViewer.setOnClickListener(new HomeworkDetailListener(item));

            tvJump.setVisibility(View.VISIBLE);
            tvJump.setText("预览");
            tvJump.setTextColor(getContext().getColor(R.color.color_333333));
            tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);

        } else if (item.getExamStatus() == 12) {
            // Codes 12 and 20 render the same way, as ended.
            tvStatus.setText("已结束");
            tvStatus.setTextColor(getContext().getColor(R.color.color_bcc7ce));
            tvStatus.setBackgroundResource(R.drawable.base_bg_bcc7ce_stroke_corners4);

            tvViewer.setVisibility(View.VISIBLE);
            tvViewer.setText("作业详情");
            tvViewer.setOnClickListener(new HomeworkDetailListener(item));

            tvJump.setVisibility(View.VISIBLE);
            tvJump.setText("预览");
            tvJump.setTextColor(getContext().getColor(R.color.color_333333));
            tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        } else if (item.getExamStatus() == 20) {
            tvStatus.setText("已结束");
            tvStatus.setTextColor(getContext().getColor(R.color.color_bcc7ce));
            tvStatus.setBackgroundResource(R.drawable.base_bg_bcc7ce_stroke_corners4);

            tvViewer.setVisibility(View.VISIBLE);
            tvViewer.setText("作业详情");
            tvViewer.setOnClickListener(new HomeworkDetailListener(item));

            tvJump.setVisibility(View.VISIBLE);
            tvJump.setText("预览");
            tvJump.setTextColor(getContext().getColor(R.color.color_333333));
            tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        }

        helper.setText(R.id.tv_name, item.testName);
        TextView tvCount = helper.getView(R.id.tv_count);

        // The listener is replaced on each bind, so a recycled row reports the item it shows now,
        // not the one it held before.
        linearLayout.setOnClickListener(v -> {
            if (callback != null) {
                callback.onHomeworkClick(item);
            }
        });
    }

    /**
     * Keeps the bound item itself, so a click reports that item rather than a position that could
     * shift after binding.
     */
    private final class HomeworkDetailListener implements View.OnClickListener {
        private final HomeworkBean bean;

        public HomeworkDetailListener(HomeworkBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onHomeworkDetailClick(bean);
            }
        }
    }

    /**
     * Built like the detail listener but routed to onHomeworkDeleteClick, and attached only for
     * status 1.
     */
    private final class HomeworkDeleteListener implements View.OnClickListener {
        private final HomeworkBean bean;

        public HomeworkDeleteListener(HomeworkBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onHomeworkDeleteClick(bean);
            }
        }
    }
}
