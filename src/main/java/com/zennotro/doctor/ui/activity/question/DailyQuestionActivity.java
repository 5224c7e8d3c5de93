/*
 * Runs a daily practice session: it loads the day's question list through the presenter and
 * restores answers saved locally through DailyHelper. It starts on the first item whose status is
 * 1 and builds one QuestionFragment per question inside a ViewPager. Fragments report back over
 * EventBus: "question_info" caches each loaded QuestionBean by page, "question_answer" stores a
 * choice and marks its answer-sheet entry, and "next_question" advances the pager. currQuestionPos
 * is shared by the pager listener, saveAnswer and the event handler, so saveAnswer must run while
 * it still points at the page being left. Submitting sends the stored answers through the
 * presenter, and success posts a refresh event and closes the screen.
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
import com.zennotro.doctor.contract.question.DailyQuestionContract;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.DailyQuestionAnswerBean;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.manage.DailyHelper;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.question.DailyQuestionPresenter;
import com.zennotro.doctor.presenter.user.LearnPresenter;
import com.zennotro.doctor.ui.fragment.question.QuestionFragment;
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
 * 每日一练
 */
public class DailyQuestionActivity extends BaseMvpActivity<DailyQuestionPresenter> implements
        DailyQuestionContract.View, LearnContract.View {

    private ViewPager viewPager;

    /**
     * One fragment per question; index i here matches index i in sheetBeans and questionIDs.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Keyed by page position and filled only when a fragment posts "question_info", so a page not
     * yet loaded has no entry and lookups return null.
     */
    private final Map<Integer, QuestionBean> questionBeanMap = new HashMap<>();
    /**
     * One entry per question, built in onDailyQuestionIDsSuccess and shared with the bottom view
     * and the answer-sheet dialog.
     */
    private final List<AnswerSheetBean> sheetBeans = new ArrayList<>();

    private QuestionBottomView bottomView;
    private AnswerSheetDialog sheetDialog;

    /**
     * Server list whose questionId values are the keys for locally saved answers.
     */
    private List<QuestionBean> questionIDs;

    /**
     * Fixed mode value passed unchanged to the bottom view, the sheet dialog and every fragment's
     * QuestionEntity.
     */
    private final int type = 3;
    /**
     * Values read from the intent are replaced by the server's libraryId and dailyId once the list
     * loads.
     */
    private String libId, dailyId;  //题库id, 每日练习id

    /**
     * Starts at 0 and is moved to the first unanswered item before the pages are built.
     */
    private int currQuestionPos;  //当前题目位置

    /**
     * Makes sure only the first status-1 item sets the start position.
     */
    private boolean isPickLastNotQuestion = false; //是否拾取最后一个未做试题的位置

    private LearnPresenter learnPresenter;

    /**
     * Only the daily id is passed; libId is later taken from the server response.
     */
    public static void startActivity(Activity activity, String dailyId) {
        Intent intent = new Intent(activity, DailyQuestionActivity.class);
        intent.putExtra("dailyId", dailyId);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        libId = getIntent().getStringExtra("libId");
        dailyId = getIntent().getStringExtra("dailyId");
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

        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setLightMode();

        getIntentValue();

        //top
        initQuestionTopBtnView();
        // Flushes the visible page's answer before finishing, so a choice not yet reported is
        // still stored.
        titleBar.getIvBack().setOnClickListener(v -> {
            saveAnswer();
            finish();
        });

        //中间
        viewPager = findViewById(R.id.viewPager);

        //底侧
        bottomView = findViewById(R.id.bottomView);

        initViewPager();
    }

    //初始化顶部按钮
    private void initQuestionTopBtnView() {

        titleBar.initHeadWithThemeRightBtn("每日一练", "提交", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                new CommonDialog(DailyQuestionActivity.this)
                        .setTitle("提示")
                        .setMessage("确认提交今日练习吗？")
                        .setConfirmText("确定")
                        .setConfirmListener(v -> {
                            // Saves the visible page first so DailyHelper.getAnswers, which reads
                            // the stored answers for questionIDs under dailyId, includes the
                            // latest choice.
                            saveAnswer();
                            List<DailyQuestionAnswerBean> answers = DailyHelper.getAnswers(questionIDs, dailyId);
                            getQuestionPresenter().submitDailyQuestion(dailyId, libId, answers);
                        })
                        .setCancelText("取消")
                        .hideClose()
                        .show();
            }
        });
    }

    private void initViewPager() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {

                // By the time this runs, the drag handler below has already saved the previous
                // page, because dragging starts before the selection changes.
                currQuestionPos = pos;

                //更新底部题目位置
                bottomView.initPositionView(pos);
                bottomView.initCollectStatusView(pos);

                //更新答题卡试题位置
                if (sheetDialog != null) {
                    sheetDialog.initPositionView(pos);
                }

                // Refills the new page from the cached bean; pages not yet cached are skipped
                // there.
                initQuestionInfo(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Only the start of a drag saves, which is while currQuestionPos still names the
                // page being left; the keyboard is hidden so it does not stay over the next page.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    KeyBoardUtil.hideSoftKeyboard(DailyQuestionActivity.this);

                    //保存答案
                    saveAnswer();
                }
            }
        });
    }

    private void initBottomView() {

        // Correct answers are not shown in the bottom view, the sheet dialog or the fragments
        // during this practice.
        bottomView.setCanShowRightAnswer(false);
        bottomView.initData(type, sheetBeans);
        bottomView.init(new QuestionBottomView.Callback() {
            @Override
            public void onShowSheet(int pos, List<AnswerSheetBean> sheetList) {
                showAnswerSheet(pos, sheetList);
            }

            @Override
            public void onCollect(boolean istCollected) {
            }
        });

        bottomView.show();
    }

    //显示答题卡
    private void showAnswerSheet(int pos, List<AnswerSheetBean> sheetList) {

        // A new dialog is built on each open, and the field keeps the latest one so page changes
        // can move its highlight.
        sheetDialog = new AnswerSheetDialog(this, R.style.dialog);

        //初始化当前试题的位置，让答题卡中的试题也同步定位
        sheetDialog.setType(type);
        sheetDialog.initPositionView(pos);
        sheetDialog.setCanShowRightAnswer(false);
        sheetDialog.initData(pos, sheetList, new AnswerSheetDialog.AnswerSheetCallback() {
            @Override
            public void onQuestionPos(AnswerSheetBean sheetBean) {
                saveAnswer();
                // initQuestionInfo is called as well because ViewPager fires onPageSelected only
                // when the position actually changes, so picking the current question would
                // otherwise not refill it.
                viewPager.setCurrentItem(sheetBean.pos);
                initQuestionInfo(sheetBean.pos);
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onQuestionAgain() {

            }
        });

        sheetDialog.show();
    }

    // 赋值试题信息
    private void initQuestionInfo(int pos) {

        // Returns early with no pages, or when the fragment has not yet reported its bean through
        // "question_info".
        if (CollectionUtil.isEmpty(mFragmentList)) return;

        QuestionFragment fragment = (QuestionFragment) mFragmentList.get(pos);
        QuestionBean bean = questionBeanMap.get(pos);
        if (fragment == null || bean == null) return;

        //赋值用户选的答案
        AnswerSheetBean sheetBean = sheetBeans.get(pos);
        // Copies the sheet entry's answer only when the bean has none. For example, if question 3
        // was answered and the sheet entry holds that answer but the bean does not, the fragment
        // is shown with the sheet's answer.
        if (CollectionUtil.isEmpty(bean.userAnswer)) {
            bean.userAnswer = sheetBean.userAnswer;
        }

        fragment.setCanShowRightAnswer(false);
        fragment.initViewData(bean);
    }

    private void initFragment(List<QuestionBean> questionListBeans) {

        if (CollectionUtil.isNotEmpty(questionListBeans)) {

            // One QuestionEntity instance is shared by every fragment's arguments.
            QuestionEntity questionEntity = new QuestionEntity();
            questionEntity.libId = libId;
            questionEntity.dailyId = dailyId;
            questionEntity.type = type;

            //传递给各个试题fragment的数据
            for (int i = 0; i < questionListBeans.size(); i++) {

                QuestionBean bean = questionListBeans.get(i);

                Bundle bundle = new Bundle();
                bundle.putSerializable("QuestionBean", bean);
                bundle.putSerializable("QuestionEntity", questionEntity);
                bundle.putInt("pos", i);

                QuestionFragment fragment = new QuestionFragment();
                fragment.setArguments(bundle);

                mFragmentList.add(fragment);

            }

        }

        ViewPagerCommonAdapter viewPagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(viewPagerAdapter);

        // Keeps 1 page on each side alive in debug builds and 3 otherwise, which also decides how
        // many neighbours load and post "question_info" early.
        viewPager.setOffscreenPageLimit(Constants.isDebug ? 1 : 3);

        // Starts at page 0 and jumps to the restored position after 1000 ms. The loading view is
        // hidden at 1300 ms, after the jump.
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
     * No-op with no pages; otherwise asks the fragment at currQuestionPos to submit its current
     * selection.
     */
    private void saveAnswer() {
        if (CollectionUtil.isEmpty(mFragmentList)) return;

        QuestionFragment fragment = (QuestionFragment) mFragmentList.get(currQuestionPos);
        if (fragment != null) {
            fragment.submitAndCheckAnswer();
        }
    }

    /**
     * Delivered on the main thread, so the UI updates below run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {

        switch (eventCenter.getCode()) {

            case "question_info":

                QuestionBean bean = (QuestionBean) eventCenter.getData();
                if (bean != null) {

                    // 用于显示类别
                    questionBeanMap.put(bean.pos, bean);

                    // An empty title returns from the whole handler, so the cached bean keeps its
                    // original typeTitle.
                    String title = QuestionHelper.fixQuestionTypeTitle(questionIDs, bean.id);
                    if (ZMStringUtil.isEmpty(title)) return;

                    boolean isShareOption = Structure.contain(bean.type.getStructure(), Structure.share.getIndex());
                    boolean isQuestion = ZMStringUtil.isNotEmpty(bean.content);

                    // Suffix choice: content present with the shared-option structure adds
                    // "题干并共用选项", content alone adds "题干", and shared option alone adds "选项".
                    // Neither adds nothing but the three spaces.
                    if (isQuestion && isShareOption) {
                        title += "题干并共用选项";
                    } else if (isQuestion) {
                        title += "题干";
                    } else if (isShareOption) {
                        title += "选项";
                    }

                    bean.typeTitle = bean.typeTitle + "   " + title;
                }

                break;

            case "question_answer":

                //选项 Event 用户答案
                UserAnswer userAnswer = (UserAnswer) eventCenter.getData();
                if (userAnswer == null) break;

                //设置用户所选的答案
                QuestionBean questionBean = questionBeanMap.get(currQuestionPos);
                if (questionBean != null) {

                    String questionId = questionIDs.get(userAnswer.pos).questionId;
                    DailyHelper.saveUserAnswer(dailyId, questionId, userAnswer);
                    questionBean.userAnswer = userAnswer.userAnswer;
                }

                //更新答题卡的答题状态
                AnswerSheetBean answerSheetBean = sheetBeans.get(currQuestionPos);
                if (answerSheetBean != null) {
                    answerSheetBean.userAnswer = userAnswer.userAnswer;
                    // 999 is the same value given to items restored from local storage on load.
                    answerSheetBean.doStatus = 999;
                }

                break;

            case "next_question":
                // Stops at the last page. With 10 questions at position 9, the counter becomes 10,
                // which equals the size, so it goes back to 9 and nothing else changes.
                currQuestionPos++;
                int idxs = mFragmentList.size();
                if (currQuestionPos == idxs) {
                    currQuestionPos--;
                    break;
                }

                viewPager.setCurrentItem(currQuestionPos);

                //更新答题卡试题位置
                if (sheetDialog != null) {
                    sheetDialog.initPositionView(currQuestionPos);
                }

                //更新底部题目位置
                bottomView.initPositionView(currQuestionPos);
                bottomView.initCollectStatusView(currQuestionPos);
                // Recounts from sheetBeans, which the answer handler has already updated.
                bottomView.initRightOrErrorCountView(sheetBeans);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Learning is reported as active while visible, and inactive from onPause.
        learnReport(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        learnReport(false);
    }

    //在线学习记录
    private void learnReport(boolean isDoing) {
        // Created once on first use and attached to this view.
        if (learnPresenter == null) {
            learnPresenter = new LearnPresenter();
            learnPresenter.attachView(this);
        }
        learnPresenter.learnReport(isDoing);
    }

    /**
     * Creates the presenter if needed and reattaches this view on every call.
     */
    private DailyQuestionPresenter getQuestionPresenter() {
        if (mPresenter == null) {
            mPresenter = new DailyQuestionPresenter();
        }

        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initData() {
        // The result arrives in onDailyQuestionIDsSuccess, which either fills the pages or shows
        // the empty state.
        emptyDataView.showLoading();
        getQuestionPresenter().getDailyQuestionIDs();
    }

    @Override
    public void onDailyQuestionIDsSuccess(DailyQuestionBean bean) {
        // With no items, no fragments are built, so saveAnswer and initQuestionInfo return early
        // from then on.
        if (CollectionUtil.isEmpty(bean.answerSituationList)) {
            bottomView.hide();
            emptyDataView.setEmptyStr("暂无数据").show();
            return;
        }

        libId = bean.libraryId;
        dailyId = bean.dailyId;
        this.questionIDs = bean.answerSituationList;

        for (int i = 0; i < questionIDs.size(); i++) {

            QuestionBean item = questionIDs.get(i);
            // A locally saved answer marks the item as answered and overrides the server's answer.
            UserAnswer userAnswer = DailyHelper.getUserAnswer(dailyId, item.questionId);
            if (userAnswer != null) {
                item.status = 999;
                item.userAnswer = userAnswer.userAnswer;
            }

            if (item.status == 1 && !isPickLastNotQuestion) {
                currQuestionPos = i;
                isPickLastNotQuestion = true;
            }

            sheetBeans.add(new AnswerSheetBean(i, item));
        }

        // sheetBeans is complete before the bottom view and the fragments are set up.
        initBottomView();
        initFragment(questionIDs);
    }

    @Override
    public void onSubmitDailyQuestionSuccess() {
        // Lets other screens refresh before the dialog, which cannot be cancelled and finishes
        // only from its confirm button.
        EventBus.getDefault().post(new EventCenter<>("refresh_one_question"));

        new CommonDialog(this)
                .setTitle("太棒了")
                .setMessage("今日练习已完成!")
                .setConfirmText("好的")
                .setConfirmListener(v -> finish())
                .hideClose()
                .setCanCancel(false)
                .hideCancel()
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // System back also flushes the visible page's answer, like the title bar's back arrow.
        saveAnswer();
    }

}
