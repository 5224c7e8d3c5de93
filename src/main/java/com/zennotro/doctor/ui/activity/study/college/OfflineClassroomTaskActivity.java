/*
 * Shows one offline classroom task: its name, its description and its resource list. The task is
 * fetched by prepareId on start, on pull-to-refresh and on the "refresh_task_list" event. Tapping
 * a resource opens a screen chosen by its type and, for linked coursewares, by its echo value:
 * question screens, video or audio players, slide details, a web document viewer or an image
 * preview. Opening a slide, document or image first sends a learning log through a second
 * presenter, and each saved log reloads the task detail.
 */
package com.zennotro.doctor.ui.activity.study.college;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.ClassTaskAdapterV2;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.course.CoursewareLearnLogContract;
import com.zennotro.doctor.contract.course.college.OfflineTaskDetailContract;
import com.zennotro.doctor.entity.course.TaskDetailBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.presenter.course.CoursewareLearnLogPresenter;
import com.zennotro.doctor.presenter.course.college.OfflineTaskDetailPresenter;
import com.zennotro.doctor.ui.CommonAudioPlayActivity;
import com.zennotro.doctor.ui.activity.common.CourseWebViewActivity;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.ui.activity.question.OfflineQuestionActivity;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineClassroomTaskActivity extends BaseMvpActivity<OfflineTaskDetailPresenter> implements OfflineTaskDetailContract.View, CoursewareLearnLogContract.View {
    private String courseId;
    private Integer prepareId;
    /**
     * When true, addLearnLog sends nothing for any resource.
     */
    private boolean isFinish;

    private TextView tvTaskName;
    private TextView tvTaskDec;
    private RecyclerView recyclerView;

    private final List<TaskDetailBean.TaskBean> list = new ArrayList<>();
    private ClassTaskAdapterV2 taskAdapter;
    /**
     * The resource tapped last. Both the click handler and the "refresh_task_states_list" event
     * read it, so that event relies on an earlier tap.
     */
    private TaskDetailBean.TaskBean mTaskBean;
    /**
     * Created on first use in addLearnLog; its success callback, onAddLearnLogSuccess, reloads the
     * task detail.
     */
    private CoursewareLearnLogPresenter coursewareLearnLogPresenter;

    /**
     * Set from each task detail response and passed to OfflineQuestionActivity; it is null until
     * the first response arrives.
     */
    private String logId;
    private SmartRefreshLayout refreshLayout;

    public static void startActivity(Activity activity, String courseId, Integer prepareId, boolean isFinish) {
        Intent intent = new Intent(activity, OfflineClassroomTaskActivity.class);
        intent.putExtra("prepareId", prepareId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("isFinish", isFinish);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        courseId = getIntent().getStringExtra("courseId");
        // A missing extra gives 0, which is boxed into prepareId and sent as-is with the detail
        // request.
        prepareId = getIntent().getIntExtra("prepareId", 0);
        isFinish = getIntent().getBooleanExtra("isFinish", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_learn_offline_task;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullScreen(this);
    }

    @Override
    protected void initView() {
        getIntentValue();

        titleBar.initHead("我的课堂");
        tvTaskName = findViewById(R.id.tv_task_name);
        tvTaskDec = findViewById(R.id.tv_task_dec);
        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // Refresh reuses initData, so it runs the same fetch as the first load, and
        // onTaskDetailSuccess replaces the list.
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());

        initAdapter();
    }

    private void initAdapter() {
        taskAdapter = new ClassTaskAdapterV2(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(taskAdapter);

        taskAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            mTaskBean = taskAdapter.getData().get(position);
            // Resources without a type do nothing when tapped.
            if (mTaskBean.type == null) {
                return;
            }
            switch (mTaskBean.type) {
                //题库表
                case 2:
                    // When taskCompletion is 1, the question entity gets true plus the
                    // checkTaskIsFinish result; any other value passes false twice.
                    if (mTaskBean.taskCompletion == 1) {
                        boolean isCorrect = mTaskBean.checkTaskIsFinish();
                        OfflineQuestionActivity.startActivity(OfflineClassroomTaskActivity.this, new QuestionEntity(logId, mTaskBean.id, mTaskBean.title, 888, true, isCorrect));
                    } else {
                        OfflineQuestionActivity.startActivity(OfflineClassroomTaskActivity.this, new QuestionEntity(logId, mTaskBean.id, mTaskBean.title, 888, false, false));
                    }

                    break;
                //关联课件
                case 32:
                    dealGuanLianCoursewareClick();
                    break;
                default:
                    break;
            }
        });
    }

    private void dealGuanLianCoursewareClick() {
        // Without an echo value the tap does nothing; echo values not listed below are ignored as
        // well.
        if (mTaskBean.echo == null) {
            return;
        }

        switch (mTaskBean.echo) {
            //视频
            case 1:
            case 3:
            case 16:
                // Opening video or audio sends no learning log.
                VideoPlayActivity.startActivity(this, mTaskBean.title, mTaskBean.path);
                break;
            //幻灯片
            case 32:
            case 48:
                //点击日志
                addLearnLog(mTaskBean);
                SlideEntity slideEntity = new SlideEntity(mTaskBean.resourceId, mTaskBean.title, mTaskBean.coursewareId, "courseware");
                SlideDetailActivity.startActivity(this, slideEntity);
                break;
            //音频
            case 7:
                CommonAudioPlayActivity.startActivity(this, mTaskBean.title, mTaskBean.path);
                break;
            //考试答题
            case 64:
                // Same completion rule as the question bank case: only a taskCompletion of 1 adds
                // the checkTaskIsFinish result.
                if (mTaskBean.taskCompletion == 1) {
                    boolean isCorrect = mTaskBean.checkTaskIsFinish();
                    QuestionActivity.startActivity(this, new QuestionEntity(mTaskBean.coursewareId, mTaskBean.title, isCorrect, 19));
                } else {
                    QuestionActivity.startActivity(this, new QuestionEntity(mTaskBean.coursewareId, mTaskBean.title, 19));
                }
                break;
            case 2:
            case 8:
                //点击日志
                addLearnLog(mTaskBean);

                //执行静态资源打开
                String webUrl = "https://docs.example/pdf-viewer/viewer.html?file=" + mTaskBean.path;
                // Opens the document through a web viewer page whose file parameter is the
                // resource path.
                CourseWebViewActivity.startActivity(this, mTaskBean.title, webUrl);
                break;
            case 4:
            case 5:
            case 6:
                //点击日志
                addLearnLog(mTaskBean);

                //执行静态资源打开
                //可以预览放大的图片
                ImagePreview.getInstance()
                        .setContext(this)
                        //设置图片加载地址
                        .setImage(mTaskBean.path)
                        .setShowDownButton(false)
                        .start();

                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter<?> eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_task_list":
                //刷新当前页面任务列表
                initData();
                break;
            case "refresh_task_states_list":
                // Logs against the resource tapped last; addLearnLog's own checks still apply.
                addLearnLog(mTaskBean);
                break;
        }
    }


    private void addLearnLog(TaskDetailBean.TaskBean taskBean) {
        // No log is sent for a finished task or for a resource already completed.
        if (isFinish || (taskBean.taskCompletion == 1)) {
            //学习记录|已学习过的资源不用埋点
            return;
        }

        // Nor for a resource whose coursewareId is empty or equal to "0".
        if (ZMStringUtil.isEmpty(taskBean.coursewareId) || "0".equals(taskBean.coursewareId)) {
            //无关联课件不进行埋点
            return;
        }

        if (coursewareLearnLogPresenter == null) {
            coursewareLearnLogPresenter = new CoursewareLearnLogPresenter();
            coursewareLearnLogPresenter.attachView(this);
        }

        // For example, a resource with coursewareId "12" and taskCompletion 0 in an unfinished
        // task reaches this call, and its success reloads the detail through onAddLearnLogSuccess.
        coursewareLearnLogPresenter.addLearnLog(courseId, taskBean.coursewareId, taskBean.id, taskBean.type, 10000L, 1);
    }

    private void getOfflineTaskDetail() {
        // The presenter is created lazily here, so refreshes and log callbacks share one instance.
        if (mPresenter == null) {
            mPresenter = new OfflineTaskDetailPresenter();
            mPresenter.attachView(this);
        }

        mPresenter.getOfflineTaskDetail(prepareId);
    }

    @Override
    protected void initData() {
        super.initData();
        getOfflineTaskDetail();
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onAddLearnLogSuccess() {
        getOfflineTaskDetail();
    }

    @Override
    public void onTaskDetailSuccess(TaskDetailBean detailBean) {
        // A null response keeps the previous name, description and list in place.
        if (detailBean == null) {
            return;
        }

        // Stored before the list is rebuilt, so the next question tap uses the newest value.
        logId = detailBean.logId;
        tvTaskName.setText(detailBean.taskName);
        tvTaskDec.setText(detailBean.taskDetail);

        // Rows are cleared before the empty check, so a response without resources shows the
        // placeholder over an emptied list.
        taskAdapter.getData().clear();
        taskAdapter.notifyDataSetChanged();
        if (CollectionUtil.isEmpty(detailBean.taskResources)) {
            emptyDataView.show();
            recyclerView.setVisibility(View.GONE);
            return;
        }

        emptyDataView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        taskAdapter.addData(detailBean.taskResources);
    }
}
