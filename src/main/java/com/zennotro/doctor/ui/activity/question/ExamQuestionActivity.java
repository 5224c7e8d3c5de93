/*
 * Runs a question session for an exam: it loads the question list through ExamQuestionPresenter,
 * builds one QuestionExamFragment per question inside a ViewPager, and keeps a list of
 * answer-sheet entries and a position-keyed map of loaded question details matched to the page
 * shown. Fragments and other screens report back through EventBus codes such as "question_answer",
 * "question_info" and "next_question", which update that shared state and persist answers through
 * ExamHelper. For type 12, a countdown is fetched after the list loads; it sets isExam and drives
 * automatic submission. isTopActivity, toggled in onResume and onPause, decides whether timer
 * dialogs are shown directly or forwarded as events.
 */
package com.zennotro.doctor.ui.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.Structure;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.question.ExamQuestionContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.ExamCountdownBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.manage.ExamHelper;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.question.ExamQuestionPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.ui.fragment.question.QuestionExamFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.question.ExamAnswerSheetDialog;
import com.zennotro.doctor.widget.question.QuestionBottomView;
import com.zennotro.doctor.widget.question.QuestionTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试卷
 */
public class ExamQuestionActivity extends BaseMvpActivity<ExamQuestionPresenter> implements ExamQuestionContract.View,
        LearnContract.View {
    private ViewPager viewPager;
    private final List<Fragment> mFragmentList = new ArrayList<>();//fragment集合
    private QuestionBottomView bottomView;
    /**
     * Index of the page treated as current; set by page selection, "next_question", and the
     * resume-point search, and read by saveAnswer and "question_answer".
     */
    private int currQuestionPos;
    private QuestionTopView topView;
    private QuestionEntity entity;
    /**
     * Filled only by "question_info" events, so positions whose details have not arrived yet make
     * initQuestionInfo return early.
     */
    private final Map<Integer, QuestionBean> questionBeanMap = new HashMap<>();
    /**
     * One entry per loaded question in load order, so an entry's index equals its pager position.
     */
    private final List<AnswerSheetBean> sheetBeans = new ArrayList<>();
    private List<QuestionBean> questionIDs;
    private LearnPresenter learnPresenter;
    /**
     * Becomes true only when a positive countdown arrives; while true, back navigation asks for
     * confirmation instead of closing.
     */
    private boolean isExam;
    private ExamAnswerSheetDialog sheetDialog;
    /**
     * Recorded by summitExam so onSubmitExam can skip the success dialog after a timed or expired
     * finish.
     */
    private boolean isExamFinish;
    /**
     * Guarantees that only the first question with status 1 chooses the starting page.
     */
    private boolean isPickLastNotQuestion = false;
    private boolean isTopActivity = true;


    /**
     * The entity travels as a Serializable extra under the class's simple name, the same key
     * getIntentValue reads.
     */
    public static void startActivity(Activity activity, QuestionEntity entity) {
        Intent intent = new Intent(activity, ExamQuestionActivity.class);
        intent.putExtra(QuestionEntity.class.getSimpleName(), entity);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        entity = (QuestionEntity) getIntent().getSerializableExtra(QuestionEntity.class.getSimpleName());
        if (null == entity) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防止截屏、录屏、后台显示页面
        setLightMode();
        // Must run before initHead, which dereferences entity.
        getIntentValue();
        initHead();


        viewPager = findViewById(R.id.viewPager);
        topView = findViewById(R.id.questionTopView);
        bottomView = findViewById(R.id.bottomView);
        initViewPager();
    }

    private void initHead() {
        // Type 12 hides correct answers, adds a submit button and overrides the back icon; every
        // other type shows answers under a plain title. The flag set here is later copied into the
        // bottom view, the sheet dialog and every fragment.
        if (entity.type == 12) {
            entity.canShowRightAnswer = false;
            titleBar.initHeadWithThemeRightBtn(entity.name, "提交", new TitleBarCallback() {
                @Override
                public void onRightClick() {
                    // The current page's answer is saved before the confirmation, so it is
                    // captured even if the user cancels; confirming submits with isExamFinish
                    // false so the success dialog appears.
                    saveAnswer();
                    ExamHelper.showSubmitExamDialog(ExamQuestionActivity.this, () -> summitExam(false));
                }
            });
            // Mirrors onBackPressed so both back paths behave the same.
            titleBar.getIvBack().setOnClickListener(view ->{
                if (isExam) {
                    saveAnswer();
                    ExamHelper.showBackExamDialog(ExamQuestionActivity.this, () -> summitExam(false));
                } else {
                    finish();
                }
            });
        } else {
            entity.canShowRightAnswer = true;
            titleBar.initHead(entity.name);
        }
    }

    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currQuestionPos = position;
                bottomView.initPositionView(position);
                bottomView.initCollectStatusView(position);
                if (null != sheetDialog) {
                    sheetDialog.initPositionView(position);
                }
                //初始化问题详情
                initQuestionInfo(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Saving at drag start, while currQuestionPos still points at the page being left,
                // captures the right answer; by onPageSelected the position has already moved on.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    KeyBoardUtil.hideSoftKeyboard(ExamQuestionActivity.this);
                    // Types 14 and 15 never save answers here, in the sheet jump, or on load.
                    if (entity.type != 15 &&
                            entity.type != 14) {
                        saveAnswer();
                    }
                }
            }
        });
    }

    private void initBottomView() {
        bottomView.setCanShowRightAnswer(entity.canShowRightAnswer);
        bottomView.initData(entity.type, sheetBeans);
        bottomView.init(new QuestionBottomView.Callback() {
            @Override
            public void onShowSheet(int pos, List<AnswerSheetBean> sheetBeans) {
                showAnswerSheet(pos, sheetBeans);
            }

            @Override
            public void onCollect(boolean isAdd) {

            }
        });
        bottomView.show();
    }


    /**
     * Each opening builds a new dialog and replaces the stored reference, so onPageSelected and
     * "next_question" only move the newest one.
     */
    private void showAnswerSheet(int pos, List<AnswerSheetBean> sheetBeans) {
        sheetDialog = new ExamAnswerSheetDialog(ExamQuestionActivity.this, R.style.dialog);
        sheetDialog.setType(entity.type);
        sheetDialog.initPositionView(pos);
        sheetDialog.setCanShowRightAnswer(entity.canShowRightAnswer);

        sheetDialog.initData(pos, sheetBeans, new ExamAnswerSheetDialog.AnswerSheetCallback() {
            @Override
            public void onQuestionPos(AnswerSheetBean bean) {
                if (entity.type != 15 &&
                        entity.type != 14) {
                    // Saved before jumping for the same reason as in the drag handler.
                    saveAnswer();
                }
                viewPager.setCurrentItem(bean.pos);
                // Called directly because ViewPager fires no selection callback when the chosen
                // entry is already the current page.
                initQuestionInfo(bean.pos);
            }

            @Override
            public void onDismiss() {

            }
        });
        sheetDialog.show();
    }


    private void initQuestionInfo(int position) {
        // Fragments exist only after the question list loads, so earlier page events do nothing.
        if (CollectionUtil.isEmpty(mFragmentList)) {
            return;
        }
        QuestionExamFragment fragment = (QuestionExamFragment) mFragmentList.get(position);
        QuestionBean bean = questionBeanMap.get(position);
        if (null == fragment || null == bean) {
            return;
        }

        AnswerSheetBean sheetBean = sheetBeans.get(position);
        // If the loaded details carry no answer, the sheet entry's answer, kept current by
        // "question_answer" events and by stored answers found at load, is shown instead.
        if (CollectionUtil.isEmpty(bean.userAnswer)) {
            bean.userAnswer = sheetBean.userAnswer;
        }

        fragment.setCanShowRightAnswer(entity.canShowRightAnswer);
        fragment.initViewData(bean);
    }


    private void initFragment(List<QuestionBean> beans) {
        if (CollectionUtil.isNotEmpty(beans)) {
            for (int i = 0; i < beans.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(QuestionBean.class.getSimpleName(), beans.get(i));
                // The index given to each fragment matches its sheet entry and map key.
                bundle.putInt("pos", i);
                bundle.putInt("examId", entity.examId);
                bundle.putInt("type", entity.type);
                bundle.putBoolean("canShowRightAnswer", entity.canShowRightAnswer);
                QuestionExamFragment fragment = new QuestionExamFragment();
                fragment.setArguments(bundle);
                mFragmentList.add(fragment);
            }
        }
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        // Keeps 1 page on each side alive in debug builds and 3 otherwise, so up to 7 fragments
        // may hold views at once.
        int limit = Constants.isDebug ? 1 : 3;
        viewPager.setOffscreenPageLimit(limit);
        // The pager starts at 0 and one second later jumps to currQuestionPos; for example, if the
        // third question is the first with status 1, currQuestionPos is 2 and the pager moves to
        // index 2.
        viewPager.setCurrentItem(0);
        //延时跳转到当前题目位置
        new Handler().postDelayed(() -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(currQuestionPos);
            }
        }, 1000);

        // The loading view is hidden 300 ms after that jump.
        new Handler().postDelayed(() -> {
            if (emptyDataView != null) {
                emptyDataView.hide();
            }
        }, 1300);

    }


    /**
     * Delegates to the fragment at currQuestionPos; if the list is empty nothing is saved.
     */
    private void saveAnswer() {
        if (CollectionUtil.isEmpty(mFragmentList)) {
            return;
        }
        QuestionExamFragment fragment = (QuestionExamFragment) mFragmentList.get(currQuestionPos);
        if (null != fragment) {
            fragment.submitAndCheckAnswer();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        switch (center.getCode()) {
            case "next_question"://下一题
                // At the last question, for example size 5 and position 4, the increment gives 5,
                // which equals the size, so the position is restored to 4 and nothing moves.
                currQuestionPos = currQuestionPos + 1;
                int size = mFragmentList.size();
                if (currQuestionPos == size) {
                    currQuestionPos = currQuestionPos - 1;
                    return;
                }

                // Besides selecting the page, this branch also refreshes the right and wrong
                // counts on the bottom view.
                viewPager.setCurrentItem(currQuestionPos);
                if (null != sheetDialog) {
                    sheetDialog.initPositionView(currQuestionPos);
                }
                bottomView.initPositionView(currQuestionPos);
                bottomView.initCollectStatusView(currQuestionPos);
                bottomView.initRightOrErrorCountView(sheetBeans);
                break;
            case "question_answer":
                //保存或更新题目答案
                UserAnswer answer = (UserAnswer) center.getData();
                if (null == answer) {
                    return;
                }
                QuestionBean questionBean = questionBeanMap.get(currQuestionPos);
                if (null != questionBean) {
                    // The stored answer is keyed by exam ID and the question ID found at the
                    // answer's own position.
                    String questionId = questionIDs.get(answer.pos).questionId;
                    ExamHelper.saveUserAnswer(entity.examId, questionId, answer);
                    questionBean.userAnswer = answer.userAnswer;
                }

                AnswerSheetBean sheetBean = sheetBeans.get(currQuestionPos);
                if (null != sheetBean) {
                    sheetBean.userAnswer = answer.userAnswer;
                    // Marks the sheet entry with status 999, the same value used for questions
                    // restored from stored answers at load.
                    sheetBean.doStatus = 999;
                }
                break;
            case "must_submit":
                // The exam list is told to refresh before this screen closes.
                EventBus.getDefault().post(new EventCenter("refresh_exam_list"));
                finish();
                break;
            case "exam_finish": //考试完成
                finish();
                break;
            case "question_info":
                QuestionBean questionInfo = (QuestionBean) center.getData();
                if (null != questionInfo) {
                    // Details are stored even when the title lookup below comes back empty; only
                    // the type title stays unchanged then.
                    questionBeanMap.put(questionInfo.pos, questionInfo);
                    String questionIdTitle = QuestionHelper.fixQuestionTypeTitle(questionIDs, questionInfo.id);
                    if (ZMStringUtil.isEmpty(questionIdTitle)){
                        return;
                    }
                    boolean isShare = Structure.contain(questionInfo.type.getStructure(), Structure.share.getIndex());
                    boolean isContent = ZMStringUtil.isNotEmpty(questionInfo.content);
                    // For example, with lookup text "X", non-empty content and a structure
                    // containing share, the type title gains three spaces and "X题干并共用选项".
                    if (isContent && isShare) {
                        questionIdTitle = questionIdTitle + "题干并共用选项";
                    } else if (isContent) {
                        questionIdTitle = questionIdTitle + "题干";
                    } else if (isShare) {
                        questionIdTitle = questionIdTitle + "选项";
                    }
                    questionInfo.typeTitle = questionInfo.typeTitle + "   " + questionIdTitle;
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports true on resume and false on pause, so each visible stretch is bracketed by a
        // pair of reports.
        learnReport(true);
        isTopActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
        isTopActivity = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void learnReport(boolean isReport) {
        // Created and attached once, on the first report.
        if (null == learnPresenter) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(isReport);
    }


    private ExamQuestionPresenter getQuestionPresenter() {
        // Created if absent and attached again on every call.
        if (null == mPresenter) {
            mPresenter = new ExamQuestionPresenter();
        }
        mPresenter.attachView(this);
        return mPresenter;
    }


    @Override
    protected void initData() {
        emptyDataView.showLoading();
        // Type 15 requests a different ID list, types 12 and 14 the regular one; any other type
        // sends no request and leaves the loading view showing.
        if (entity.type == 15) { //错题

            getQuestionPresenter().getExamQuestionErrorIDs(entity.examId);

        } else if (entity.type == 12 ||
                entity.type == 14) {

            getQuestionPresenter().getExamQuestionIDs(entity.examId);

        }

    }


    private void summitExam(boolean isExamFinish) {
        this.isExamFinish = isExamFinish;
        // The flag is stored before the request so onSubmitExam can read it when the reply
        // arrives.
        getQuestionPresenter().submitExam(entity.examId);
    }


    @Override
    public void onExamQuestionIDsSuccess(List<QuestionBean> beans) {
        // An empty list hides the bottom bar and shows an empty message, and no fragments are
        // built.
        if (CollectionUtil.isEmpty(beans)) {
            bottomView.hide();
            emptyDataView.setEmptyStr("暂无数据").show();
            return;
        }

        if (entity.type == 12) {
            // Requested before the list is processed; the reply arrives separately through
            // onExamCountdownSuccess.
            getQuestionPresenter().getExamCountdown(entity.examId);
        }
        questionIDs = beans;
        for (int i = 0; i < questionIDs.size(); i++) {
            QuestionBean bean = questionIDs.get(i);
            if (entity.type != 15 && entity.type != 14) {
                // A stored answer sets status 999, so a question answered earlier is never picked
                // as the starting page even if its status was 1.
                UserAnswer answer = ExamHelper.getUserAnswer(entity.examId, bean.questionId);
                if (null != answer) {
                    bean.status = 999;
                    bean.userAnswer = answer.userAnswer;
                }
                if (bean.status == 1 && !isPickLastNotQuestion) {
                    currQuestionPos = i;
                    isPickLastNotQuestion = true;
                }
            }
            // Every question gets a sheet entry whatever the type.
            sheetBeans.add(new AnswerSheetBean(i, bean));
        }
        // The bottom view receives sheetBeans before the fragments are built.
        initBottomView();
        initFragment(questionIDs);
    }

    @Override
    public void onExamCountdownSuccess(ExamCountdownBean bean) {
        if (null == bean) {
            return;
        }
        // A non-positive countdown hides the submit button, clears isExam, submits as finished so
        // no success dialog appears, and shows a dialog that closes the screen.
        if (bean.getExamCountdown() <= 0) { //已过期
            titleBar.getTvRight().setVisibility(View.GONE);
            isExam = false;
            summitExam(true);
            ExamHelper.showExamFinishDialog(this, () -> finish());
            return;
        }

        isExam = true;
        topView.initExamCountdown(bean.getResidueTime(), new QuestionTopView.TitleExamBarListen() {
            @Override
            public void onExamCountdownFinish() {
                //自动保存
                saveAnswer();
                summitExam(true);
                // When another screen is on top, the dialog request is forwarded as an event
                // instead of being shown here.
                if (!isTopActivity) {
                    EventBus.getDefault().post(new EventCenter("time_out_dialog"));
                    return;
                }
                ExamHelper.showExamFinishDialog(ExamQuestionActivity.this, () -> finish());
            }

            @Override
            public void on3MinuteFinishTip() {
                // Same foreground rule as the countdown end, for the three-minute warning.
                if (!isTopActivity) {
                    EventBus.getDefault().post(new EventCenter("finish_tip_dialog"));
                    return;
                }
                ExamHelper.show3MinuteFinishDialog(ExamQuestionActivity.this);

            }
        });
    }

    @Override
    public void onSubmitExam() {
        // The refresh event is posted after every submission; only manual submissions show the
        // success dialog, which closes the screen.
        EventBus.getDefault().post(new EventCenter("refresh_exam_list"));
        //考试结束无需提示
        if (!isExamFinish) {
            ExamHelper.showExamSubmitSuccessDialog(ExamQuestionActivity.this, () -> finish());
        }

    }

    @Override
    public void onBackPressed() {
        // While the exam timer runs, back saves the current answer and asks for confirmation;
        // confirming submits with isExamFinish false.
        if (isExam) {
            saveAnswer();
            ExamHelper.showBackExamDialog(this, () -> summitExam(false));
        } else {
            super.onBackPressed();
        }
    }
}
