/*
 * Hosts a virtual simulation video together with its practice questions, and keeps playback,
 * bullet pop-up questions and the answer sheet in step. initView reads the intent extras and wires
 * the pager listener. initData then asks one presenter to check viewing rights and load the
 * course, and another for the bullet question ids and the practice question ids. Each response
 * arrives in its own callback: course data sets up the video area and learn logging; bullet ids
 * fill bulletMap, which the playback callback checks to pause and pop a test dialog; practice ids
 * build the answer sheet, bottom bar and one fragment per question. EventBus events then keep
 * questionBeanMap and sheetBeans in sync, both indexed by question position.
 */
package com.zennotro.doctor.ui.activity.study.virtual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.contract.goods.VirtualVideoAuthContract;
import com.zennotro.doctor.contract.goods.VirtualVideoStudyContract;
import com.zennotro.doctor.contract.question.VirtualVideoQuestionInfoContract;
import com.zennotro.doctor.contract.study.LearnContract;
import com.zennotro.doctor.entity.course.CoursewareBean;
import com.zennotro.doctor.entity.home.VirtualVideoQuestionBean;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.manage.CourseStudyHelper;
import com.zennotro.doctor.manage.LearnLogHelper;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.goods.VirtualVideoAuthPresenter;
import com.zennotro.doctor.presenter.goods.VirtualVideoStudyPresenter;
import com.zennotro.doctor.presenter.question.VirtualVideoBulletQuestionInfoPresenter;
import com.zennotro.doctor.presenter.study.GoodsLearnPresenter;
import com.zennotro.doctor.ui.activity.home.FreeAreaActivity;
import com.zennotro.doctor.ui.fragment.question.VirtualQuestionFragment;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.course.VirtualVideoAreaView;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.learn.VirtualVideoTestDialog;
import com.zennotro.doctor.widget.question.AnswerSheetDialog;
import com.zennotro.doctor.widget.question.QuestionBottomView;
import com.zennotro.doctor.widget.question.QuestionInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 虚拟仿真
 */
public class VirtualStudyActivity extends BaseMvpActivity<VirtualVideoAuthPresenter> implements VirtualVideoAuthContract.View, LearnContract.View, VirtualVideoStudyContract.View, VirtualVideoQuestionInfoContract.View {


    /**
     * 课件保存类型
     */
    private final int type = 17;
    /**
     * 来自学习中心
     */
    public static final String FROM_STUDY = "from_study";
    /**
     * 来自消息中心
     */
    public static final String FROM_NOTICE = "from_notice";
    /**
     * 来自自由专区
     */
    public static final String FROM_FREE_AREA = "from_free_area";
    /**
     * 来自系统消息
     */
    public static final String FROM_SYSTEM = "from_system";

    /**
     * Created lazily in virtualVideoLearn, so it exists only after access has been granted.
     */
    private GoodsLearnPresenter learnPresenter;

    /**
     * 视频播放区域
     */
    private VirtualVideoAreaView videoAreaView;

    /**
     * 底部View
     */
    private QuestionBottomView bottomView;

    /**
     * 答题区域viewpager
     */
    private ViewPager viewPager;

    /**
     * 题目碎片
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * 题目
     */
    private final Map<Integer, QuestionBean> questionBeanMap = new HashMap<>();
    /**
     * 答题卡数据
     */
    private final List<AnswerSheetBean> sheetBeans = new ArrayList<>();

    /**
     * 答题卡弹窗
     */
    private AnswerSheetDialog sheetDialog;

    /**
     * 当前题目的位置
     */
    private int currQuestionPos;

    /**
     * 是否显示正确答案
     */
    private boolean canShowRightAnswer = false;

    /**
     * 是否已选出刚进页面时的起始题目
     */
    private boolean isPickLastNotQuestion = false;

    /**
     * Read from the "videoId" extra, then sent with every presenter request, put into each
     * question fragment's arguments, and used as the key for saved playback progress.
     */
    private String videoId;

    /**
     * 从哪里进入
     */
    private String from;

    /**
     * Assigned in onHasAuthSuccess even when the response is null, in which case nothing else is
     * set up.
     */
    private CoursewareBean coursewareBean;

    /**
     * Created and attached on first use by getStudyPresenter.
     */
    private VirtualVideoStudyPresenter studyPresenter;

    /**
     * Created and attached on first use by getQuestionInfoPresenter.
     */
    private VirtualVideoBulletQuestionInfoPresenter questionInfoPresenter;

    /**
     * Practice question list from onVideoPracticeIdsSuccess; its order defines the position index
     * shared by mFragmentList, sheetBeans and the keys of questionBeanMap, and it must be set
     * before a "refresh_answer_sheet" event arrives.
     */
    private List<QuestionBean> questionIDs;

    /**
     * 弹幕map key->time val->含有时间的题目
     */
    private final Map<String, VirtualVideoQuestionBean> bulletMap = new HashMap<>();

    /**
     * 打开虚拟仿真学习页面
     *
     * @param context
     * @param videoId
     */
    public static void startActivity(Activity context, String videoId) {
        Intent intent = new Intent(context, VirtualStudyActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above but also records the entry point, which onNoAuthSuccess compares
     * with FROM_FREE_AREA to decide where to go after the no-access dialog.
     */
    public static void startActivity(Activity context, String videoId, String from) {
        Intent intent = new Intent(context, VirtualStudyActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_simulation_study;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Must run before initData, because every request there uses videoId.
     */
    private void getIntentValue() {
        videoId = getIntent().getStringExtra("videoId");
        from = getIntent().getStringExtra("from");
    }

    /**
     * Only the page-change listener is attached here; the pager gets its adapter later, once the
     * practice question ids arrive.
     */
    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        videoAreaView = findViewById(R.id.videoAreaView);
        viewPager = findViewById(R.id.viewpager);
        bottomView = findViewById(R.id.bottomView);
        initViewPager();
    }

    /**
     * Holds the most recently shown bullet dialog, so the question info and submit callbacks can
     * refresh or complete it; each new dialog replaces the reference.
     */
    private VirtualVideoTestDialog virtualVideoTestDialog;

    /**
     * 弹出弹幕题到达指定时间的弹窗
     *
     * @param bean
     */
    private void showVideoQuestionDialog(VirtualVideoQuestionBean bean) {
        virtualVideoTestDialog = new VirtualVideoTestDialog(this, R.style.dialog);
        // The dialog cannot be dismissed by back or outside touch, so the paused video resumes
        // only through onComplete.
        virtualVideoTestDialog.setCancelable(false);
        virtualVideoTestDialog.show();
        virtualVideoTestDialog.initViewData(videoId,bean.answerSituationList);
        virtualVideoTestDialog.setCallback(new VirtualVideoTestDialog.SubmitCallback() {
            @Override
            public void onComplete() {
                if (videoAreaView != null) {
                    videoAreaView.startPlay();
                }
            }
        });
    }

    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps currQuestionPos in step with the visible page, because the "question_answer"
            // event stores the answer at that position.
            @Override
            public void onPageSelected(int position) {
                currQuestionPos = position;
                bottomView.initPositionView(position);
                // Collection state is reset to false on each page change.
                bottomView.initCollectView(false);
                if (sheetDialog != null) {
                    sheetDialog.initPositionView(position);
                }
                initQuestionInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the keyboard closes as soon as
                // the user starts dragging to another question.
                if (state == 1) {
                    //收起键盘
                    KeyBoardUtil.hideSoftKeyboard(VirtualStudyActivity.this);
                }
            }
        });
    }

    /**
     * Builds one VirtualQuestionFragment per question, passing its index, videoId, save type 17
     * and the current canShowRightAnswer flag; an empty list still installs an adapter with no
     * pages.
     */
    private void initFragment(List<QuestionBean> questionIDs) {
        if (CollectionUtil.isNotEmpty(questionIDs)) {
            for (int i = 0; i < questionIDs.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("QuestionBean", questionIDs.get(i));
                bundle.putInt("pos", i);
                bundle.putString("videoId", videoId);
                bundle.putInt("type", type);
                bundle.putBoolean("canShowRightAnswer", canShowRightAnswer);
                VirtualQuestionFragment questionFragment = new VirtualQuestionFragment();
                questionFragment.setArguments(bundle);
                mFragmentList.add(questionFragment);
            }
        }
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        // Keeps 1 page on each side alive in debug builds and 3 otherwise.
        viewPager.setOffscreenPageLimit(Constants.isDebug ? 1 : 3);
        //先默认定位到第一题，过一会儿再设置为选出的起始题目位置
        viewPager.setCurrentItem(0);
        // After 800 ms the pager jumps to the start question picked in onVideoPracticeIdsSuccess;
        // for example, if index 4 is the first pending question, the pager shows page 0 and then
        // moves to 4.
        new Handler().postDelayed(() -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(currQuestionPos);
            }
        }, 800);
    }

    /**
     * Hands the shared sheetBeans list to the bottom bar, whose answer sheet button opens
     * showAnswerSheet; the collect callback does nothing.
     */
    private void initBottomView() {
        bottomView.setCanShowRightAnswer(canShowRightAnswer);
        //初始化卡数据
        bottomView.initData(sheetBeans);
        //默认初始化收藏状态为false
        bottomView.initCollectView(false);
        bottomView.init(new QuestionBottomView.Callback() {
            @Override
            public void onShowSheet(int pos, List<AnswerSheetBean> list) {
                showAnswerSheet(pos, list);
            }

            @Override
            public void onCollect(boolean collected) {

            }
        });
        bottomView.show();
    }

    /**
     * Creates a new dialog on every call and keeps it in sheetDialog, so later page changes can
     * move its highlighted position.
     */
    private void showAnswerSheet(int pos, List<AnswerSheetBean> list) {
        sheetDialog = new AnswerSheetDialog(this, R.style.dialog);
        sheetDialog.initPositionView(pos);
        sheetDialog.setType(type);
        //是否显示解析和正确答案
        sheetDialog.setCanShowRightAnswer(canShowRightAnswer);
        sheetDialog.initData(pos, list, new AnswerSheetDialog.AnswerSheetCallback() {
            @Override
            public void onQuestionAgain() {
                //刷题
                doQuestionAgain();
            }

            @Override
            public void onQuestionPos(AnswerSheetBean bean) {
                // When the chosen position equals the current page, ViewPager fires no selection
                // event, so the explicit initQuestionInfo call still refreshes that question.
                viewPager.setCurrentItem(bean.pos);
                //初始化当前题目
                initQuestionInfo(bean.pos);
            }

            @Override
            public void onDismiss() {

            }
        });
        sheetDialog.show();
    }

    /**
     * Does nothing until the fragment for pos has posted its "question_info" event, because
     * questionBeanMap is filled only there; pos must be a valid index into both mFragmentList and
     * sheetBeans.
     */
    private void initQuestionInfo(int pos) {
        if (CollectionUtil.isEmpty(mFragmentList)) {
            return;
        }
        VirtualQuestionFragment fragment = (VirtualQuestionFragment) mFragmentList.get(pos);
        QuestionBean questionBean = questionBeanMap.get(pos);
        if (fragment == null || questionBean == null) {
            return;
        }
        //设置答案
        AnswerSheetBean bean = sheetBeans.get(pos);
        // The sheet's answer is copied only when the question has none yet, so an answer already
        // on the question bean wins.
        if (CollectionUtil.isEmpty(questionBean.userAnswer)) {
            questionBean.userAnswer = bean.userAnswer;
        }
        fragment.setCanShowRightAnswer(canShowRightAnswer);
        fragment.initViewData(questionBean);
        fragment.initAnswerViewData(questionBean);
    }

    private void initVideoAreaView(CoursewareBean coursewareBean) {
        videoAreaView.initData(coursewareBean, new VirtualVideoAreaView.ClickCallback() {
            @Override
            public void onCheckAndShowBulletQuestion(long duration) {
                //如果到达了弹幕题的时间点，弹窗
                VirtualVideoQuestionBean virtualVideoQuestionBean = bulletMap.get(String.valueOf(duration));
                if (virtualVideoQuestionBean != null && CollectionUtil.isNotEmpty(virtualVideoQuestionBean.answerSituationList)) {
                    // Playback is paused before the dialog opens and restarts only from the
                    // dialog's onComplete callback.
                    videoAreaView.pause();
                    showVideoQuestionDialog(virtualVideoQuestionBean);
                    // Requests details for every question attached to this time point; each
                    // response refreshes the dialog.
                    getQuestionInfo(virtualVideoQuestionBean);
                }
            }

            @Override
            public void onStartLearn(CoursewareBean coursewareBean, long currDuration) {
                LogUtil.e("请求----onStartLearn   currDuration=" + currDuration);
            }

            @Override
            public void onRefreshLearn(long currDuration) {
                //刷新课件播放进度
                long saveProgress = CourseStudyHelper.getLearnProgress(videoId);
                // Saved progress only moves forward: with 120 saved, a report of 90 leaves it at
                // 120, while 150 replaces it.
                if (currDuration > saveProgress) {
                    CourseStudyHelper.saveLearnProgress(videoId, currDuration);
                }
                //刷新课件学习接口
                LearnLogHelper.getInstance().refreshLearn(Integer.valueOf((int) currDuration));
            }

            @Override
            public void onEndLearn(Integer currDuration) {
                LogUtil.e("请求----onEndLearn   currDuration=" + currDuration);
            }
        });
    }

    /**
     * Handles four event codes that keep the answer sheet, the stored questions and the user
     * answers in step with the question fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            //刷新题目对象
            case "refresh_question":
                //刷新答题卡中的题目数据
                AnswerSheetBean sheetBean = (AnswerSheetBean) event.getData();
                if (sheetBean != null) {
                    if (CollectionUtil.isNotEmpty(sheetBeans)) {
                        // Copies into the existing entry at sheetBean.pos, so that pos must lie
                        // within sheetBeans.
                        sheetBeans.get(sheetBean.pos).copy(sheetBean);
                    }
                    bottomView.refresh(sheetBean.pos, sheetBeans);
                }
                break;

            //保存用户答案
            case "question_answer":
                UserAnswer userAnswer = (UserAnswer) event.getData();
                if (userAnswer == null) {
                    // Returning here ends the handler just as break would, since nothing follows
                    // the switch.
                    return;
                }
                // The answer goes to whatever question is on screen, as tracked by onPageSelected.
                QuestionBean questionBean = questionBeanMap.get(currQuestionPos);
                if (questionBean != null) {
                    questionBean.userAnswer = userAnswer.userAnswer;
                }
                AnswerSheetBean sheetBean1 = sheetBeans.get(currQuestionPos);
                if (sheetBean1 != null) {
                    sheetBean1.userAnswer = userAnswer.userAnswer;
                }
                break;

            //刷新答题卡
            case "refresh_answer_sheet":
                // Rebuilds one entry for every question on each event.
                sheetBeans.clear();
                // Entries are rebuilt from questionIDs with only the collected flag, so answers
                // held in earlier sheet entries are not carried over.
                for (int i = 0; i < questionIDs.size(); i++) {
                    sheetBeans.add(new AnswerSheetBean(i, questionIDs.get(i).collected));
                }
                bottomView.initData(type, sheetBeans);
                //展示答题卡
                showAnswerSheet(currQuestionPos, sheetBeans);
                break;

            //处理题目信息
            case "question_info":
                QuestionBean questionInfo = (QuestionBean) event.getData();
                if (questionInfo != null) {
                    // Stored under the bean's own pos so initQuestionInfo can find it by page
                    // index; the type title is computed against the full question list.
                    questionBeanMap.put(questionInfo.pos, questionInfo);
                    questionInfo.typeTitle = QuestionHelper.getQuestionTypeTitle(questionInfo, questionIDs);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Creates and attaches the base class presenter on first use if none exists yet.
     */
    private VirtualVideoAuthPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new VirtualVideoAuthPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    private VirtualVideoStudyPresenter getStudyPresenter() {
        if (studyPresenter == null) {
            studyPresenter = new VirtualVideoStudyPresenter();
            studyPresenter.attachView(this);
        }
        return studyPresenter;
    }

    private VirtualVideoBulletQuestionInfoPresenter getQuestionInfoPresenter() {
        if (questionInfoPresenter == null) {
            questionInfoPresenter = new VirtualVideoBulletQuestionInfoPresenter();
            questionInfoPresenter.attachView(this);
        }
        return questionInfoPresenter;
    }

    /**
     * The three requests are sent back to back, and each response is handled in its own callback.
     */
    @Override
    protected void initData() {
        //检测是否有观看资格，以及获取课程信息
        getPresenter().checkAuthAndGetDetail(videoId);
        getVideoBulletIds();
        getVideoPracticeIds();
    }

    private void virtualVideoLearn() {
        // 学习虚拟仿真
        if (learnPresenter == null) {
            learnPresenter = new GoodsLearnPresenter();
            learnPresenter.attachView(this);
        }
        // Called once per successful access check, with a fixed second argument of -2.
        learnPresenter.learnProduct(videoId, -2);
    }

    /**
     * 获取弹幕问题id
     */
    private void getVideoBulletIds() {
        getStudyPresenter().getVideoBulletIds(videoId);
    }

    /**
     * 获取题目ID集合
     */
    private void getVideoPracticeIds() {
        // The loading view stays until onVideoPracticeIdsSuccess hides it or replaces it with the
        // empty message.
        emptyDataView.showLoading();
        getStudyPresenter().getVideoPracticeIds(videoId);
    }

    /**
     * 重刷练习题
     */
    private void doQuestionAgain() {
        // On success the presenter calls onVideoPracticeDoAgain, which resets the local answer
        // state.
        getStudyPresenter().videoPracticeDoAgain(videoId);
    }

    /**
     * 通过题目ID获取题目信息
     *
     * @param virtualVideoQuestionBean
     */
    private void getQuestionInfo(VirtualVideoQuestionBean virtualVideoQuestionBean) {
        // Each question gets the submit listener and its bullet id before its details are
        // requested, so a later submission can send the bullet id with the answer.
        if (virtualVideoQuestionBean != null && !CollectionUtil.isEmpty(virtualVideoQuestionBean.answerSituationList)) {
            for (int i = 0; i < virtualVideoQuestionBean.answerSituationList.size(); i++) {
                virtualVideoQuestionBean.answerSituationList.get(i).submitAnswerListen = submitAnswerListen;
                virtualVideoQuestionBean.answerSituationList.get(i).bulletId = virtualVideoQuestionBean.id;
                getQuestionInfoPresenter().getVideoBulletQuestionInfo(videoId, virtualVideoQuestionBean.answerSituationList.get(i));
            }
        }
    }

    /**
     * Reorders the listener's arguments (bean, answer, score) into submitAnswer's order (bean,
     * score, answer).
     */
    private final QuestionInfoView.SubmitAnswerListen submitAnswerListen = (bean, userAnswer, score) -> submitAnswer(bean, score, userAnswer);

    private void submitAnswer(QuestionBean questionBean, int score, List<AnswerOption> userAnswer) {
        // Success arrives in onSubmitBulletAnswerSuccess, which completes the open dialog.
        getQuestionInfoPresenter().submitBulletAnswer(videoId, questionBean.bulletId, questionBean.questionId, score, userAnswer);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoAreaView != null) {
            videoAreaView.onVideoPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the video area's callbacks are reset.
        super.onBackPressed();
        if (videoAreaView != null) {
            videoAreaView.setVideoAllCallBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the learn log and stops its timer before releasing the player.
        super.onDestroy();
        LearnLogHelper.getInstance().endLearn();
        LearnLogHelper.getInstance().stopTimerTask();
        if (videoAreaView != null) {
            videoAreaView.release();
        }
    }

    /**
     * Shows a dialog that can only be confirmed; confirming opens FreeAreaActivity with 4 when the
     * page was opened from the free area, and in every case closes this screen.
     */
    @Override
    public void onNoAuthSuccess(String code, String data, String msg) {
        new CommonDialog(this)
                .setTitle("提示")
                .setMessage(msg)
                .setConfirmText("知道了")
                .setConfirmListener(v -> {
                    if (FROM_FREE_AREA.equals(from)) {
                        //跳转到自由专区
                        FreeAreaActivity.startActivity(this, 4);
                    }
                    finish();
                })
                .hideClose()
                .hideCancel()
                .setCanCancel(false)
                .show();
    }

    /**
     * A null course stops here, so no video, learn record or learn log is set up.
     */
    @Override
    public void onHasAuthSuccess(CoursewareBean coursewareBean) {
        this.coursewareBean = coursewareBean;
        if (coursewareBean == null) {
            return;
        }

        //虚拟仿真学习记录
        virtualVideoLearn();

        initVideoAreaView(coursewareBean);

        //保存进度
        CourseStudyHelper.saveLearnProgress(coursewareBean.id, coursewareBean.lastPosition);

        // The learn log starts 500 ms later, using the course's id, type, duration and last
        // position.
        new Handler().postDelayed(() -> {
            //延迟提交learnLog
            LearnLogHelper.getInstance().startLearn(coursewareBean.id, coursewareBean.courseId, coursewareBean.courseType, coursewareBean.duration, coursewareBean.getLastPosition());
        }, 500);
    }

    /**
     * An empty list hides the bottom bar and shows the no-questions message instead of building
     * the pager.
     */
    @Override
    public void onVideoPracticeIdsSuccess(List<QuestionBean> questionIDs) {
        if (CollectionUtil.isEmpty(questionIDs)) {
            bottomView.hide();
            emptyDataView.setEmptyStr("暂无练习题").show();
            return;
        }
        emptyDataView.hide();
        this.questionIDs = questionIDs;
        for (int i = 0; i < questionIDs.size(); i++) {
            QuestionBean questionBean = questionIDs.get(i);
            //取第一道状态为1的题作为继续答题的起点
            if (questionBean.status == 1 && !isPickLastNotQuestion) {
                currQuestionPos = i;
                isPickLastNotQuestion = true;
            }
            // 初始化答题卡数据
            sheetBeans.add(new AnswerSheetBean(i, questionBean));
        }

        //初始化底部View
        initBottomView();

        initFragment(questionIDs);
    }

    @Override
    public void onVideoBulletIdsSuccess(List<VirtualVideoQuestionBean> questions) {
        // An empty response leaves any earlier map unchanged; when two questions share a time, the
        // later one overwrites the earlier.
        if (CollectionUtil.isEmpty(questions)) {
            return;
        }
        bulletMap.clear();
        for (VirtualVideoQuestionBean bean : questions) {
            String key = "" + bean.time;
            bulletMap.put(key, bean);
        }
    }

    /**
     * Each question detail response refreshes the open bullet dialog.
     */
    @Override
    public void onVideoBulletQuestionInfoSuccess(QuestionBean questions) {
        if (virtualVideoTestDialog != null) {
            virtualVideoTestDialog.refresh();
        }
    }

    @Override
    public void onSubmitBulletAnswerSuccess(String data) {
        if (virtualVideoTestDialog != null) {
            virtualVideoTestDialog.complete();
        }
    }

    /**
     * 练习题重刷(清除做题记录)
     */
    @Override
    public void onVideoPracticeDoAgain() {
        ToastUtil.showShort("重刷成功");
        // Hides right answers again, marks every sheet entry as pending (doStatus 1), and clears
        // stored answers in place on both the question beans and the sheet entries.
        canShowRightAnswer = false;
        if (CollectionUtil.isNotEmpty(sheetBeans)) {
            for (int i = 0; i < sheetBeans.size(); i++) {
                //将答题卡置为【待做题】
                sheetBeans.get(i).doStatus = 1;
            }
            bottomView.initData(type, sheetBeans);
        }
        for (Map.Entry<Integer, QuestionBean> entry : questionBeanMap.entrySet()) {
            QuestionBean questionBean = entry.getValue();
            if (questionBean != null) {
                questionBean.canShowRightAnswer = false;
                if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
                    questionBean.userAnswer.clear();
                }
            }
        }
        for (AnswerSheetBean sheetBean : sheetBeans) {
            if (sheetBean != null && CollectionUtil.isNotEmpty(sheetBean.userAnswer)) {
                sheetBean.userAnswer.clear();
            }
        }
        // Tells the question fragments to reset their own views for a new attempt.
        EventBus.getDefault().post(new EventCenter("do_question_again"));
    }
}
