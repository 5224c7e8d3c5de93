/*
 * Renders the study page's hot-course section as a multi-type list: items of type 0 become a
 * titled block holding a nested vertical course list, and items of type 1 become a "more" row.
 * Each type-0 block builds a fresh HotCourseChildAdapter over the item's courseList and wires its
 * clicks. A course click from a user who is not logged in posts an EventBus "login" event;
 * otherwise it logs an analytics event and opens the course detail screen. The "more" row logs its
 * own event and opens the hot-course list screen. Both click paths cast the context to Activity,
 * so the adapter must be hosted in an Activity.
 */
package com.zennotro.doctor.adapter.study;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.entity.StudyHotCourseBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.ui.activity.course.CourseDetailV2Activity;
import com.zennotro.doctor.ui.activity.course.CourseHotAndGoodActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 热门好课条目
 */
public class HotCourseAdapter extends BaseMultiItemQuickAdapter<StudyHotCourseBean.HotCourse, BaseViewHolder> {

    /**
     * The type values 0 and 1 must match what each HotCourse returns from getItemType, since
     * convert switches on the same numbers.
     */
    public HotCourseAdapter(List<StudyHotCourseBean.HotCourse> data) {
        super(data);
        addItemType(0, R.layout.item_study_hot_course_child);
        addItemType(1, R.layout.item_study_hot_course_more);
    }


    @Override
    protected void convert(BaseViewHolder helper, StudyHotCourseBean.HotCourse item) {
        if (item == null) {
            return;
        }
        // Types other than 0 and 1 bind nothing here.
        switch (item.getItemType()) {
            case 0:
                initContentView(helper, item);
                break;
            case 1:
                helper.getView(R.id.rl_more).setOnClickListener(v -> {
                    UMengPoint.onEvent(getContext(), "click_hot_course_more");
                    CourseHotAndGoodActivity.startActivity((Activity) getContext(), "热门好课");
                });
                break;
        }
    }

    /**
     * Runs on every bind, so each time a row is recycled a new child adapter and layout manager
     * replace the previous ones.
     */
    private void initContentView(BaseViewHolder helper, StudyHotCourseBean.HotCourse item) {
        int layoutPosition = helper.getLayoutPosition();

        helper.setText(R.id.tv_hot_title, item.recommendTypeName);
        TextView tvRanking = helper.getView(R.id.tv_ranking);
        tvRanking.setText("Top3");

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        HotCourseChildAdapter hotCourseChildAdapter = new HotCourseChildAdapter(item.courseList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(hotCourseChildAdapter);
        // position indexes the child adapter's own data, so the clicked course is read from
        // hotCourseChildAdapter rather than from the outer item.
        hotCourseChildAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (LoginHelper.isNotLogin()) {
                EventBus.getDefault().post(new EventCenter("login"));
            } else {
                UMengPoint.onEvent(getContext(), "click_hot_course");
                CourseBean courseBean = hotCourseChildAdapter.getData().get(position);
                CourseDetailV2Activity.startActivity(((Activity) getContext()), courseBean);
            }
        });
    }
}
