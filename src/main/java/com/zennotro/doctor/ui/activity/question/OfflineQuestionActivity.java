/*
 * Runs one offline practice session. initData asks the presenter for the question list.
 * onQuestionIDsSuccess restores locally saved answers, picks the start page and builds the answer
 * sheet, bottom bar and one fragment per question in a ViewPager. Fragments report back through
 * EventBus: "question_info" caches their QuestionBean by position, "question_answer" stores the
 * answer through OfflineTestHelper, and "next_question" moves the pager on. currQuestionPos is the
 * shared index into mFragmentList, sheetBeans and questionBeanMap, so saveAnswer must run before
 * it changes. The title bar button either submits every stored answer or switches the session into
 * redo mode.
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
import com.zennotro.doctor.commons.Structure;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.question.OfflineQuestionContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.DailyQuestionAnswerBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.manage.OfflineTestHelper;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.question.OfflineQuestionPresenter;
import com.zennotro.doctor.ui.fragment.question.OfflineQuestionFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.ZMStringUtil;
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
 * 线下习题答题
 */
public class OfflineQuestionActivity extends BaseMvpActivity<OfflineQuestionPresenter> implements OfflineQuestionContract.View, LearnContract.View {

    /**
     * Holds one OfflineQuestionFragment per entry of questionIDs, in the same order, so a list
     * index is also the pager position and the index into sheetBeans.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * 线下习题实体
     */
    public QuestionEntity entity;
    /**
     * 题目信息
     */
    private final Map<Integer, QuestionBean> questionBeanMap = new HashMap<>();
    /**
     * 线下习题ID列表
     */
    private List<QuestionBean> questionIDs;
    /**
     * 答题卡列表
     */
    private final List<AnswerSheetBean> sheetBeans = new ArrayList<>();

    /**
     * 当前习题
     */
    private int currQuestionPos;

    private ViewPager viewPager;
    /**
     * Shows the current position, the answer sheet entry point and the right/wrong counts, and is
     * refreshed from the pager and event handlers.
     */
    private QuestionBottomView bottomView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * The entity travels as a Serializable extra under the "QuestionEntity" key, the same key
     * getIntentValue reads back.
     */
    public static void startActivity(Activity activity, QuestionEntity entity) {
        Intent intent = new Intent(activity, OfflineQuestionActivity.class);
        intent.putExtra("QuestionEntity", entity);
        activity.startActivity(intent);
    }

    /**
     * Finishes the activity when no entity was passed in the intent.
     */
    private void getIntentValue() {
        entity = (QuestionEntity) getIntent().getSerializableExtra("QuestionEntity");
        if (entity == null) {
            finish();
        }
    }

    /**
     * Reads the live entity flag, which doQuestionAgain sets to false when redo mode starts.
     */
    public boolean isCanShowRightAnswer() {
        return entity.canShowRightAnswer;
    }

    private AnswerSheetDialog sheetDialog;

    /**
     * Set to true only by doQuestionAgain and never reset here; while true, initQuestionInfo
     * reloads each question's stored answer before showing it.
     */
    private boolean doAgainStatus;

    public boolean isDoAgainStatus() {
        return doAgainStatus;
    }

    /**
     * Returns null for a position until that page's fragment has posted its "question_info" event.
     */
    public QuestionBean getQuestionInfo(int pos) {
        return questionBeanMap.get(pos);
    }

    /**
     * Picks the title bar from the entity flags: answers not yet revealed gives a Submit button;
     * answers revealed with redo allowed gives a Redo button; otherwise only the name is shown.
     */
    @Override
    protected void initView() {
        //设置页面不能截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setLightMode();
        getIntentValue();
        if (!entity.canShowRightAnswer) {
            initQuestionTopBtnView("提交", "确认提交练习吗？");
        } else {
            //已完成显示 重刷按钮 可以重新刷题使用
            if (entity.canDoAgain) {
                initQuestionTopBtnView("重刷", "确认重刷练习吗？");
            } else {
                titleBar.initHead(entity.name);
            }
        }
        viewPager = findViewById(R.id.viewPager);
        bottomView = findViewById(R.id.bottomView);
        initViewPager();
    }

    /**
     * The button label decides what confirm does. "重刷" enters redo mode. Any other label first
     * hands the visible page's answer to its fragment, then collects the stored answers for all
     * questionIDs and submits them with practiceId and logId. Calling it again replaces the
     * earlier button, as doQuestionAgain does.
     */
    private void initQuestionTopBtnView(String btnSubmit, String message) {
        titleBar.initHeadWithThemeRightBtn(entity.name, btnSubmit, new TitleBarCallback() {
            @Override
            public void onRightClick() {
                CommonDialog commonDialog = new CommonDialog(OfflineQuestionActivity.this)
                        .setTitle("提示")
                        .setMessage(message)
                        .setConfirmText("确定")
                        .setConfirmListener(view -> {
                            if ("重刷".equals(btnSubmit)) {
                                doQuestionAgain();
                            } else {
                                saveAnswer();
                                List<DailyQuestionAnswerBean> answers = OfflineTestHelper.getAnswers(questionIDs, entity.logId, entity.practiceId);
                                getQuestionPresenter().submitOfflineQuestion(entity.practiceId, entity.logId, answers);
                            }
                        })
                        .setCancelText("取消");
                commonDialog.show();
            }
        });
    }

    /**
     * Keeps the bottom bar, an open answer sheet and the fragment's data in step with the selected
     * page.
     */
    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                currQuestionPos = pos;
                bottomView.initPositionView(pos);
                bottomView.initCollectStatusView(pos);
                if (sheetDialog != null) {
                    sheetDialog.initPositionView(pos);
                }
                initQuestionInfo(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the answer is saved as soon as a
                // drag starts, while currQuestionPos still points at the page being left.
                if (state == 1) {
                    KeyBoardUtil.hideSoftKeyboard(OfflineQuestionActivity.this);
                    //viewpager切换保存当前答案
                    saveAnswer();
                }
            }
        });
    }

    /**
     * Makes sure only the first question with status 1 chooses the start page in
     * onQuestionIDsSuccess.
     */
    private boolean isPickLastNotQuestion = false;

    /**
     * Must run after sheetBeans has been filled, because the bottom bar is initialised with that
     * list.
     */
    private void initBottomView() {
        bottomView.setCanShowRightAnswer(entity.canShowRightAnswer);
        bottomView.initData(entity.type, sheetBeans);
        bottomView.init(new QuestionBottomView.Callback() {
            @Override
            public void onShowSheet(int pos, List<AnswerSheetBean> list) {
                showAnswerSheet(pos, list);
            }

            @Override
            public void onCollect(boolean isCollection) {
            }
        });
        bottomView.show();
    }

    /**
     * Builds a new dialog on each call and keeps it in sheetDialog so later page changes can move
     * its highlighted position.
     */
    private void showAnswerSheet(int pos, List<AnswerSheetBean> list) {
        sheetDialog = new AnswerSheetDialog(this, R.style.dialog);
        sheetDialog.setType(entity.type);
        sheetDialog.initPositionView(pos);
        sheetDialog.setCanShowRightAnswer(entity.canShowRightAnswer);
        sheetDialog.initData(pos, list, new AnswerSheetDialog.AnswerSheetCallback() {
            @Override
            public void onQuestionAgain() {
                // The result arrives in onDoQuestionAgainSuccess, which does nothing.
                getQuestionPresenter().doOfflineQuestionAgain(entity.practiceId, entity.logId);
            }

            @Override
            public void onQuestionPos(AnswerSheetBean bean) {
                //切换指定题目
                saveAnswer();
                viewPager.setCurrentItem(bean.pos);
                initQuestionInfo(bean.pos);
            }

            @Override
            public void onDismiss() {
            }
        });
        sheetDialog.show();
    }

    /**
     * Returns without doing anything if the fragments are not built yet or that position's bean
     * has not been reported. In redo mode it reloads the stored answer, keyed by question and
     * topic ID, into both the bean and its sheet entry. It always copies the entity's show-answer
     * flag onto the bean before handing it to the fragment.
     */
    private void initQuestionInfo(int pos) {
        if (CollectionUtil.isEmpty(mFragmentList)) {
            return;
        }
        OfflineQuestionFragment fragment = (OfflineQuestionFragment) mFragmentList.get(pos);
        QuestionBean bean = questionBeanMap.get(pos);
        if (fragment != null && bean != null) {
            // Relies on sheetBeans and mFragmentList having the same size and order, which
            // onQuestionIDsSuccess sets up.
            AnswerSheetBean sheetBean = sheetBeans.get(pos);
            //重刷状态
            if (doAgainStatus) {
                UserAnswer userAnswer = OfflineTestHelper.getUserAnswer(entity.logId, entity.practiceId, bean.getQuestionIdAndTopicId());
                if (userAnswer != null) {
                    bean.status = 999;
                    bean.userAnswer = userAnswer.userAnswer;
                    sheetBean.userAnswer = userAnswer.userAnswer;
                }
            }
            bean.canShowRightAnswer = entity.canShowRightAnswer;
            fragment.initViewData(bean);
        }
    }

    /**
     * Each fragment gets its position, question ID and the entity as arguments.
     */
    private void initFragment(List<QuestionBean> list) {
        if (CollectionUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putInt("pos", i);
                bundle.putString("questionID", list.get(i).getQuestionId());
                bundle.putSerializable("QuestionEntity", entity);
                OfflineQuestionFragment f = new OfflineQuestionFragment();
                f.setArguments(bundle);
                mFragmentList.add(f);
            }
        }
        ViewPagerCommonAdapter pagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(pagerAdapter);
        //设置缓存页面，当前页面的相邻N个页面都会被缓存
        viewPager.setOffscreenPageLimit(Constants.isDebug ? 1 : 3);
        // Opens at page 0, then jumps to currQuestionPos after 1000 ms. Hiding the loading view at
        // 1300 ms leaves 300 ms after that jump. For example, with currQuestionPos 4 the user
        // first sees page 4 when loading ends.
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

    /**
     * 保存用户答案
     */
    private void saveAnswer() {
        // Asks the fragment at currQuestionPos to submit its input, so it has to be called before
        // currQuestionPos moves.
        if (CollectionUtil.isEmpty(mFragmentList)) {
            return;
        }
        //viewpager切换保存实时保存
        OfflineQuestionFragment f = (OfflineQuestionFragment) mFragmentList.get(currQuestionPos);
        if (f != null) {
            f.submitAndCheckAnswer();
        }
    }

    /**
     * 重刷
     */
    private void doQuestionAgain() {
        entity.canShowRightAnswer = false;
        doAgainStatus = true;
        initQuestionTopBtnView("提交", "确认提交练习吗？");
        if (CollectionUtil.isNotEmpty(sheetBeans)) {
            for (int i = 0; i < sheetBeans.size(); i++) {
                sheetBeans.get(i).doStatus = 1;
            }
            bottomView.setCanShowRightAnswer(false);
            bottomView.initData(entity.type, sheetBeans);
            bottomView.initRightAndErrorCountView(false);
        }
        for (Map.Entry<Integer, QuestionBean> entry : questionBeanMap.entrySet()) {
            QuestionBean bean = entry.getValue();
            if (bean != null) {
                bean.canShowRightAnswer = false;
                bean.isShowAnswerKeys = false;
                if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
                    bean.userAnswer.clear();
                }
            }
        }
        for (int i = 0; questionIDs != null && i < questionIDs.size(); i++) {
            String questionId = questionIDs.get(i).questionId;
            OfflineTestHelper.deleteUserAnswer(entity.logId, entity.practiceId, questionId);
        }
        for (AnswerSheetBean sheetBean : sheetBeans) {
            if (sheetBean != null && CollectionUtil.isNotEmpty(sheetBean.userAnswer)) {
                sheetBean.userAnswer.clear();
            }
        }
        //再去通知刷新数据
        EventBus.getDefault().post(new EventCenter<>("do_question_again"));
    }

    /**
     * Handles fragment events on the main thread; any other code falls through with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter code) {
        switch (code.getCode()) {
            case "question_answer": {//更改答题状态
                UserAnswer userAnswer = (UserAnswer) code.getData();
                if (userAnswer == null) {
                    return;
                }
                // The answer is stored under the current position's question and topic ID, and its
                // sheet entry is marked answered with doStatus 999.
                QuestionBean bean = questionBeanMap.get(currQuestionPos);
                if (bean != null) {
                    String questionIdAndTopicId = bean.getQuestionIdAndTopicId();
                    OfflineTestHelper.saveUserAnswer(entity.logId, entity.practiceId, questionIdAndTopicId, userAnswer);
                    bean.userAnswer = userAnswer.userAnswer;
                }
                AnswerSheetBean sheetBean = sheetBeans.get(currQuestionPos);
                if (sheetBean != null) {
                    sheetBean.userAnswer = userAnswer.userAnswer;
                    sheetBean.doStatus = 999;
                }
                break;
            }
            case "next_question": {
                // Stops at the end: with 5 fragments and position 4, the increment gives 5, which
                // equals the size, so the position goes back to 4 and nothing else happens.
                currQuestionPos = currQuestionPos + 1;
                int size = mFragmentList.size();
                if (currQuestionPos == size) {
                    currQuestionPos = currQuestionPos - 1;
                    return;
                }
                viewPager.setCurrentItem(currQuestionPos);
                if (sheetDialog != null) {
                    sheetDialog.initPositionView(currQuestionPos);
                }
                bottomView.initPositionView(currQuestionPos);
                bottomView.initCollectStatusView(currQuestionPos);
                bottomView.initRightOrErrorCountView(sheetBeans);
                break;
            }
            case "question_info": {
                QuestionBean bean = (QuestionBean) code.getData();
                if (bean != null) {
                    // Caches the bean by the position it reports, which is where getQuestionInfo
                    // and initQuestionInfo look it up.
                    questionBeanMap.put(bean.pos, bean);
                    // isCompleteTitle stops the suffix from being appended again if the same bean
                    // is reported twice.
                    if (bean.isCompleteTitle) return;
                    String questionType = QuestionHelper.fixQuestionTypeTitle(questionIDs, bean.id);
                    if (ZMStringUtil.isEmpty(questionType)) return;
                    boolean isShare = Structure.contain(bean.type.getStructure(), Structure.share.getIndex());
                    boolean isExistContent = ZMStringUtil.isNotEmpty(bean.content);
                    // The suffix depends on the bean having content and on its type's structure
                    // including the share flag: both give "题干并共用选项", content alone gives "题干",
                    // share alone gives "选项", and neither adds nothing.
                    if (isExistContent && isShare) {
                        questionType += "题干并共用选项";
                    } else if (isExistContent) {
                        questionType += "题干";
                    } else if (isShare) {
                        questionType += "选项";
                    }
                    bean.typeTitle = bean.typeTitle + "   " + questionType;

                    bean.isCompleteTitle = true;
                }
                break;
            }
        }
    }

    /**
     * Creates the presenter on first use and attaches this view again on every call.
     */
    private OfflineQuestionPresenter getQuestionPresenter() {
        if (mPresenter == null) {
            mPresenter = new OfflineQuestionPresenter();
        }
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initData() {
        // The loading view is hidden later by initFragment, or replaced by the empty view when no
        // questions come back.
        emptyDataView.showLoading();
        getQuestionPresenter().getOfflineQuestionIDs(entity.practiceId, entity.logId);
    }

    /**
     * Restores local answers and picks a start page only while answers are hidden. A question with
     * a stored answer gets status 999, and the first question still at status 1 becomes
     * currQuestionPos. For example, if question 0 has a saved answer and question 1 has status 1,
     * the session starts at page 1. It has to run before initFragment, whose delayed jump reads
     * currQuestionPos.
     */
    @Override
    public void onQuestionIDsSuccess(List<QuestionBean> questionIDs) {
        if (CollectionUtil.isEmpty(questionIDs)) {
            bottomView.hide();
            emptyDataView.show();
            return;
        }
        this.questionIDs = questionIDs;
        for (int i = 0; i < this.questionIDs.size(); i++) {
            QuestionBean bean = this.questionIDs.get(i);
            if (!entity.canShowRightAnswer) {
                UserAnswer userAnswer = OfflineTestHelper.getUserAnswer(entity.logId, entity.practiceId, bean.questionId);
                if (userAnswer != null) {
                    bean.status = 999;
                    bean.userAnswer = userAnswer.userAnswer;
                }
                if (bean.status == 1 && !isPickLastNotQuestion) {
                    currQuestionPos = i;
                    isPickLastNotQuestion = true;
                }
            }
            sheetBeans.add(new AnswerSheetBean(i, bean));
        }
        initBottomView();
        initFragment(this.questionIDs);
    }


    /**
     * Posts two refresh events, then shows a dialog with no close or cancel option whose confirm
     * button closes the screen.
     */
    @Override
    public void onSubmitQuestionAnswerSuccess() {
        EventBus.getDefault().post(new EventCenter<>("refresh_task_list"));
        EventBus.getDefault().post(new EventCenter<>("refresh_task_states_list"));
        CommonDialog commonDialog = new CommonDialog(OfflineQuestionActivity.this)
                .setTitle("提示")
                .setMessage("练习已完成!")
                .setConfirmText("知道了")
                .setConfirmListener(view -> {
                    finish();
                })
                .hideClose()
                .hideCancel()
                .setCanCancel(false);
        commonDialog.show();
    }

    @Override
    public void onDoQuestionAgainSuccess(String msg) {
    }

    /**
     * Hands the visible page's answer to its fragment after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveAnswer();
    }
}
