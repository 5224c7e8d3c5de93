/*
 * Shows a course's homework tests and exams under two tabs. Arguments supply the course id, an
 * exam id to scroll to, the starting tab and a finished-course flag. Switching tabs, pulling to
 * refresh, refresh events and the first load all request the list for the current tab through one
 * lazily created presenter. isTest is the shared state that drops a response belonging to the
 * other tab. An item tap first asks the presenter for an entry status, and the matching callback
 * picks a dialog or a screen from that status. For exams, mExamBean must be set by the tap before
 * the entry response arrives.
 */
package com.zennotro.doctor.ui.fragment.study2.college;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.college.CourseLearnExamAdapterV2;
import com.zennotro.doctor.adapter.study.college.CourseLearnHomeworkAdapterV2;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.course.college.CollegeHomeworkAndExamContract;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.learn.HomeworkBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.question.ExamEnterBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.manage.ExamHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.presenter.course.college.CollegeHomeworkAndExamPresenter;
import com.zennotro.doctor.ui.activity.question.ExamQuestionActivity;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.ui.activity.question.QuestionViewScoreActivity;
import com.zennotro.doctor.ui.activity.study.college.ScoreDetailActivity;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.view.CourseStudyTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkAndExamFragment extends BaseMvpFragment<CollegeHomeworkAndExamPresenter> implements CollegeHomeworkAndExamContract.View {

    private CourseStudyTabView tabView; // 学校中使用的Tab
    private String courseId; // 课程id
    private String resId; // 资源id
    /**
     * Picks which tab is shown, which list is requested, and which list response is accepted; it
     * stays true when the argument is missing.
     */
    private boolean isTest = true; // 是不是测试，默认测试，否则考试
    /**
     * When true, every item tap in both lists only shows the finish-course dialog and starts no
     * request or screen.
     */
    private boolean isFinishCourse = false;  // 是否学完了课程

    private ImageView ivExamTip; // 考试前的提示
    private RecyclerView rvTest; // 测试列表
    private CourseLearnHomeworkAdapterV2 homeworkAdapter; //测试适配器
    private final List<HomeworkCatalogBean> testList = new ArrayList<>();
    private RecyclerView rvExam; // 考试列表
    private CourseLearnExamAdapterV2 examAdapter; //考试适配器
    private final List<ExamBean> examList = new ArrayList<>();
    /**
     * The exam last tapped. It is stored before getExamEnter so that onExamEnterSuccess can read
     * its id, title and start time, because the entry response does not carry them.
     */
    private ExamBean mExamBean;
    private SmartRefreshLayout refreshLayout; // 刷新控件


    /**
     * 获取页面传值
     */
    private void getIntentValue() {
        // Without arguments the fields keep their defaults: courseId and resId stay null and the
        // homework tab is shown.
        if (getArguments() != null) {
            this.courseId = getArguments().getString("courseId");
            this.resId = getArguments().getString("resId");
            this.isTest = getArguments().getBoolean("isTest", true);
            this.isFinishCourse = getArguments().getBoolean("isFinishCourse", false);
        }
    }

    @Override
    protected void initView(View view) {
        // Must run before initTabView, because the tab's initial selection is read from isTest.
        getIntentValue(); // 获取页面传入的值
        tabView = view.findViewById(R.id.tabView);
        ivExamTip = view.findViewById(R.id.iv_exam_tip);
        ivExamTip.setOnClickListener(view1 -> {
            ExamHelper.showPreExamNoticeDialog(getActivity());
        });
        rvTest = view.findViewById(R.id.rv_test);
        rvExam = view.findViewById(R.id.rv_exam);
        refreshLayout = view.findViewById(R.id.refresh);
        // Only pull-to-refresh is used, and it reloads whichever tab is selected at that moment.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            if (isTest) {
                getCourseHomeworkList();
            } else {
                getCourseExamList();
            }
        });
        initTabView();
        initHomeworkAdapter();
        initExamAdapter();
    }

    /**
     * 初始化tabView
     */
    private void initTabView() {
        // The lambda parameter shadows the field, so the field is written through
        // HomeworkAndExamFragment.this. Every tab change reloads that tab's list from the server.
        tabView.init("作业", "考试", isTest, isTest -> {
            HomeworkAndExamFragment.this.isTest = isTest;
            if(isTest){
                ivExamTip.setVisibility(View.GONE);
                rvTest.setVisibility(View.VISIBLE);
                rvExam.setVisibility(View.GONE);
                getCourseHomeworkList();
            } else {
                ivExamTip.setVisibility(View.VISIBLE);
                // The no-argument Handler posts to the current thread's looper. The rotation
                // starts 100 ms after the tip icon is made visible.
                new Handler().postDelayed(() -> {
                    AnimationUtil.rotation360(ivExamTip);
                }, 100);
                rvTest.setVisibility(View.GONE);
                rvExam.setVisibility(View.VISIBLE);
                getCourseExamList();
            }
        });
    }

    /**
     * 初始化作业测试的recyclerView
     */
    private void initHomeworkAdapter() {
        homeworkAdapter = new CourseLearnHomeworkAdapterV2(testList);
        homeworkAdapter.setTopLevel(true);
        rvTest.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTest.setAdapter(homeworkAdapter);
        homeworkAdapter.setCallback(new CourseLearnHomeworkAdapterV2.HomeworkClickCallback() {
            @Override
            public void onHomeworkClick(HomeworkBean bean) {
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getActivity());
                } else {
                    // Repeated taps within the fast-click window are dropped, so one tap sends at
                    // most one entry request.
                    if(FastClickUtil.isFastClick()) {
                        return;
                    }
                    // The entry status and the same bean come back in onTestEnterSuccess, which
                    // decides between a dialog and the question screen.
                    getPresenter().getTestEnter(bean);
                }
            }

            @Override
            public void onViewMaxScore(HomeworkBean bean) {
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getActivity());
                } else {
                    if(FastClickUtil.isFastClick()) {
                        return;
                    }
                    // The score view opens directly with no entry check. The int testId is turned
                    // into a String by concatenation, and true and 20 are passed as they are.
                    QuestionViewScoreActivity.startActivity(getActivity(), bean.testId + "", bean.testName, true, 20);
                }
            }
        });
    }

    /**
     * 初始化考试的recyclerView
     */
    private void initExamAdapter() {
        examAdapter = new CourseLearnExamAdapterV2(examList);
        rvExam.setLayoutManager(new LinearLayoutManager(getContext()));
        rvExam.setAdapter(examAdapter);
        examAdapter.setCallback(new CourseLearnExamAdapterV2.ExamClickCallback() {
            @Override
            public void onExamClick(ExamBean mExamBean) {
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getActivity());
                } else {
                    if(FastClickUtil.isFastClick()) {
                        return;
                    }
                    // Saved before the request, because onExamEnterSuccess reads mExamBean rather
                    // than anything in the response.
                    HomeworkAndExamFragment.this.mExamBean = mExamBean;
                    getPresenter().getExamEnter(mExamBean.id);
                }
            }

            @Override
            public void onViewerExamResult(ExamBean mExamBean) {
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getActivity());
                } else {
                    if(FastClickUtil.isFastClick()) {
                        return;
                    }
                    HomeworkAndExamFragment.this.mExamBean = mExamBean;
                    // Opens the score details straight away, with no entry-status request.
                    ScoreDetailActivity.startActivity(getActivity(), mExamBean.id);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // A refresh event reloads its list even while the other tab is showing. The response is
        // then discarded by the isTest check in the success callback.
        switch (eventCenter.getCode()) {
            case "refresh_text_list": // 刷新测试列表
                getCourseHomeworkList();
                break;
            case "refresh_exam_list": // 刷新考试列表
                getCourseExamList();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Creates and attaches the presenter on first use and reuses it afterwards, so every request
     * goes through one instance bound to this view.
     */
    private CollegeHomeworkAndExamPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CollegeHomeworkAndExamPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_course_home_work_exam;
    }

    @Override
    public void loadNetData() {
        if (isTest) {
            getCourseHomeworkList();
        } else {
            getCourseExamList();
        }
    }


    /**
     * 获取作业列表
     */
    private void getCourseHomeworkList() {
        getPresenter().getCourseTestList(courseId);
    }

    /**
     * 获取考试列表
     */
    private void getCourseExamList() {
        getPresenter().getCourseExamList(courseId);
    }

    @Override
    public void hideLoading() {
        // Ends the refresh animation once a request completes, so pulling down can start another
        // load.
        finishRefreshAndLoadMore(refreshLayout);
    }

    /**
     * Both list callbacks set the visibility of both lists themselves. Each response is ignored
     * while the other tab is selected, because choosing its tab loads it again. An empty result
     * hides both lists behind the empty view.
     */
    @Override
    public void onCourseTestListSuccess(List<HomeworkCatalogBean> list) {
        if (!isTest) {
            return;
        }
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            rvTest.setVisibility(View.GONE);
            rvExam.setVisibility(View.GONE);
        } else {
            // Marks the first catalog as open; the other items keep whatever isOpen value came
            // from the server.
            list.get(0).isOpen = true;
            emptyDataView.hide();
            rvTest.setVisibility(View.VISIBLE);
            rvExam.setVisibility(View.GONE);
            // Replaces the adapter's data instead of appending, so a refresh never duplicates
            // items.
            homeworkAdapter.getData().clear();
            homeworkAdapter.addData(list);
        }
    }

    @Override
    public void onCourseExamListSuccess(List<ExamBean> list) {
        if (isTest) {
            return;
        }
        if (CollectionUtil.isEmpty(list)) {
            emptyDataView.setEmptyStr("暂无数据").show();
            rvTest.setVisibility(View.GONE);
            rvExam.setVisibility(View.GONE);
        } else {
            emptyDataView.hide();
            rvTest.setVisibility(View.GONE);
            rvExam.setVisibility(View.VISIBLE);
            examAdapter.getData().clear();
            examAdapter.addData(list);
            // Finds the index of the exam whose id equals resId. If several match the last one
            // wins, and with resId empty or no match it stays 0. For example, a match on the
            // second item gives 1 and scrolls there.
            int resPosition = 0;
            for (int i = 0; i < list.size(); i++) {
                if (ZMStringUtil.isNotEmpty(resId) && resId.equals(list.get(i).getId())) {
                    resPosition = i;
                }
            }
            rvExam.smoothScrollToPosition(resPosition);
        }
    }

    @Override
    public void onTestEnterSuccess(Integer status, HomeworkBean testBean) {
        // A null status does nothing. Any status not handled below is only logged.
        if (status == null) {
            return;
        } else if (status == 1) {
            // Status 1 shows a not-started dialog with the test's start time. Statuses 10, 18 and
            // 20 below all open the same question screen with type 19.
            ExamHelper.showNotStartTestDialog(getContext(), testBean.getStartTime());
        } else if (status == 10) {// （未到测验开始时间）可提前进入测验作答
            // 这个情况，直接进入
            QuestionEntity questionEntity = new QuestionEntity(testBean.testId, testBean.testName, 19);
            QuestionActivity.startActivity(getActivity(), questionEntity);
        } else if (status == 12) {//测验已结束
            // 弹窗 已超过测验截止时间，禁止进入测验！
            ExamHelper.showDialogWithMsg(getActivity(), "已超过测验截止时间，禁止进入测验！");
        } else if (status == 18) { //测验可继续作答
            // 测验之间切换
            // 这个情况，直接进入
            QuestionEntity questionEntity = new QuestionEntity(testBean.testId, testBean.testName, 19);
            QuestionActivity.startActivity(getActivity(), questionEntity);
        } else if (status == 20) { // 测验重新作答
            // 这个情况，直接进入，重新答题
            QuestionEntity questionEntity = new QuestionEntity(testBean.testId, testBean.testName, 19);
            QuestionActivity.startActivity(getActivity(), questionEntity);
        } else {
            LogUtil.d("请求---测试状态status=" + status);
        }
    }

    @Override
    public void onExamEnterSuccess(ExamEnterBean examEnterBean) {
        // Every branch reads the exam from the earlier tap, not from the response. Statuses with
        // no branch of their own fall through to the last else, which opens the exam screen with
        // type 12.
        if (examEnterBean.examStatus == 1) {// 考试未开始
            ExamHelper.showNotStartExamDialog(getContext(), mExamBean.getStartTime());
        } else if (examEnterBean.examStatus == 10) {  //（未到考试开始时间）
            // For status 10, enter decides between the notice dialog, whose continue button opens
            // the exam with type 12, and a refusal message.
            if (examEnterBean.enter) {  // （允许迟到入场）
                // - 弹窗 - 考前须知 - 点击继续 - 跳转至作答页开始考试
                ExamHelper.showExamNoticeDialog(getActivity(), mExamBean, () -> {
                    jump2Exam(mExamBean.id, mExamBean.title, 12);
                });
            } else {  // （禁止迟到入场）
                // - 弹窗 - 你已迟到，禁止进入考试
                ExamHelper.showDialogWithMsg(getContext(), "你已迟到，禁止进入考试");
            }
        } else if (examEnterBean.examStatus == 18) {  // exam_open_status == 18（考试可继续作答）
            // For status 18, disableAnalysis picks a message or the score details. A value outside
            // 1 to 4 does nothing.
            if (examEnterBean.disableAnalysis == 1) {  //ai阅读暂不可用传1（不跳转）
                // 弹窗，请等待老师批改
                ExamHelper.showDialogWithMsg(getActivity(), "请等待老师批改");
            } else if (examEnterBean.disableAnalysis == 2) {  //ai阅读可用传2（跳转）
                // - 跳转至成绩单页面 - 点答卷解析
                ScoreDetailActivity.startActivity(getActivity(), mExamBean.id);
            } else if (examEnterBean.disableAnalysis == 3) {  //主观题不可用（需要等考试结束），传3（不跳转）
                // 弹框，请在考试结束后查看答案
                ExamHelper.showDialogWithMsg(getActivity(), "请在考试结束后查看答案");
            } else if (examEnterBean.disableAnalysis == 4) {  //4主观题老师未批改完毕（不跳转）
                // 弹框，请在老师批改后查看答案
                ExamHelper.showDialogWithMsg(getActivity(), "请在老师批改后查看答案");
            }
        } else if (examEnterBean.examStatus == 44) {
            // - 弹窗 -
            if (examEnterBean.stipulate == 0) { // （是否可以无限次作答=否）
                // - 禁止进入考试
                if (examEnterBean.enter) {  // （允许迟到进入）
                    // - 弹窗 - 已超过考试截止时间，禁止进入考试
                    ExamHelper.showDialogWithMsg(getActivity(), "已超过考试截止时间，禁止进入考试！");
                }
            }
        } else if (examEnterBean.examStatus == 52) {  //（exam_open_status == 52 考试结束）
            // For status 52, stipulate 0 refuses entry and stipulate 2 reopens the exam with type
            // 14. Stipulate 1 lets disableAnalysis choose: 1 opens the score details with false
            // passed in, 2 opens the plain score details, 3 reopens the exam, and 4 shows a
            // message.
            if (examEnterBean.stipulate == 0) { // （是否可以无限次作答=否）
                // - 弹窗 - 已超过考试截止时间，禁止进入考试
                ExamHelper.showDialogWithMsg(getActivity(), "已超过考试截止时间，禁止进入考试！");
            } else if (examEnterBean.stipulate == 1) { // （是否可以无限次作答=是）
                // 无限次可以重考
                // - 跳转至成绩单页面/答卷解析页面 -
                if (examEnterBean.disableAnalysis == 1) {
                    // 这个就只有一个成绩单
                    ScoreDetailActivity.startActivity(getActivity(), mExamBean.id, false);
                } else if (examEnterBean.disableAnalysis == 2) {
                    // 跳转到带答卷的成绩单
                    ScoreDetailActivity.startActivity(getActivity(), mExamBean.id);
                } else if (examEnterBean.disableAnalysis == 3) {  // 特定情况可以重考 - 跳转至考试页面继续考试
                    jump2Exam(mExamBean.id, mExamBean.title, 14);
                } else if (examEnterBean.disableAnalysis == 4) {  // 考试客观题已评分完成，等待老师批改内容
                    // - 弹窗 - 请在老师批改后查看答案解析
                    ExamHelper.showDialogWithMsg(getActivity(), "请在老师批改后查看答案解析");
                }
            } else if (examEnterBean.stipulate == 2) { // （是否可以无限次作答=特定时间无限次作答）
                // - 跳转至考试页面 -
                jump2Exam(mExamBean.id, mExamBean.title, 14);
            }
        } else if (examEnterBean.examStatus == 84) {  // （考试已报名申请）
            // For status 84, only stipulate 1 acts: disableAnalysis 1 opens the score details with
            // false passed in, and any other value reopens the exam with type 14.
            if (examEnterBean.stipulate == 1) { // （是否可以无限次作答=是）
                // - 跳转至成绩单页面/考试页面 -
                // （disable_analysis=1 只看成绩单）
                if (examEnterBean.disableAnalysis == 1) {
                    ScoreDetailActivity.startActivity(getActivity(), mExamBean.id, false);
                } else {
                    jump2Exam(mExamBean.id, mExamBean.title, 14);
                }
            }
        } else {
            // 其他状态直接跳转至考试页面
            jump2Exam(mExamBean.id, mExamBean.title, 12);
        }
    }

    /**
     * 跳转至考试页面
     * @param examId 考试id
     * @param examTitle 考试标题
     * @param questionType 作答类型
     */
    private void jump2Exam(int examId, String examTitle, int questionType) {
        // The exam question screen gets an entity built from the id, title and answer type.
        // onExamEnterSuccess passes 12 on its first-entry paths and 14 on its re-entry paths.
        QuestionEntity questionEntity = new QuestionEntity(examId, examTitle, questionType);
        ExamQuestionActivity.startActivity(getActivity(), questionEntity);
    }

}
