/*
 * Binds a flat list of learning-path resource rows, one per LearningPathDataBean. Each row shows
 * an icon picked from resourceType, the resource name, the learned count and the total count.
 */
package com.zennotro.doctor.adapter.study.college;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.learn.LearningPathDataBean;

import java.util.List;

/*
    (课程学习路径的)学习情况
 */
public class CourseLearningPathStudySituationAdapter extends BaseQuickAdapter<LearningPathDataBean, BaseViewHolder> {
    private boolean isFinishCourse;//是否是完成学习的课程。
    public CourseLearningPathStudySituationAdapter(List<LearningPathDataBean> list) {
        super(R.layout.item_learning_path_one_child, list);
    }

    public void setFinishCourse(boolean finishCourse) {
        isFinishCourse = finishCourse;
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningPathDataBean bean) {
        // A null entry is skipped and the row keeps whatever it showed before.
        if (bean == null) {
            return;
        }
        int position = helper.getLayoutPosition();

        ImageView imageView = helper.getView(R.id.iv1);
        //按资源类型显示图标
        if (bean.resourceType.intValue() == 1) {
            imageView.setImageResource(R.mipmap.icon_task_courseware_video);
        } else if (bean.resourceType.intValue() == 2) {
            imageView.setImageResource(R.mipmap.icon_task_courseware_ppt);
        } else if (bean.resourceType.intValue() == 4) {
            imageView.setImageResource(R.mipmap.icon_task_courseware_test);
        } else if (bean.resourceType.intValue() == 8) {
            imageView.setImageResource(R.mipmap.icon_task_courseware_note);
        } else if (bean.resourceType.intValue() == 16) {
            imageView.setImageResource(R.mipmap.icon_task_courseware_video2);
        } else if (bean.resourceType.intValue() == 32) {
            imageView.setImageResource(R.mipmap.icon_task_courseware_slide);
        } else if (bean.resourceType.intValue() == 48) {
            imageView.setImageResource(R.mipmap.icon_task_courseware_slide2);
        } else if (bean.resourceType.intValue() == 64) {
            imageView.setImageResource(R.mipmap.icon_task_courseware_test1);
        } else if (bean.resourceType.intValue() == 66) {
            imageView.setImageResource(R.mipmap.icon_task_courseware_exam);
        }
        // Both counts are joined with an empty string so helper.setText receives a CharSequence;
        // passing a bare int would select the overload that treats it as a string resource id.
        helper.setText(R.id.tv_video, bean.resourceName);
        helper.setText(R.id.tv_complete_count, "" + bean.learnedCount);
        // The total is shown with a leading slash next to the learned count, for example
        // learnedCount 5 and resourceCount 12 display as 5 and /12.
        helper.setText(R.id.tv_total_count, "" + "/" + bean.resourceCount);
    }
}
