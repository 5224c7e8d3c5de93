/*
 * Shows a finished test for review, one QuestionFragment per question in a ViewPager, with the
 * score in the top view and a bottom bar with collect and answer-sheet actions. initData requests
 * the question list, only when type is 20, and the score. onQuestionIDsSuccess builds one
 * AnswerSheetBean per question, then the bottom bar and the fragments. EventBus events then keep
 * questionBeanMap, sheetBeans and the pager in step, all keyed by page position. currQuestionPos
 * is shared by page changes, collecting, answers and "next_question". Redo calls practiceDoAgain,
 * and its success closes this screen and opens QuestionActivity.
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
import com.zennotro.doctor.contract.question.PracticeContract;
import com.zennotro.doctor.contract.question.PracticeScoreContract;
import com.zennotro.doctor.contract.question.QuestionContract;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.collect.CollectPresenter;
import com.zennotro.doctor.presenter.question.PracticePresenter;
import com.zennotro.doctor.presenter.question.PracticeScorePresenter;
import com.zennotro.doctor.presenter.question.QuestionPresenter;
import com.zennotro.doctor.ui.fragment.question.QuestionFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.question.AnswerSheetDialog;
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
 * 答案解析
 */
public class QuestionViewScoreActivity extends BaseMvpActivity<QuestionPresenter>
        implements QuestionContract.View, PracticeContract.View, CollectContract.View, PracticeScoreContract.View {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Page position to the full question, filled from "question_info" events; initQuestionInfo
     * does nothing for a page that has no entry yet.
     */
    private final Map<Integer, QuestionBean> questionBeanMap = new HashMap<>();

    private String testId, name;
    private ViewPager viewPager;
    private AnswerSheetDialog sheetDialog;
    private CollectPresenter collectPresenter;
    private PracticePresenter practicePresenter;
    /**
     * getIntentValue overwrites this with 0 when the extra is missing, so the initial 20 is never
     * used after initView.
     */
    private int type = 20;

    private List<QuestionBean> questionIDs;
    /**
     * One entry per question index; the same list is passed to the bottom view and to each
     * answer-sheet dialog, so in-place edits show up in both.
     */
    private final List<AnswerSheetBean> sheetBeans = new ArrayList<>();
    private QuestionTopView topView;
    private QuestionBottomView bottomView;
    private boolean isShowMaxScore = false;
    private PracticeScorePresenter scorePresenter;
    /**
     * Index of the page on screen, used to find the bean for collect, answer and next-question
     * handling.
     */
    private int currQuestionPos = 0;

    public static void startActivity(Activity activity, String testId, String name, boolean isShowMaxScore, int type) {
        Intent intent = new Intent(activity, QuestionViewScoreActivity.class);
        intent.putExtra("testId", testId);
        intent.putExtra("name", name);
        intent.putExtra("isShowMaxScore", isShowMaxScore);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");
        testId = getIntent().getStringExtra("testId");
        isShowMaxScore = getIntent().getBooleanExtra("isShowMaxScore", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initView() {
        //禁止截屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setLightMode();

        // Must come before initHead, which uses name as the title.
        getIntentValue();

        initHead();

        viewPager = findViewById(R.id.viewPager);
        topView = findViewById(R.id.questionTopView);
        bottomView = findViewById(R.id.bottomView);

        initViewPager();
    }

    private void initHead() {
        // The right button asks for confirmation before calling practiceDoAgain.
        titleBar.initHeadWithThemeRightBtn(name, "重刷", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                CommonDialog dialog = new CommonDialog(QuestionViewScoreActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage("确认重做当前所有题目吗?");
                dialog.setConfirmText("确定");
                dialog.setConfirmListener(view -> QuestionViewScoreActivity.this.doQuestionAgain());
                dialog.setCancelText("取消");
                dialog.show();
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
                // Keeps currQuestionPos in step with the pager, then updates the bottom bar, the
                // open answer sheet if any, and the fragment's content.
                QuestionViewScoreActivity.this.currQuestionPos = position;
                bottomView.initPositionView(position);
                bottomView.initCollectStatusView(position);
                if (sheetDialog != null) {
                    sheetDialog.initPositionView(position);
                }
                initQuestionInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the start of a drag hides the soft keyboard; settling and idle states are
                // ignored.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //隐藏键盘
                    KeyBoardUtil.hideSoftKeyboard(QuestionViewScoreActivity.this);
                }
            }
        });
    }

    private void initBottomView() {
        // Called only after the question list arrives, because initData needs the filled
        // sheetBeans.
        bottomView.setCanShowRightAnswer(true);
        bottomView.initData(type, sheetBeans);
        bottomView.init(new QuestionBottomView.Callback() {

            @Override
            public void onCollect(boolean collect) {
                // The bean's collected flag changes locally at once; the server call follows in
                // collect().
                if (CollectionUtil.isNotEmpty(questionIDs)) {
                    QuestionBean data = questionIDs.get(currQuestionPos);
                    data.collected = collect;
                    QuestionViewScoreActivity.this.collect(collect, data.getQuestionId());
                }
            }

            @Override
            public void onShowSheet(int currIndex, List<AnswerSheetBean> data) {
                showAnswerSheet(currIndex, data);
            }
        });
        bottomView.show();
    }

    private void showAnswerSheet(int currIndex, List<AnswerSheetBean> data) {
        // A new dialog is built on each call and replaces sheetDialog, so page changes update the
        // most recent one.
        sheetDialog = new AnswerSheetDialog(this, R.style.dialog);
        sheetDialog.setType(type);
        sheetDialog.initPositionView(currIndex);
        sheetDialog.setCanShowRightAnswer(true);
        sheetDialog.initData(currIndex, data, new AnswerSheetDialog.AnswerSheetCallback() {

            @Override
            public void onQuestionAgain() {
                QuestionViewScoreActivity.this.doQuestionAgain();
            }

            @Override
            public void onQuestionPos(AnswerSheetBean sheetBean) {
                viewPager.setCurrentItem(sheetBean.pos);
                // Also fills the page directly, because onPageSelected does not fire when the
                // chosen page is already current.
                initQuestionInfo(sheetBean.pos);
            }

            @Override
            public void onDismiss() {

            }
        });
        sheetDialog.show();
    }

    /**
     * Needs both the fragment and a bean from questionBeanMap for the position. If the bean has no
     * answer, the sheet entry's answer is used, so an answer kept in sheetBeans at index 3 shows
     * on page 3.
     */
    private void initQuestionInfo(int currentPos) {
        if (CollectionUtil.isEmpty(mFragmentList)) {
            return;
        }
        QuestionFragment currFragment = (QuestionFragment) mFragmentList.get(currentPos);
        QuestionBean questionBean = questionBeanMap.get(currentPos);
        if (currFragment != null && questionBean != null) {
            AnswerSheetBean sheetBean = sheetBeans.get(currentPos);
            if (CollectionUtil.isEmpty(questionBean.userAnswer)) {
                questionBean.userAnswer = sheetBean.userAnswer;
            }
            currFragment.setCanShowRightAnswer(true);
            currFragment.initViewData(questionBean);
            currFragment.initAnswerViewData(questionBean);
        }
    }

    private QuestionPresenter getQuestionPresenter() {
        // Creates the presenter only if none exists, but attaches this view on every call.
        if (mPresenter == null) {
            mPresenter = new QuestionPresenter();
        }
        mPresenter.attachView(this);
        return mPresenter;
    }

    private void initFragment(List<QuestionBean> list) {
        if (CollectionUtil.isNotEmpty(list)) {
            // One entity is shared by every fragment's bundle; each bundle adds its own question
            // and position.
            QuestionEntity entity = new QuestionEntity();
            entity.libId = testId;
            entity.type = type;
            entity.canShowRightAnswer = true;

            for (int i = 0; i < list.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("QuestionBean", list.get(i));
                bundle.putSerializable("QuestionEntity", entity);
                bundle.putInt("pos", i);
                QuestionFragment fragment = new QuestionFragment();
                fragment.setArguments(bundle);
                mFragmentList.add(fragment);
            }
        }

        ViewPagerCommonAdapter ViewPagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(ViewPagerAdapter);
        // Keeps 1 neighbouring page alive in debug builds and 3 otherwise.
        viewPager.setOffscreenPageLimit(Constants.isDebug ? 1 : 3);
        viewPager.setCurrentItem(0);
        // The pager starts at page 0 and after 1000 ms moves to currQuestionPos; the loading view
        // shown in loadQuestion is hidden 300 ms later.
        new Handler().postDelayed(() -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(currQuestionPos);
            }
        }, 1000L);
        new Handler().postDelayed(() -> {
            if (emptyDataView != null) {
                emptyDataView.hide();
            }
        }, 1300L);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Registers this activity so onEventMainThread receives EventCenter events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "question_info":
                QuestionBean questionBean = (QuestionBean) eventCenter.getData();
                if (questionBean != null) {
                    // Stored under the position the bean carries, which initQuestionInfo later
                    // looks up; its type title is worked out against the full question list.
                    questionBeanMap.put(questionBean.pos, questionBean);
                    questionBean.typeTitle = QuestionHelper.getQuestionTypeTitle(questionBean, questionIDs);
                }
                break;
            case "question_answer":
                UserAnswer userAnswer = (UserAnswer) eventCenter.getData();
                if (userAnswer == null) {
                    // A null answer ends handling at once, the same as break.
                    return;
                }
                // The answer is written to both the cached bean and the sheet entry of the current
                // page, so the bottom bar and later re-fills of the page agree.
                QuestionBean bean = questionBeanMap.get(currQuestionPos);
                if (bean != null) {
                    bean.userAnswer = userAnswer.userAnswer;
                }
                AnswerSheetBean sheetBean = sheetBeans.get(currQuestionPos);
                if (sheetBean != null) {
                    sheetBean.userAnswer = userAnswer.userAnswer;
                }
                break;
            case "refresh_question": {
                AnswerSheetBean sheetBean2 = (AnswerSheetBean) eventCenter.getData();
                if (sheetBean2 != null) {
                    if (CollectionUtil.isNotEmpty(sheetBeans)) {
                        // Copies into the existing entry at that position rather than replacing
                        // it, so holders of sheetBeans see the change.
                        sheetBeans.get(sheetBean2.pos).copy(sheetBean2);
                    }
                    bottomView.refresh(sheetBean2.pos, sheetBeans);
                }
                break;
            }
            case "refresh_answer_sheet":
                // While the list is still empty, adds one sheet entry per question built from its
                // index and collected flag. The bottom view is then re-initialised and the sheet
                // reopened at the current page.
                if (sheetBeans.isEmpty()) {
                    for (int i = 0; i < questionIDs.size(); i++) {
                        AnswerSheetBean sheetBean3 = new AnswerSheetBean(i, questionIDs.get(i).collected);
                        sheetBeans.add(sheetBean3);
                    }
                }
                bottomView.initData(type, sheetBeans);
                showAnswerSheet(currQuestionPos, sheetBeans);
                break;
            case "next_question":
                // Past the last page the index steps back and nothing else runs: with 10 pages,
                // moving from 9 gives 10, equal to the size, so it returns to 9.
                currQuestionPos++;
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
    }

    @Override
    protected void initData() {
        loadQuestion();
        getPracticeScore();
    }

    private void loadQuestion() {
        // Only type 20 loads questions; the list request type is 20 when isShowMaxScore is true
        // and 19 otherwise.
        if (type == 20) {
            emptyDataView.showLoading();
            int getType = isShowMaxScore ? 20 : 19;
            getQuestionPresenter().getQuestionIDs(testId, getType);
        }
    }

    private void getPracticeScore() {
        if (scorePresenter == null) {
            scorePresenter = new PracticeScorePresenter();
            scorePresenter.attachView(this);
        }
        // The score request type is 2 when isShowMaxScore is true and 1 otherwise.
        int scoreType = isShowMaxScore ? 2 : 1;
        scorePresenter.getPracticeScore(testId, scoreType);
    }

    private void doQuestionAgain() {
        getPracticePresenter().practiceDoAgain(testId);
    }

    @Override
    public void onQuestionIDsSuccess(List<QuestionBean> dataBean) {
        // With no questions the bottom bar is hidden, the empty view shown, and the title bar
        // rebuilt with initHead(name); no fragments or sheet entries are made.
        if (CollectionUtil.isEmpty(dataBean)) {
            bottomView.hide();
            emptyDataView.show();
            titleBar.initHead(name);
            return;
        }

        questionIDs = dataBean;

        for (int i = 0; i < questionIDs.size(); i++) {
            QuestionBean data = questionIDs.get(i);
            // The flag is set on each bean before its sheet entry is built from it.
            data.isShowMaxScore = isShowMaxScore;
            AnswerSheetBean sheetBean = new AnswerSheetBean(i, data);
            sheetBeans.add(sheetBean);
        }
        // The bottom bar is set up with the filled sheetBeans before the fragments and pager
        // adapter are created.
        initBottomView();
        initFragment(questionIDs);
    }

    @Override
    public void onPracticeDoAgainSuccess() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("重刷成功");
        dialog.setConfirmText("去做题");
        dialog.setConfirmListener(view -> {
            // Closes the review and opens a fresh practice of the same test with 19 as its type.
            finish();
            QuestionActivity.startActivity(this, new QuestionEntity(testId, name, 19));
        });
        dialog.setCanCancel(false);
        dialog.hideCancel();
        dialog.hideClose();
        dialog.show();
    }

    @Override
    public void onPracticeStartSuccess() {

    }

    @Override
    public void onPracticeStatusSuccess(Integer status) {

    }

    private PracticePresenter getPracticePresenter() {
        // Created once, but the view is attached again on every call.
        if (practicePresenter == null) {
            practicePresenter = new PracticePresenter();
        }
        practicePresenter.attachView(this);
        return practicePresenter;
    }

    private void collect(boolean isCollect, String questionId) {
        // An id with an underscore is cut to the part before the first one: "abc_2" becomes "abc".
        if (questionId.contains("_")) {
            questionId = questionId.split("_")[0];
        }
        // The collect type comes from QuestionHelper based on the screen type, with 0 as the
        // second argument.
        int collectType = QuestionHelper.getCollectType(type, 0);
        if (collectPresenter == null) {
            collectPresenter = new CollectPresenter();
        }
        collectPresenter.attachView(this);
        if (isCollect) {
            collectPresenter.collect(testId, questionId, collectType);
        } else {
            collectPresenter.cancelCollect(testId, questionId, collectType);
        }
    }

    @Override
    public void onCollectSuccess(String questionId) {
        // Tells collected-question lists to reload after a collect or uncollect succeeds.
        EventBus.getDefault().post(new EventCenter("refresh_collect_question_list"));
    }

    @Override
    public void onCollectStateSuccess(boolean collected) {

    }

    @Override
    public void onDailyQuestionIDsSuccess(DailyQuestionBean dataBean) {

    }

    @Override
    public void onPracticeScoreSuccess(Integer score) {
        // The null check covers a score that arrives when topView has not been found.
        if (topView != null) {
            topView.initScore(score);
        }
    }

    @Override
    public void onSubmitTestSuccess() {

    }
}
