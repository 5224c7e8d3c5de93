/*
 * Shows a course's practice/homework list and its exam list in two RecyclerViews, and a tab
 * switches between them. The shared isTest flag decides which list the initial load,
 * pull-to-refresh and the tab reload. Each load sends courseId to the presenter. The matching
 * success callback replaces that adapter's rows and makes its RecyclerView the visible one.
 * Tapping an exam either opens the score screen or stores the exam in mExamBean and asks the
 * presenter for its entry state, which onExamEnterSuccess then turns into a dialog, a toast or a
 * jump to the answer screen.
 */
package com.zennotro.doctor.ui.fragment.deprecated;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.college.CourseLearnExamAdapter;
import com.zennotro.doctor.adapter.study.college.CourseLearnHomeworkAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.course.college.CollegeCourseExamContract;
import com.zennotro.doctor.entity.course.CourseTestBean;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.question.ExamEnterBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.manage.ExamHelper;
import com.zennotro.doctor.presenter.course.college.CollegeCourseExamPresenter;
import com.zennotro.doctor.ui.activity.question.ExamQuestionActivity;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.ui.activity.study.college.ScoreDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.CourseStudyTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程
 * 考试
 */
@Deprecated
public class CourseDetailExamFragment extends BaseMvpFragment<CollegeCourseExamPresenter>
        implements CollegeCourseExamContract.View {

    private CourseLearnHomeworkAdapter testAdapter;
    private CourseLearnExamAdapter examAdapter;

    private String courseId;
    /**
     * Compared with each exam's id in onCourseExamListSuccess to choose the scroll target. It is
     * never cleared here, so every exam-list load scrolls to it again.
     */
    private String resId;// 消息任务需要记录的id
    /**
     * Defaults to true when arguments omit the key, but stays false when the fragment has no
     * arguments at all.
     */
    private boolean isTest;
    /**
     * Holds the exam last tapped. onExamEnterSuccess reads its id, title and start time, so it
     * must be set before the entry request is sent.
     */
    private ExamBean mExamBean;

    /**
     * Backing lists handed to the adapters at construction. The success callbacks refill them
     * through the adapters' getData().
     */
    private final List<ExamBean> testList = new ArrayList<>();//练习
    private final List<ExamBean> examList = new ArrayList<>();//考试

    private RecyclerView rvTest;
    private RecyclerView rvExam;
    private SmartRefreshLayout refreshLayout;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // Codes other than these two are ignored. Each code reloads its list whatever tab is
        // showing, and the success callback then makes that list the visible one.
        switch (event.getCode()) {
            case "refresh_text_list"://刷新测试列表
                getCourseTestList();
                break;
            case "refresh_exam_list"://刷新考试列表
                getCourseExamList();
                break;
            default:
                break;
        }
    }

    /*******************************************************ui********************************************/
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_kpi;
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        CourseStudyTabView tabView = rootView.findViewById(R.id.tabView);
        // The lambda parameter shadows the field and is copied into it, so later refreshes follow
        // the selected tab. Each switch swaps visibility and fetches the chosen list again.
        tabView.init("测试/作业", "考试", isTest, isTest -> {
            this.isTest = isTest;
            if (isTest) {
                rvTest.setVisibility(View.VISIBLE);
                rvExam.setVisibility(View.GONE);
                getCourseTestList();
            } else {
                rvTest.setVisibility(View.GONE);
                rvExam.setVisibility(View.VISIBLE);
                getCourseExamList();
            }
        });
        rvTest = rootView.findViewById(R.id.rv_test);
        rvExam = rootView.findViewById(R.id.rv_exam);
        refreshLayout = rootView.findViewById(R.id.refresh);
        // Load-more is never re-enabled in this fragment. Each list is fetched whole, and only
        // pull-to-refresh reloads it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {//刷新
            if (isTest) {
                getCourseTestList();
            } else {
                getCourseExamList();
            }
        });
        initTextAdapter();
        initExamAdapter();
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            resId = getArguments().getString("resId");
            isTest = getArguments().getBoolean("isTest", true);
        }
    }

    private void initTextAdapter() {
        testAdapter = new CourseLearnHomeworkAdapter(testList);
        rvTest.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTest.setAdapter(testAdapter);
        testAdapter.setCallback(position -> {

        });
    }

    private void initExamAdapter() {
        examAdapter = new CourseLearnExamAdapter(examList);
        rvExam.setLayoutManager(new LinearLayoutManager(getContext()));
        rvExam.setAdapter(examAdapter);
        examAdapter.setCallback(position -> {
            // Items whose examStatus is null do nothing. Status 84 goes straight to the score
            // screen. Any other status asks the presenter for the entry state, which is answered
            // in onExamEnterSuccess using the mExamBean stored here.
            mExamBean = examAdapter.getData().get(position);
            if (mExamBean != null && mExamBean.examStatus != null) {
                if (mExamBean.examStatus == 84) {//考试结束，查看成绩
                    ScoreDetailActivity.startActivity(getActivity(), mExamBean.id);
                } else {
                    getPresenter().getExamEnter(mExamBean.id);
                }
            }
        });
    }

    /*******************************************************mvp********************************************/
    private CollegeCourseExamPresenter getPresenter() {
        // Created on first use and attached to this view, so results come back through this
        // fragment's contract callbacks.
        if (mPresenter == null) {
            mPresenter = new CollegeCourseExamPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    public void loadNetData() {
        // Loads only the current tab's list. The other list is fetched when its tab is chosen.
        if (isTest) {
            getCourseTestList();
        } else {
            getCourseExamList();
        }
    }

    private void getCourseTestList() {
        getPresenter().getCourseTestList(courseId);
    }

    private void getCourseExamList() {
        getPresenter().getCourseExamList(courseId);
    }

    @Override
    public void hideLoading() {
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onCourseTestListSuccess(List<ExamBean> response) {
        // A null or empty result hides both lists behind the shared empty view and returns without
        // clearing the old rows.
        if (CollectionUtil.isEmpty(response)) {
            emptyDataView.show();
            rvTest.setVisibility(View.GONE);
            rvExam.setVisibility(View.GONE);
            return;
        }

        emptyDataView.hide();
        rvTest.setVisibility(View.VISIBLE);
        rvExam.setVisibility(View.GONE);
        // The rows are replaced, not appended: the old data is cleared before the response is
        // added.
        testAdapter.getData().clear();
        testAdapter.addData(response);
    }

    @Override
    public void onCourseExamListSuccess(List<ExamBean> response) {
        if (CollectionUtil.isEmpty(response)) {
            emptyDataView.show();
            rvTest.setVisibility(View.GONE);
            rvExam.setVisibility(View.GONE);
            return;
        }

        emptyDataView.hide();
        rvTest.setVisibility(View.GONE);
        rvExam.setVisibility(View.VISIBLE);
        examAdapter.getData().clear();
        examAdapter.addData(response);

        // index starts at 0, so with no resId or no match the list scrolls to its top. Each match
        // overwrites index, so the last one wins. For example, resId "7" matching items 2 and 5
        // scrolls to position 5.
        int index = 0;
        for (int i = 0; i < response.size(); i++) {
            if (ZMStringUtil.isNotEmpty(resId) && resId.equals(response.get(i).getId())) {
                index = i;
            }
        }
        // 滚动到指定位置
        rvExam.smoothScrollToPosition(index);
    }

    //考试
    @Override
    public void onExamEnterSuccess(ExamEnterBean examEnter) {
        // Any examStatus not listed falls to the final else and opens the answer screen with
        // operType 12. Every navigating branch takes the id and title from mExamBean, not from
        // examEnter.
        if (examEnter.examStatus == 1) {//未开始
            ExamHelper.showNotStartExamDialog(getContext(), mExamBean.getStartTime());
        } else if (examEnter.examStatus == 10) {//可以进入考试
            if (examEnter.enter) {
                jump2Exam(mExamBean.id, mExamBean.title, 12);
            } else {
                ExamHelper.showDialogWithMsg(getContext(), "已超过进入考试截止时间，无法进入考试");
            }
        } else if (examEnter.examStatus == 18) {//已交卷，可以查看答案
            // A disableAnalysis value outside 1 to 4 leaves the tap with no response.
            if (examEnter.disableAnalysis == 1) {
                ToastUtil.showShort("暂时无法查看试卷");
            } else if (examEnter.disableAnalysis == 2) {
                ScoreDetailActivity.startActivity(getActivity(), mExamBean.id);
            } else if (examEnter.disableAnalysis == 3) {
                ToastUtil.showShort("请在考试结束之后查看试卷");
            } else if (examEnter.disableAnalysis == 4) {
                ToastUtil.showShort("请在批阅后查看成绩");
            }
        } else if (examEnter.examStatus == 44) {//已结束，禁止进入
            // The message shows only when stipulate is 0 and enter is true. Any other combination
            // does nothing.
            if (examEnter.stipulate == 0 && examEnter.enter) {
                ExamHelper.showDialogWithMsg(getActivity(), "已超过考试截止时间，禁止进入考试！");
            }
        } else if (examEnter.examStatus == 52) {//强制交卷
            // Here stipulate decides the outcome: 0 blocks entry, 1 defers to disableAnalysis, and
            // 2 opens with operType 14. Any other stipulate value does nothing.
            if (examEnter.stipulate == 0) {
                //强制交卷 不允许进入
                ExamHelper.showDialogWithMsg(getActivity(), "已超过考试截止时间，禁止进入考试！");
            } else if (examEnter.stipulate == 1) {
                //自动交卷 允许进入
                if (examEnter.disableAnalysis == 1) {
                    ToastUtil.showShort("暂时无法查看试卷");
                } else if (examEnter.disableAnalysis == 2) {
                    ScoreDetailActivity.startActivity(getActivity(), mExamBean.id);
                } else if (examEnter.disableAnalysis == 3) {//可以进入
                    jump2Exam(mExamBean.id, mExamBean.title, 14);
                } else if (examEnter.disableAnalysis == 4) {
                    ToastUtil.showShort("请在批阅后查看成绩");
                }
            } else if (examEnter.stipulate == 2) {
                //手动交卷 允许查看考试  可以进入
                jump2Exam(mExamBean.id, mExamBean.title, 14);
            }
        } else {
            //未交卷，可以进入答题页
            jump2Exam(mExamBean.id, mExamBean.title, 12);
        }
    }

    /**
     * Wraps the id, title and operType in a QuestionEntity for ExamQuestionActivity. The callers
     * here pass 12 or 14.
     */
    private void jump2Exam(int id, String title, int operType) {
        QuestionEntity entity = new QuestionEntity(id, title, operType);
        ExamQuestionActivity.startActivity(getActivity(), entity);
    }


    //测试
    @Override
    public void onTestEnterSuccess(Integer status, CourseTestBean.CourseTests courseTest) {
        // A null status is dropped. Statuses 10, 18 and 20 open QuestionActivity with operType 1,
        // status 12 only shows a toast, and any other value is only logged.
        if (status == null) {
            return;
        }
        if (status == 1) {//未开始
            ExamHelper.showNotStartTestDialog(getContext(), courseTest.getStartTime());
        } else if (status == 10) {//可以进入测试
            QuestionEntity entity = new QuestionEntity(courseTest.testId, courseTest.testName, 1);
            QuestionActivity.startActivity(getActivity(), entity);
        } else if (status == 12) {
            ToastUtil.showShort("已超过测验截止时间，禁止进入测验！");
        } else if (status == 18 || status == 20) {
            QuestionEntity entity = new QuestionEntity(courseTest.testId, courseTest.testName, 1);
            QuestionActivity.startActivity(getActivity(), entity);
        } else {
            LogUtil.d("请求---测试状态status=" + status);
        }
    }

}
