/*
 * Runs a question session: it loads a question list for the QuestionEntity passed in the intent,
 * shows one QuestionFragment per question in a ViewPager, and keeps a bottom bar and an optional
 * answer-sheet dialog in step with the current page. Loading goes through a presenter chosen by
 * entity.type, and the success callbacks funnel into building sheetBeans and then the fragments.
 * Fragments report back over EventBus, filling questionBeanMap and the user's answers.
 * currQuestionPos is the shared cursor that page changes, saves, collect actions and answer
 * updates all read. Submitting, redoing and collecting are confirmed in dialogs and handled by
 * lazily created presenters attached to this activity.
 */
package com.zennotro.doctor.ui.activity.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.collect.CollectContract;
import com.zennotro.doctor.contract.match.MatchQuestionContract;
import com.zennotro.doctor.contract.question.DoQuestionAgainContract;
import com.zennotro.doctor.contract.question.PracticeContract;
import com.zennotro.doctor.contract.question.QuestionContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.manage.AiHelper;
import com.zennotro.doctor.manage.LearnLogHelper;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.match.MatchQuestionPresenter;
import com.zennotro.doctor.presenter.question.DoQuestionAgainPresenter;
import com.zennotro.doctor.presenter.question.PracticePresenter;
import com.zennotro.doctor.presenter.question.QuestionPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.ui.fragment.question.QuestionFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.question.AnswerSheetDialog;
import com.zennotro.doctor.widget.question.QuestionBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements six presenter view contracts so each lazily created presenter can call back into this
 * activity; the base class's mPresenter slot holds the QuestionPresenter.
 */
public class QuestionActivity extends BaseMvpActivity<QuestionPresenter> implements QuestionContract.View, PracticeContract.View, MatchQuestionContract.View, CollectContract.View, DoQuestionAgainContract.View, LearnContract.View {

    private ViewPager viewPager;
    private QuestionBottomView bottomView;
    private AnswerSheetDialog sheetDialog;

    /**
     * Set from the intent extra in getIntentValue; later callbacks overwrite its libId, dailyId,
     * uuid and canShowRightAnswer, and the same object is put into every fragment's arguments.
     */
    public QuestionEntity entity;
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Latest QuestionBean per page position, filled only by "question_info" events from the
     * fragments; initQuestionInfo and answer updates skip a page that has no entry yet.
     */
    private final Map<Integer, QuestionBean> questionBeanMap = new HashMap<>();

    /**
     * One answer-sheet entry per question, with index equal to page position, built alongside
     * questionIDs and handed by reference to the bottom bar and the answer-sheet dialog.
     */
    private final List<AnswerSheetBean> sheetBeans = new ArrayList<>();
    private List<QuestionBean> questionIDs;
    /**
     * Makes the start-page scan keep only the first matching question.
     */
    private boolean isPickLastNotQuestion = false;
    /**
     * Page the user is on; saves, collect toggles and answer updates all read it, so it must be
     * moved before those run.
     */
    private int currQuestionPos = 0;
    private PracticePresenter practicePresenter;
    /**
     * Starts false; only onPracticeStatusSuccess sets it true, and it goes false once the set is
     * submitted or found already handed in. For sets that never get a practice-status result,
     * checkAndSaveAnswer therefore never saves.
     */
    private boolean canSaveAnswer;
    private CollectPresenter collectPresenter;
    private DoQuestionAgainPresenter againPresenter;
    private MatchQuestionPresenter matchQuestionPresenter;
    private LearnPresenter learnPresenter;

    /**
     * The entity travels as a Serializable extra under the same key getIntentValue reads back.
     */
    public static void startActivity(Activity mContext, QuestionEntity entity) {
        Intent intent = new Intent(mContext, QuestionActivity.class);
        intent.putExtra("QuestionEntity", entity);
        mContext.startActivity(intent);
    }

    private void getIntentValue() {
        entity = (QuestionEntity) getIntent().getSerializableExtra("QuestionEntity");
        if (entity == null) {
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
        //防止截屏或者录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setLightMode();
        getIntentValue();
        checkAndShowFloatingView(false);
        // In redo and submit modes the back arrow saves the current answer before closing; in the
        // plain mode no back listener is set here.
        if (entity.canDoAgain) {
            initQuestionTopBtnView("重刷", "确认重刷练习吗？", 2);
            titleBar.getIvBack().setOnClickListener(view -> {
                checkAndSaveAnswer();
                finish();
            });
        } else if (entity.isNeedSubmit()) {
            initQuestionTopBtnView("提交", "确认提交测试/作业吗？", 1);
            titleBar.getIvBack().setOnClickListener(view -> {
                checkAndSaveAnswer();
                finish();
            });
        } else {
            titleBar.initHead(entity.name);
        }
        viewPager = findViewById(R.id.viewPager);
        bottomView = findViewById(R.id.bottomView);
        initViewPager();
    }

    private void checkAndShowFloatingView(boolean canShow) {
        AiHelper.checkAndShowFloatingView(this, canShow);
    }

    /**
     * Puts a right-hand button in the title bar that opens a confirm dialog; flag 1 submits the
     * test and flag 2 starts a redo. onSubmitTestSuccess and onPracticeStatusSuccess call it again
     * with flag 2 to switch to redo mode.
     */
    private void initQuestionTopBtnView(String title, String msg, int flag) {
        titleBar.initHeadWithThemeRightBtn(entity.name, title, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                new CommonDialog(QuestionActivity.this)
                        .setTitle("提示")
                        .setMessage(msg)
                        .setConfirmText("确定")
                        .setConfirmListener(v -> {
                            if (flag == 1) {
                                saveAnswer();
                                // The current page's answer is saved first; the 300 ms delay lets
                                // that save start before the submission request is sent.
                                new Handler().postDelayed(() -> getQuestionPresenter().submitTest(entity.libId, entity.type), 300);
                            } else if (flag == 2) {
                                doQuestionAgain();
                            }
                        })
                        .setCancelText("取消").show();
            }
        });
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves currQuestionPos, the bottom bar, any open answer sheet and the fragment's
                // contents to the newly selected page.
                currQuestionPos = position;
                bottomView.initPositionView(position);
                bottomView.initCollectStatusView(position);//切换题目时初始化对应的收藏状态
                if (sheetDialog != null) {
                    sheetDialog.initPositionView(position);
                }
                initQuestionInfo(position);
            }

            // State 1 is ViewPager's dragging state. At that moment currQuestionPos still points
            // at the page being left, so checkAndSaveAnswer saves that page's answer before
            // onPageSelected moves the cursor.
            @Override
            public void onPageScrollStateChanged(int state) {
                //state=1：开始拖动
                if (state == 1) {//开始滑动的时候
                    //隐藏软件盘
                    KeyBoardUtil.hideSoftKeyboard(QuestionActivity.this);
                    //检查是否保存答案
                    checkAndSaveAnswer();
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadQuestion();
    }

    /**
     * Each type picks its own request. Types 1, 2 and 19 first ask for the practice status and
     * fetch questions in onPracticeStatusSuccess; types 45 to 47 first ask for a uuid and fetch in
     * onUuidSuccess; any type not listed falls back to getQuestionIDs(libId, type). The loading
     * view shown here is hidden in initFragment or replaced by the empty view.
     */
    private void loadQuestion() {
        emptyDataView.showLoading();
        if (entity.type == 1 ||
                entity.type == 2) {
            getPracticePresenter().getPracticeStatus(entity.libId);
        } else if (entity.type == 4) {
            getQuestionPresenter().getQuestionIDs(entity.catalogId, entity.type);
        } else if (entity.type == 5) {//错题本
            if (entity.errorQuestionType == 8) {
                //每日一练
                getQuestionPresenter().getDailyWrongQuestionIds(entity.dailyId);
            } else {
                getQuestionPresenter().getWrongQuestionIDs(entity.libId, entity.catalogId, entity.errorQuestionType);
            }
        } else if (entity.type == 6) {
            //收藏的题目做题
            getQuestionPresenter().getCollectQuestionIDs(entity.libId, entity.catalogId, entity.type);
        } else if (entity.type == 19) {
            getPracticePresenter().getPracticeStatus(entity.libId);
        } else if (entity.type == 44) {
            //单元闯关
            getQuestionPresenter().getQuestionIDs(entity.chapterIds, entity.isOrder, entity.count);
        } else if (entity.type == 45 || entity.type == 46 || entity.type == 47) {
            //竞赛：先获取试卷唯一标识uuid
            getMatchQuestionPresenter().getUuid();
        } else if (entity.type == 999) {
            getQuestionPresenter().getDailyQuestionIDs(entity.dailyId);
        } else {
            getQuestionPresenter().getQuestionIDs(entity.libId, entity.type);
        }
    }

    /**
     * Must run after sheetBeans is built, since the bottom bar is given that list.
     */
    private void initBottomView() {
        bottomView.setCanShowRightAnswer(entity.canShowRightAnswer);
        bottomView.initData(entity.type, sheetBeans);
        bottomView.init(new QuestionBottomView.Callback() {
            @Override
            public void onCollect(boolean isCollect) {
                // Toggling collect sets the flag on the bean at currQuestionPos in questionIDs,
                // then sends the matching request.
                if (CollectionUtil.isNotEmpty(questionIDs)) {
                    QuestionBean questionBean = questionIDs.get(currQuestionPos);
                    questionBean.collected = isCollect;
                    collect(isCollect, questionBean.getQuestionId());
                }
            }

            @Override
            public void onShowSheet(int pos, List<AnswerSheetBean> sheetData) {
                //显示答题卡
                showAnswerSheet(pos, sheetData);
            }
        });
        bottomView.show();
    }


    /**
     * A new dialog is built on each call and stored in sheetDialog, so page changes update the
     * most recently opened sheet.
     */
    private void showAnswerSheet(int currQuestionPos, List<AnswerSheetBean> sheetData) {
        sheetDialog = new AnswerSheetDialog(this, R.style.dialog);
        sheetDialog.setType(entity.type);
        sheetDialog.initPositionView(currQuestionPos);
        sheetDialog.setCanShowRightAnswer(entity.canShowRightAnswer);
        sheetDialog.initData(currQuestionPos, sheetData, new AnswerSheetDialog.AnswerSheetCallback() {

            @Override
            public void onQuestionAgain() {
                doQuestionAgain();
            }

            @Override
            public void onQuestionPos(AnswerSheetBean sheetBean) {
                // setCurrentItem reports no selection when the page is unchanged, so
                // initQuestionInfo is called directly to refresh the page in either case.
                viewPager.setCurrentItem(sheetBean.pos);
                initQuestionInfo(sheetBean.pos);
            }

            @Override
            public void onDismiss() {

            }
        });
        sheetDialog.show();
    }

    /**
     * Refreshes a page's fragment from questionBeanMap; it returns quietly when no fragments exist
     * or that page has not yet reported its question. If the bean has no answer of its own, it
     * takes the userAnswer of the answer-sheet entry at the same index.
     */
    private void initQuestionInfo(int pos) {
        if (CollectionUtil.isEmpty(mFragmentList)) return;
        QuestionFragment fragment = (QuestionFragment) mFragmentList.get(pos);
        QuestionBean questionBean = questionBeanMap.get(pos);
        if (fragment == null || questionBean == null) return;
        AnswerSheetBean answerSheetBean = sheetBeans.get(pos);
        if (CollectionUtil.isEmpty(questionBean.userAnswer)) {
            questionBean.userAnswer = answerSheetBean.userAnswer;
        }
        fragment.setCanShowRightAnswer(entity.canShowRightAnswer);
        fragment.initViewData(questionBean);
        fragment.initAnswerViewData(questionBean);
    }

    /**
     * Builds one fragment per question, each given the question, the entity and its index as
     * arguments. The pager starts on page 0 and after 1000 ms jumps to currQuestionPos, which the
     * earlier scan may have moved; the loading view is hidden at 1300 ms, after the jump. With an
     * empty list the adapter is still set, with no pages.
     */
    private void initFragment(List<QuestionBean> dataList) {
        if (CollectionUtil.isNotEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("QuestionBean", dataList.get(i));
                bundle.putSerializable("QuestionEntity", entity);
                bundle.putInt("pos", i);
                QuestionFragment fragment = new QuestionFragment();
                fragment.setArguments(bundle);
                mFragmentList.add(fragment);
            }
        }
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        // Debug builds keep one page on each side alive, release builds three.
        viewPager.setOffscreenPageLimit(Constants.isDebug ? 1 : 3);
        viewPager.setCurrentItem(0);
        new Handler().postDelayed(() -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(currQuestionPos);
            }
        }, 1000);

        new Handler().postDelayed(() -> {
            if (emptyDataView != null) {
                emptyDataView.hide();
            }
        }, 1300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "question_info":
                //从fragment传回来的最新题目
                QuestionBean questionBean = (QuestionBean) eventCenter.getData();
                if (questionBean != null) {
                    // Stored under the position the fragment reports, and the type title is worked
                    // out against the whole question list.
                    questionBeanMap.put(questionBean.pos, questionBean);
                    questionBean.typeTitle = QuestionHelper.getQuestionTypeTitle(questionBean, questionIDs);
                }
                break;
            case "question_answer":
                UserAnswer answer = (UserAnswer) eventCenter.getData();
                // A missing payload stops here; otherwise the answer goes to the page at
                // currQuestionPos, not to a position carried in the event.
                if (answer == null) return;
                //获取用户答案，答案可为null
                QuestionBean qb = questionBeanMap.get(currQuestionPos);
                if (qb != null) {
                    qb.userAnswer = answer.userAnswer;
                }
                AnswerSheetBean bean = sheetBeans.get(currQuestionPos);
                if (bean != null) {
                    bean.userAnswer = answer.userAnswer;
                }
                break;
            case "refresh_question"://更新答案卡的状态
                AnswerSheetBean sheetBean = (AnswerSheetBean) eventCenter.getData();
                if (sheetBean != null) {
                    if (CollectionUtil.isNotEmpty(sheetBeans)) {
                        // The entry at the reported position takes the new state through copy, so
                        // the bottom bar and dialog keep holding the same object.
                        sheetBeans.get(sheetBean.pos).copy(sheetBean);
                    }
                    bottomView.refresh(sheetBean.pos, sheetBeans);
                }
                break;
            case "refresh_answer_sheet"://更新所有答案卡状态
                // Rebuilds every entry from questionIDs, then gives the bottom bar the new entries
                // and opens a fresh answer sheet on the current question.
                sheetBeans.clear();
                for (int i = 0; i < questionIDs.size(); i++) {
                    QuestionBean questionBean2 = questionIDs.get(i);
                    sheetBeans.add(new AnswerSheetBean(i, questionBean2));
                }
                bottomView.initData(entity.type, sheetBeans);
                showAnswerSheet(currQuestionPos, sheetBeans);
                break;
            case "next_question":
                // Advances one page; on the last page the cursor is put back and nothing else
                // happens. With 5 pages and the cursor at 4, it becomes 5, equals the size and
                // returns to 4.
                currQuestionPos = currQuestionPos + 1;
                if (mFragmentList.size() == currQuestionPos) {
                    currQuestionPos = currQuestionPos - 1;
                    return;
                }
                // Besides moving the pager, updates the sheet and bottom bar directly and
                // refreshes the right and wrong counts.
                viewPager.setCurrentItem(currQuestionPos);
                if (sheetDialog != null) {
                    sheetDialog.initPositionView(currQuestionPos);
                }
                bottomView.initPositionView(currQuestionPos);
                bottomView.initCollectStatusView(currQuestionPos);
                bottomView.initRightOrErrorCountView(sheetBeans);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports a start and each pause a stop through the same LearnPresenter.
        learnReport(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
    }

    /**
     * The presenter is created and attached on first use and reused afterwards.
     */
    private void learnReport(boolean isStart) {
        //学习上报
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(isStart);
    }

    /**
     * Asks only the fragment at currQuestionPos to submit and check its answer; other pages are
     * not touched.
     */
    private void saveAnswer() {
        if (CollectionUtil.isEmpty(mFragmentList)) return;
        QuestionFragment fragment = (QuestionFragment) mFragmentList.get(currQuestionPos);
        if (fragment != null) {
            fragment.submitAndCheckAnswer();
        }
    }

    /**
     * Picks the redo request by type: 6, 8, 9 and 10 call collectQuestionDoAgain with libId and
     * type, 1, 2 and 19 call practiceDoAgain with libId, and any other type calls doQuestionAgain
     * with libId and catalogId.
     */
    private void doQuestionAgain() {
        if (entity == null) return;
        switch (entity.type) {
            case 6:
                getAgainPresenter().collectQuestionDoAgain(entity.libId, entity.type);
                break;
            case 8:
            case 9:
            case 10:
                getAgainPresenter().collectQuestionDoAgain(entity.libId, entity.type);
                break;
            case 1:
            case 2:
            case 19:
                getPracticePresenter().practiceDoAgain(entity.libId);
                break;
            default:
                getAgainPresenter().doQuestionAgain(entity.libId, entity.catalogId);
                break;
        }
    }

    /**
     * Only the part before the first underscore is sent, so an id of 123_2 goes out as 123; the
     * subject type comes from QuestionHelper using both the entity type and errorQuestionType.
     */
    private void collect(boolean isCollect, String questionId) {
        //题目id带“_”时只取前段
        if (questionId.contains("_")) {
            questionId = questionId.split("_")[0];
        }
        int subjectType = QuestionHelper.getCollectType(entity.type, entity.errorQuestionType);
        if (collectPresenter == null) collectPresenter = new CollectPresenter();
        collectPresenter.attachView(this);
        if (isCollect) {
            collectPresenter.collect(entity.libId, questionId, subjectType);
        } else {
            collectPresenter.cancelCollect(entity.libId, questionId, subjectType);
        }
    }

    /**
     * Each presenter getter creates its presenter on first use and re-attaches it to this activity
     * on every call.
     */
    private PracticePresenter getPracticePresenter() {
        if (practicePresenter == null) {
            practicePresenter = new PracticePresenter();
        }
        practicePresenter.attachView(this);
        return practicePresenter;
    }

    private DoQuestionAgainPresenter getAgainPresenter() {
        if (againPresenter == null) {
            againPresenter = new DoQuestionAgainPresenter();
        }
        againPresenter.attachView(this);
        return againPresenter;
    }

    private MatchQuestionPresenter getMatchQuestionPresenter() {
        if (matchQuestionPresenter == null) {
            matchQuestionPresenter = new MatchQuestionPresenter();
        }
        matchQuestionPresenter.attachView(this);
        return matchQuestionPresenter;
    }

    /**
     * Fills the base class's mPresenter slot if it is empty.
     */
    private QuestionPresenter getQuestionPresenter() {
        if (mPresenter == null) {
            mPresenter = new QuestionPresenter();
        }
        mPresenter.attachView(this);
        return mPresenter;
    }


    @Override
    public void onCollectSuccess(String result) {
        // Tells other screens to reload their collected-question lists; the local collected flag
        // was already set before the request went out.
        EventBus.getDefault().post(new EventCenter("refresh_collect_question_list"));
    }

    @Override
    public void onCollectStateSuccess(boolean isCollect) {
    }

    @Override
    public void onDailyQuestionIDsSuccess(DailyQuestionBean result) {
        // Daily sets also replace the entity's libId and dailyId with the returned values before
        // the list is built; a null result or an empty list shows the empty view.
        if (result != null && !CollectionUtil.isEmpty(result.answerSituationList)) {
            entity.libId = result.libraryId;
            //每日id
            entity.dailyId = result.dailyId;
            questionIDs = result.answerSituationList;
            for (int i = 0; i < questionIDs.size(); i++) {
                QuestionBean questionBean = questionIDs.get(i);
                // When answers are hidden and the type is neither 5 nor 6, the start page becomes
                // the first question with status 1; statuses 2, 1, 1 give a start of 1. Otherwise
                // the start page stays where it was.
                if (!entity.canShowRightAnswer && entity.type != 5 && entity.type != 6) {
                    if (questionBean.status == 1 && !isPickLastNotQuestion) {
                        currQuestionPos = i;
                        isPickLastNotQuestion = true;
                    }
                }
                sheetBeans.add(new AnswerSheetBean(i, questionBean));
            }
            initBottomView();
            initFragment(questionIDs);
        } else {
            //没有题
            bottomView.hide();
            emptyDataView.setEmptyStr("暂无数据").show();
        }
    }

    @Override
    public void onQuestionIDsSuccess(List<QuestionBean> result) {
        // An empty result shows the empty view and resets the title bar to the plain title.
        if (CollectionUtil.isEmpty(result)) {
            //没有题
            bottomView.hide();
            emptyDataView.setEmptyStr("暂无数据").show();
            titleBar.initHead(entity.name);
            return;
        }
        // Runs the same start-page scan as the daily callback, appending sheet entries in question
        // order.
        questionIDs = result;
        for (int i = 0; i < questionIDs.size(); i++) {
            QuestionBean questionBean = questionIDs.get(i);
            if (!entity.canShowRightAnswer && entity.type != 5 && entity.type != 6) {
                if (questionBean.status == 1 && !isPickLastNotQuestion) {
                    currQuestionPos = i;
                    isPickLastNotQuestion = true;
                }
            }
            sheetBeans.add(new AnswerSheetBean(i, questionBean));
        }
        initBottomView();
        initFragment(questionIDs);
    }

    @Override
    public void onUuidSuccess(String uuid) {
        // The uuid is kept on the entity, then the type picks which match question list to fetch;
        // any other type fetches nothing.
        if (entity != null) {
            entity.uuid = uuid;
            switch (entity.type) {
                case 45:
                    getMatchQuestionPresenter().getMatchQuestionIds(entity.catalogId);
                    break;
                case 46:
                    getMatchQuestionPresenter().getMatchQuestionIds(entity.chapterIds, entity.isOrder, entity.count);
                    break;
                case 47:
                    getMatchQuestionPresenter().getMatchWrongQuestionIds(entity.matchId, entity.libId);
                    break;
            }
        }
    }

    @Override
    public void onMatchQuestionIdsSuccess(List<QuestionBean> result) {
        // A match list is handled exactly like an ordinary question list.
        onQuestionIDsSuccess(result);
    }

    @Override
    public void onMatchWrongQuestionIdsSuccess(List<QuestionBean> result) {
        onQuestionIDsSuccess(result);
    }

    /**
     * Type 19 posts a list refresh, opens the score screen and finishes. Every other type switches
     * to review mode: redo button, saving off, answers shown, and back to the first question. Type
     * 1 also sets the learn standard and posts the progress events first.
     */
    @Override
    public void onSubmitTestSuccess() {
        checkAndShowFloatingView(true);
        if (entity.type == 1) {
            //发事件刷新学习时长和学习进度
            LearnLogHelper.getInstance().setStandard(1);
            EventBus.getDefault().post(new EventCenter("refresh_courseware_test_learn_duration"));
            EventBus.getDefault().post(new EventCenter("courseware_study_progress", entity.libId));
        } else if (entity.type == 19) {
            EventBus.getDefault().post(new EventCenter("refresh_text_list"));
            QuestionViewScoreActivity.startActivity(this, entity.libId, entity.name, false, 20);
            finish();
            return;
        }
        //显示重刷
        initQuestionTopBtnView("重刷", "确认重做当前所有题目吗?", 2);
        //已提交的不能再保存
        canSaveAnswer = false;
        //已作答的都可以显示答案
        entity.canShowRightAnswer = true;
        bottomView.setCanShowRightAnswer(true);
        //更新答案显示
        EventBus.getDefault().post(new EventCenter("show_answer_key"));
        //回到第一题
        currQuestionPos = 0;
        viewPager.setCurrentItem(0);
        if (sheetDialog != null) {
            sheetDialog.initPositionView(0);
        }
        bottomView.initPositionView(0);
        bottomView.initCollectStatusView(0);
        bottomView.initRightOrErrorCountView(sheetBeans);
        // Called directly because setCurrentItem(0) reports no selection when the pager is already
        // on page 0.
        initQuestionInfo(0);
    }

    @Override
    public void onDoQuestionAgainSuccess(String result) {
        // Every sheet entry goes back to doStatus 1 and the bottom bar is rebuilt; the fragments
        // hear about it through the do_question_again event.
        if (CollectionUtil.isNotEmpty(sheetBeans)) {
            for (int i = 0; i < sheetBeans.size(); i++) {
                sheetBeans.get(i).doStatus = 1;
            }
            bottomView.initData(entity.type, sheetBeans);
        }
        EventBus.getDefault().post(new EventCenter("do_question_again"));
    }

    @Override
    public void onPracticeStatusSuccess(Integer result) {
        // Status 0 starts the practice and enables saving, and questions are fetched in
        // onPracticeStartSuccess. Status 2 or 4 opens a read-only review with answers and the redo
        // button. Any other status, or null, enables saving. In both non-zero cases type 19
        // fetches with libId alone and other types with libId and type.
        if (result != null && result == 0) {
            //未开始-开始考试
            checkAndShowFloatingView(false);
            canSaveAnswer = true;
            if (entity.type == 19) {
                getPracticePresenter().practiceStart(entity.libId);
            } else {
                getPracticePresenter().practiceStart(entity.libId, entity.type);
            }
        } else {
            if (result != null && (result == 2 || result == 4)) {
                //已经交卷展示答案解析，不可答题
                canSaveAnswer = false;
                //已作答的都可以显示答案
                entity.canShowRightAnswer = true;
                //显示重刷
                initQuestionTopBtnView("重刷", "确认重做当前所有题目吗?", 2);
                checkAndShowFloatingView(true);
            } else {
                checkAndShowFloatingView(false);
                canSaveAnswer = true;
            }
            if (entity.type == 19) {
                getQuestionPresenter().getQuestionIDs(entity.libId);
            } else {
                getQuestionPresenter().getQuestionIDs(entity.libId, entity.type);
            }
        }
    }

    /**
     * Fetches with libId and type for every type, including 19.
     */
    @Override
    public void onPracticeStartSuccess() {
        //获取题目
        getQuestionPresenter().getQuestionIDs(entity.libId, entity.type);
    }

    /**
     * The dialog's only button is confirm, which finishes the activity.
     */
    @Override
    public void onPracticeDoAgainSuccess() {
        checkAndShowFloatingView(false);
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage("重刷成功！")
                .setConfirmText("知道了")
                .setConfirmListener(view -> finish())
                .setCanCancel(false)
                .hideClose()
                .hideCancel()
                .show();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Wrong-question sessions (type 5) ask for their list to be reloaded each time this screen
        // stops.
        if (entity.type == 5) {
            EventBus.getDefault().post(new EventCenter("refresh_course_error_question_list"));
        }
    }

    @Override
    public void onBackPressed() {
        // The save runs after the default back handling.
        super.onBackPressed();
        checkAndSaveAnswer();
    }

    /**
     * Saves only when the entity needs submission and onPracticeStatusSuccess has enabled saving.
     */
    private void checkAndSaveAnswer() {
        if (entity.isNeedSubmit() && canSaveAnswer) {
            saveAnswer();
        }
    }
}
