/*
 * Builds a course's learning-path page as sections, one per LearningPathBean: study progress,
 * homework, exams and lab reports. Each section fills its own nested RecyclerView with its own
 * adapter. Most navigation is decided here. When the course is marked finished, taps on study
 * items, max score, exam results and reports show the finish-course dialog instead. Otherwise
 * those taps open an activity, and all but the report tap first pass a fast-click check. Homework
 * answering and exam entry taps are passed unchanged to the outer ExamClickCallback.
 */
package com.zennotro.doctor.adapter.study.college;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.learn.HomeworkBean;
import com.zennotro.doctor.entity.learn.LearningPathBean;
import com.zennotro.doctor.entity.learn.LearningPathDataBean;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.ui.activity.question.QuestionViewScoreActivity;
import com.zennotro.doctor.ui.activity.slide.SlideReportActivity;
import com.zennotro.doctor.ui.activity.study.college.CoursewareListActivity;
import com.zennotro.doctor.ui.activity.study.college.ScoreDetailActivity;
import com.zennotro.doctor.ui.activity.study.college.SlideReportDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;

import java.util.List;

/**
 * 大学内课程学习-作业考试报告Adapter
 */
public class CourseLearningPathAdapter extends BaseMultiItemQuickAdapter<LearningPathBean, BaseViewHolder> {
    /**
     * Forwarding only happens when it is non-null.
     */
    private ExamClickCallback callback;
    /**
     * Used only when a study item opens the courseware list; it stays null if never set.
     */
    private String courseId;
    /**
     * Copied into nested adapters when a section binds, while the click handlers here read the
     * current value at tap time.
     */
    private boolean isFinishCourse = false;//所属课程是否完成

    public CourseLearningPathAdapter(List<LearningPathBean> data) {
        super(data);
        addItemType(0, R.layout.item_learning_path);
        addItemType(1, R.layout.item_learning_path);
        addItemType(2, R.layout.item_learning_path);
        addItemType(3, R.layout.item_learning_path);
        // Type 999 has its own layout but no case in convert, so that row shows its layout exactly
        // as inflated.
        addItemType(999, R.layout.item_home_bottom_line);
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**设置所属课程是否完成*/
    public void setFinishCourse(boolean finishCourse){
        isFinishCourse = finishCourse;
    }

    public interface ExamClickCallback {
        /* 作业点击 */
        void onTextClick(HomeworkBean bean);

        /* 考试点击 */
        void onExamClick(ExamBean bean);
    }

    public void setCallback(ExamClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LearningPathBean item) {
        if (item == null) {
            return;
        }

        // 0：学习情况 1：作业情况 2：考试情况 3：实验报告
        switch (item.getItemType()) {
            case 0:
                initStudySituationAdapter(helper, item);
                break;
            case 1:
                initHomeworkSituationAdapter(helper, item);
                break;
            case 2:
                initExamSituationAdapter(helper, item);
                break;
            case 3:
                initSlideReportAdapter(helper, item);
                break;
        }
    }

    /*学习情况*/
    private void initStudySituationAdapter(final BaseViewHolder helper, final LearningPathBean item) {
        TextView tvLearnTitle = (TextView) helper.getView(R.id.tv_learn_title);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // An empty list returns before the title is set, so the section keeps the title and nested
        // list this holder was inflated or last bound with.
        if (CollectionUtil.isEmpty(item.dataList)) {
            return;
        }
        tvLearnTitle.setText("学习情况");

        CourseLearningPathStudySituationAdapter adapter = new CourseLearningPathStudySituationAdapter(item.dataList);
        // Study items are laid out in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setFinishCourse(isFinishCourse);


        // position indexes the nested adapter's data list. getContext() must be an Activity,
        // because it is cast to one to start CoursewareListActivity with courseId and the item's
        // resource name and type.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (isFinishCourse) {
                GoodsHelper.showFinishCourseDialog(getContext());
                return;
            }
            if (FastClickUtil.isFastClick()) return;

            LearningPathDataBean bean = adapter.getData().get(position);
            CoursewareListActivity.startActivity((Activity) getContext(), courseId, bean.resourceName, bean.resourceType);
        });
    }

    /*作业情况*/
    private void initHomeworkSituationAdapter(final BaseViewHolder helper, final LearningPathBean item) {
        TextView tvLearnTitle = (TextView) helper.getView(R.id.tv_learn_title);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        if (CollectionUtil.isEmpty(item.testList)) {
            return;
        }
        tvLearnTitle.setText("作业情况");

        // Marks these chapters as top level so they can collapse; the chapters nested under them
        // are created as sub-levels by that adapter.
        CourseLearnHomeworkAdapterV2 adapter = new CourseLearnHomeworkAdapterV2(item.testList);
        //顶层层级
        adapter.setTopLevel(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setFinishCourse(isFinishCourse);
        // Answering is passed to the outer callback with no finished-course or fast-click check.
        // Viewing the max score opens QuestionViewScoreActivity with testId turned into a string,
        // for example 42 becomes "42".
        adapter.setCallback(new CourseLearnHomeworkAdapterV2.HomeworkClickCallback() {
            @Override
            public void onHomeworkClick(HomeworkBean bean) {
                if (callback != null) {
                    callback.onTextClick(bean);
                }
            }

            @Override
            public void onViewMaxScore(HomeworkBean bean) {
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getContext());
                    return;
                }
                if (FastClickUtil.isFastClick()) return;
                QuestionViewScoreActivity.startActivity((Activity) getContext(), bean.testId + "", bean.testName, true, 20);
            }
        });
    }

    /*考试情况*/
    private void initExamSituationAdapter(final BaseViewHolder helper, final LearningPathBean item) {
        TextView tvLearnTitle = (TextView) helper.getView(R.id.tv_learn_title);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        if (CollectionUtil.isEmpty(item.examList)) {
            return;
        }
        tvLearnTitle.setText("考试情况");

        CourseLearnExamAdapterV2 adapter = new CourseLearnExamAdapterV2(item.examList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setFinishCourse(isFinishCourse);
        // Exam entry is passed on unchanged, while viewing a result opens ScoreDetailActivity with
        // the exam's id.
        adapter.setCallback(new CourseLearnExamAdapterV2.ExamClickCallback() {
            @Override
            public void onExamClick(ExamBean bean) {
                if (callback != null) {
                    callback.onExamClick(bean);
                }
            }

            @Override
            public void onViewerExamResult(ExamBean bean) {
                // The finish-course check and fast-click guard apply before the score detail opens.
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getContext());
                    return;
                }
                if (FastClickUtil.isFastClick()) return;
                ScoreDetailActivity.startActivity((Activity) getContext(), bean.id);
            }
        });
    }

    /**
     * Fills the lab-report section. Its tap handler either shows the finish-course dialog or opens
     * a report page chosen by reportStatus.
     */
    private void initSlideReportAdapter(final BaseViewHolder helper, final LearningPathBean item) {
        TextView tvLearnTitle = (TextView) helper.getView(R.id.tv_learn_title);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        if (CollectionUtil.isEmpty(item.reportList)) {
            return;
        }
        tvLearnTitle.setText("实验报告");

        CourseLearningPathReportAdapter adapter = new CourseLearningPathReportAdapter(item.reportList);
        adapter.setTopLevel(true);
        adapter.setFinishCourse(isFinishCourse);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setCallback(bean -> {
            // A finished course blocks every report tap, and this handler has no fast-click check.
            // A reportStatus outside 0 to 4 makes the tap do nothing.
            if (isFinishCourse) {
                GoodsHelper.showFinishCourseDialog(getContext());
                return;
            }
            // Statuses 0 to 3 open the report editor; status 4 opens the report detail.
            if (bean.reportStatus == 0 || bean.reportStatus == 1 || bean.reportStatus == 2 || bean.reportStatus == 3) {
                // 按钮状态：0未开始 1开始 2修改 3继续 4查看报告-另开页面
                SlideReportActivity.startActivity((Activity) getContext(), bean.reportId, bean.reportName, bean.coursewareId, bean.type);
            } else if (bean.reportStatus == 4) {
                //查看报告
                SlideReportDetailActivity.startActivity((Activity) getContext(), bean.reportId, bean.reportName, bean.coursewareId, bean.type);
            }
        });
    }
}
