/*
 * Shows a course's learning path as one scrolling list built from up to four sections (study
 * progress, tests, exams and slide reports) plus a bottom spacer row, all kept in the shared
 * learningPathList. Each section is fetched by its own LearningPathPresenter request. Each success
 * callback swaps out only its own section bean, re-sorts the list and refreshes
 * CourseLearningPathAdapter, so replies may arrive in any order. Pull-to-refresh and EventBus
 * messages trigger the reloads. Taps on a test or exam go through a second presenter,
 * CollegeHomeworkAndExamPresenter, whose entry-status reply decides whether to show a dialog, open
 * a score page or start the question screen.
 */
package com.zennotro.doctor.ui.fragment.study2.college;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.study.college.CourseLearningPathAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.course.college.CollegeHomeworkAndExamContract;
import com.zennotro.doctor.contract.course.college.LearningPathContract;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.learn.HomeworkBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.learn.LearnPathReportBean;
import com.zennotro.doctor.entity.learn.LearningPathBean;
import com.zennotro.doctor.entity.learn.LearningPathDataBean;
import com.zennotro.doctor.entity.question.ExamEnterBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.manage.ExamHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.presenter.course.college.CollegeHomeworkAndExamPresenter;
import com.zennotro.doctor.presenter.course.college.LearningPathPresenter;
import com.zennotro.doctor.ui.activity.question.ExamQuestionActivity;
import com.zennotro.doctor.ui.activity.question.QuestionActivity;
import com.zennotro.doctor.ui.activity.study.college.ScoreDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for two contracts, so replies from both presenters come back into this one
 * fragment.
 */
public class LearningPathFragment extends BaseMvpFragment<LearningPathPresenter> implements LearningPathContract.View, CollegeHomeworkAndExamContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Rows shown by pathAdapter, which is handed this list when it is built, so every section
     * change is made here and followed by notifyDataSetChanged.
     */
    private final List<LearningPathBean> learningPathList = new ArrayList<>();
    private CourseLearningPathAdapter pathAdapter;
    /**
     * Each section field remembers the bean currently in learningPathList, so the next reply can
     * remove exactly that row before adding its replacement.
     */
    private LearningPathBean studySituationBean;//学习情况
    private LearningPathBean homeworkSituationBean;//作业
    private LearningPathBean examSituationBean;//考试
    private LearningPathBean slideReportBean;//幻灯报告
    private LearningPathBean bottomLineBean;//底边距
    private CollegeHomeworkAndExamPresenter examPresenter;

    private String courseId;
    private String courseName;
    private String resId;
    private boolean isFinishCourse = false;

    private ExamBean mExamBean;//记录最近点击的考试信息，供进入考试接口返回后使用

    /**
     * With no arguments bundle, all four fields keep their defaults, which leaves courseId null
     * for every request.
     */
    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            courseName = getArguments().getString("courseName");
            resId = getArguments().getString("resId");
            isFinishCourse = getArguments().getBoolean("isFinishCourse", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_course_learning_path;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Each event code reloads just one section and leaves the others in place; the report list has
     * no event here, and unknown codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "refresh_learn_path_study":
                getPresenter().getLearningPathData(courseId);
                break;
            case "refresh_text_list":
                getPresenter().getCourseTestList(courseId);
                break;
            case "refresh_exam_list":
                getPresenter().getCourseExamList(courseId);
                break;
        }
    }

    @Override
    protected void initView(View view) {
        // Arguments are read first because initAdapter passes courseId and isFinishCourse on to
        // the adapter.
        getIntentValue();
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        // A pull reruns the full loadNetData, reloading every section and the spacer.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadNetData());
        initAdapter();
    }

    private void initAdapter() {
        pathAdapter = new CourseLearningPathAdapter(learningPathList);
        pathAdapter.setCourseId(courseId);
        pathAdapter.setFinishCourse(isFinishCourse);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(pathAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        pathAdapter.setCallback(new CourseLearningPathAdapter.ExamClickCallback() {

            @Override
            public void onTextClick(HomeworkBean data) {
                // The finished-course check comes before the fast-click check, so the dialog
                // appears even on rapid repeated taps.
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getActivity());
                    return;
                }
                if (FastClickUtil.isFastClick()) return;
                //获取测试是否允许进入
                getExamPresenter().getTestEnter(data);
            }

            @Override
            public void onExamClick(ExamBean data) {
                if (isFinishCourse) {
                    GoodsHelper.showFinishCourseDialog(getActivity());
                    return;
                }
                if (FastClickUtil.isFastClick()) return;
                // Stored before the request because onExamEnterSuccess takes the id, title and
                // start time from this bean rather than from the reply.
                mExamBean = data;
                //获取考试是否允许进入
                getExamPresenter().getExamEnter(data.id);
            }
        });
    }

    /**
     * Creates and attaches the presenter on first use, so calls from an event or a refresh always
     * have one.
     */
    private LearningPathPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new LearningPathPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * The second presenter is attached to this fragment as its CollegeHomeworkAndExamContract
     * view, which routes the test and exam entry replies to onTestEnterSuccess and
     * onExamEnterSuccess.
     */
    private CollegeHomeworkAndExamPresenter getExamPresenter() {
        if (examPresenter == null) {
            examPresenter = new CollegeHomeworkAndExamPresenter();
            examPresenter.attachView(this);
        }
        return examPresenter;
    }

    /**
     * The four section requests are independent, and each replaces only its own section. The
     * bottom spacer is added right away, whether or not any data comes back.
     */
    @Override
    public void loadNetData() {
        getPresenter().getLearningPathData(courseId);
        getPresenter().getCourseTestList(courseId);
        getPresenter().getCourseExamList(courseId);
        getPresenter().getLearningPathReportList(courseId);
        addBottomLine();
    }

    @Override
    public void hideLoading() {
        // Passes refreshLayout to the base class helper so the pull-to-refresh state is finished
        // when loading ends.
        finishRefreshAndLoadMore(refreshLayout);
    }

    @Override
    public void onLearningPathDataSuccess(List<LearningPathDataBean> datas) {
        // Removing the old bean first keeps at most one study row; an empty reply makes the
        // section disappear, and the field still points at the removed bean, so removing it again
        // later changes nothing.
        if (studySituationBean != null) {
            learningPathList.remove(studySituationBean);
        }
        if (CollectionUtil.isNotEmpty(datas)) {
            // The study section gets key 0 and its data through the constructor, while the other
            // sections use keys 1, 2, 3 and 999 and have their lists set afterwards.
            studySituationBean = new LearningPathBean(0, datas);
            learningPathList.add(studySituationBean);
        }
        // Re-sorting after every change puts the rows in LearningPathBean's natural ordering, so
        // row order comes from that ordering rather than from which reply arrived first.
        Collections.sort(learningPathList);
        pathAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCourseTestListSuccess(List<HomeworkCatalogBean> datas) {
        if (homeworkSituationBean != null) {
            learningPathList.remove(homeworkSituationBean);
        }
        if (CollectionUtil.isNotEmpty(datas)) {
            homeworkSituationBean = new LearningPathBean(1);
            // Marks only the first test catalog as open; the rest keep whatever isOpen value they
            // arrived with.
            datas.get(0).isOpen = true;
            homeworkSituationBean.testList = datas;
            learningPathList.add(homeworkSituationBean);
        }
        Collections.sort(learningPathList);
        pathAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCourseExamListSuccess(List<ExamBean> datas) {
        if (examSituationBean != null) {
            learningPathList.remove(examSituationBean);
        }
        if (CollectionUtil.isNotEmpty(datas)) {
            examSituationBean = new LearningPathBean(2);
            examSituationBean.examList = datas;
            learningPathList.add(examSituationBean);
        }
        Collections.sort(learningPathList);
        pathAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLearningPathReportListSuccess(List<LearnPathReportBean> datas) {
        if (slideReportBean != null) {
            learningPathList.remove(slideReportBean);
        }
        if (CollectionUtil.isNotEmpty(datas)) {
            slideReportBean = new LearningPathBean(3);
            // As with the tests, only the first report is flagged open.
            datas.get(0).isOpen = true;
            slideReportBean.reportList = datas;
            learningPathList.add(slideReportBean);
        }
        Collections.sort(learningPathList);
        pathAdapter.notifyDataSetChanged();
    }

    /**
     * Always builds a fresh spacer bean, so each load leaves exactly one spacer row in the list.
     */
    private void addBottomLine() {
        if (bottomLineBean != null) {
            learningPathList.remove(bottomLineBean);
        }
        bottomLineBean = new LearningPathBean(999);
        learningPathList.add(bottomLineBean);
        Collections.sort(learningPathList);
        pathAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTestEnterSuccess(Integer status, HomeworkBean data) {
        // A null status does nothing; the comparisons below unbox it, so this check must stay
        // first.
        if (status == null) return;
        if (status == 1) {//未开始
            ExamHelper.showNotStartTestDialog(getContext(), data.getStartTime());
        } else if (status == 10) {
            QuestionEntity questionEntity = new QuestionEntity(data.testId, data.testName, 19);
            QuestionActivity.startActivity(getActivity(), questionEntity);
        } else if (status == 12) {//截止时间
            ExamHelper.showDialogWithMsg(getActivity(), "已超过测验截止时间，禁止进入测验！");
        } else if (status == 18 || status == 20) {
            QuestionEntity questionEntity = new QuestionEntity(data.testId, data.testName, 19);
            QuestionActivity.startActivity(getActivity(), questionEntity);
        } else {
            // Any other status is only logged, and the user sees no response.
            LogUtil.d("请求---测试状态status=" + status);
        }
    }

    /**
     * Chooses an action from examStatus and, within some statuses, from enter, disableAnalysis and
     * stipulate; all exam details come from mExamBean. Example: examStatus 52 with stipulate 1 and
     * disableAnalysis 3 reaches jump2Exam with type 14.
     */
    @Override
    public void onExamEnterSuccess(ExamEnterBean data) {
        if (data.examStatus == 1) {//1-考试尚未开始
            ExamHelper.showNotStartExamDialog(getContext(), mExamBean.getStartTime());
        } else if (data.examStatus == 10) {//10-考试进行中，根据enter来判断是否可以进入
            if (data.enter) {
                // Entry happens only from the notice dialog's callback, with type 12, the same
                // type the fallback branch uses without any dialog.
                ExamHelper.showExamNoticeDialog(getActivity(), mExamBean, () -> jump2Exam(mExamBean.id, mExamBean.title, 12));

            } else {
                ExamHelper.showDialogWithMsg(getContext(), "已超过进入考试截止时间，无法进入考试");
            }
        } else if (data.examStatus == 18) {//18-考试已结束，根据disableAnalysis来判断答案解析权限
            // For status 18, a disableAnalysis value outside 1 to 4 produces no action.
            if (data.disableAnalysis == 1) {//1-请等待老师批改
                ExamHelper.showDialogWithMsg(getActivity(), "请等待老师批改");
            } else if (data.disableAnalysis == 2) {//2-可以查看成绩详情
                ScoreDetailActivity.startActivity(getActivity(), mExamBean.id);
            } else if (data.disableAnalysis == 3) {//3-请在考试结束后查看答案
                ExamHelper.showDialogWithMsg(getActivity(), "请在考试结束后查看答案");
            } else if (data.disableAnalysis == 4) {//4-请在老师批改后查看答案
                ExamHelper.showDialogWithMsg(getActivity(), "请在老师批改后查看答案");
            }
        } else if (data.examStatus == 44) {//44-考试已超过截止时间，根据stipulate来判断是否可以进入
            // For status 44, any combination other than stipulate 0 with enter true produces no
            // action.
            if (data.stipulate == 0 && data.enter) {//非补交
                ExamHelper.showDialogWithMsg(getActivity(), "已超过截止时间，禁止进入考试！");
            }
        } else if (data.examStatus == 52) {//52-考试已超过考试批改截止时间，根据stipulate来判断是否可以进入
            if (data.stipulate == 0) {//非补交
                ExamHelper.showDialogWithMsg(getActivity(), "已超过截止时间，禁止进入考试！");
            } else if (data.stipulate == 1) {//可补交，根据disableAnalysis来判断权限
                if (data.disableAnalysis == 1) {//1-禁止查看试卷
                    ExamHelper.showDialogWithMsg(getActivity(), "本场考试禁止查看试卷");
                } else if (data.disableAnalysis == 2) {//2-可以查看成绩详情
                    ScoreDetailActivity.startActivity(getActivity(), mExamBean.id);
                } else if (data.disableAnalysis == 3) {//3-进入试卷
                    jump2Exam(mExamBean.id, mExamBean.title, 14);
                } else if (data.disableAnalysis == 4) {//4-请在老师批改后查看成绩
                    ExamHelper.showDialogWithMsg(getActivity(), "请在老师批改后查看成绩");
                }
            } else if (data.stipulate == 2) {//无条件补交
                jump2Exam(mExamBean.id, mExamBean.title, 14);
            }
        } else if (data.examStatus == 84) {//84-考试在补交期，根据stipulate来判断是否可以进入
            // Under status 84 only stipulate 1 acts; any disableAnalysis other than 1 opens the
            // paper with type 14.
            if (data.stipulate == 1) {//1-可补交
                if (data.disableAnalysis == 1) {//1-禁止查看试卷
                    ExamHelper.showDialogWithMsg(getActivity(), "本场考试禁止查看试卷");
                } else {
                    jump2Exam(mExamBean.id, mExamBean.title, 14);
                }
            }
        } else {
            // Any status not listed above opens the exam directly with type 12 and skips the
            // notice dialog.
            jump2Exam(mExamBean.id, mExamBean.title, 12);
        }
    }

    private void jump2Exam() {
    }

    /**
     * Every exam entry path ends here; the type number is passed to QuestionEntity unchanged.
     */
    private void jump2Exam(int id, String name, int type) {
        QuestionEntity questionEntity = new QuestionEntity(id, name, type);
        ExamQuestionActivity.startActivity(getActivity(), questionEntity);
    }
}
