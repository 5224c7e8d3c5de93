/*
 * Runs one timed interview-training chat session. A typed message is checked by the presenter,
 * sent with the current prevId, and answered by an AI reply that fills a placeholder row. All rows
 * live in chatList, which the adapter shows. The title bar timer can warn, stop or auto-submit the
 * session, and background/foreground events either pause the server timer (training mode) or count
 * screen switches and submit as cheating past a limit. Ending leads to the case-writing screen or
 * the result screen, then endAndFinish stops timing and closes.
 */
package com.zennotro.doctor.ui.activity.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.inquiry.TrainChatAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.contract.inquiry.TrainDialogueListContract;
import com.zennotro.doctor.contract.inquiry.TrainFinishContract;
import com.zennotro.doctor.contract.inquiry.TrainTimeContract;
import com.zennotro.doctor.contract.inquiry.TrainingContract;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.entity.inquiry.AiTrainBean;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.entity.inquiry.TrainOutlineBean;
import com.zennotro.doctor.entity.inquiry.TrainSkillBean;
import com.zennotro.doctor.manage.HistoryTakingHelper;
import com.zennotro.doctor.manage.TrainHelper;
import com.zennotro.doctor.manage.VoicePlay;
import com.zennotro.doctor.presenter.inquiry.TrainDialogueListPresenter;
import com.zennotro.doctor.presenter.inquiry.TrainFinishPresenter;
import com.zennotro.doctor.presenter.inquiry.TrainTimePresenter;
import com.zennotro.doctor.presenter.inquiry.TrainingPresenter;
import com.zennotro.doctor.util.AppUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.CXKeyHelper;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.inquiry.InquiryFeedbackDialog;
import com.zennotro.doctor.widget.inquiry.TrainOutlineView;
import com.zennotro.doctor.widget.inquiry.TrainTakingInputAreaView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 问诊训练
 */
@Deprecated
public class TrainTakingActivity extends BaseMvpActivity<TrainingPresenter> implements
        TrainingContract.View,
        TrainTimeContract.View,
        TrainDialogueListContract.View,
        TrainFinishContract.View,
        OssUploadContract.View {
    private RelativeLayout mainView;
    private RecyclerView recyclerView;
    private TrainTakingInputAreaView inputAreaView;
    /**
     * Shared by reference with TrainChatAdapter, so rows are added or removed here and shown by
     * calling notifyDataSetChanged afterwards.
     */
    private final List<AiTrainBean> chatList = new ArrayList<>();
    private TrainChatAdapter aiChatAdapter;
    /**
     * aiChatLine is one marker row that is kept at the end of the list after a reply; aiChatBean
     * is the newest AI row that replies are copied into; mineChatBean is the newest user row that
     * send-failure flags are set on.
     */
    private AiTrainBean aiChatLine, aiChatBean, mineChatBean;
    /**
     * The voice icon of the clip played last, so its icon can be reset when another clip starts or
     * playback stops.
     */
    private ImageView tempVoiceView;
    private TrainOutlineView trainOutlineView;
    private CXKeyHelper keyHelper;
    private String trainingId;
    private String patientId;
    private String gender;
    private String headPath;
    /**
     * Conversation cursor sent with each message and reply request. It starts at "0" and is
     * replaced by the id from send success, reply success or the last history item.
     */
    private String prevId = "0";
    public int maxRefreshCnt = 3;
    /**
     * Cleared in onPause, so the three-minute warning is not shown while the screen is not in
     * front.
     */
    private boolean isTopActivity = true;

    private TrainDialogueListPresenter dialogueListPresenter;
    private CommonDialog commonDialog;
    private TrainInfoBean trainBean;
    private TrainTimePresenter timePresenter;
    private TrainFinishPresenter trainFinishPresenter;

    /**
     * Puts the training info under the key "TrainInfoBean", which getIntentValue reads back, and
     * starts TrainTakingV2Activity with it.
     */
    public static void startActivity(Activity context, TrainInfoBean trainBean) {
        Intent intent = new Intent(context, TrainTakingV2Activity.class);
        intent.putExtra("TrainInfoBean", trainBean);
        context.startActivity(intent);
    }

    /**
     * When the bean is present, its record and setting are dereferenced, so both must be non-null.
     * When it is absent, the id fields stay null and maxRefreshCnt keeps its default of 3.
     */
    private void getIntentValue() {
        trainBean = (TrainInfoBean) getIntent().getSerializableExtra("TrainInfoBean");
        if (trainBean != null) {
            gender = trainBean.gender;
            patientId = trainBean.record.patientId;
            trainingId = trainBean.trainId;
            headPath = trainBean.avatar;
            maxRefreshCnt = trainBean.setting.anewUpper;
        }
    }

    @Override
    protected void initView() {
        keyHelper = new CXKeyHelper(this);
        keyHelper.pre();
        setLightMode();
        // Must run before the views are set up, because setGender and initTitleView read the
        // fields it fills.
        getIntentValue();
        getWindow().setBackgroundDrawableResource(R.mipmap.bg_gradient_training);
        mainView = findViewById(R.id.root_view);
        recyclerView = findViewById(R.id.recyclerView);
        inputAreaView = findViewById(R.id.inputAreaView);
        trainOutlineView = findViewById(R.id.trainOutlineView);
        trainOutlineView.setGender(gender);
        initTitleView(trainBean);
        initKeyboard();
        initInputView();
        initAdapter();
    }

    /**
     * Closes any dialog this method opened before and returns a fresh one, so at most one such
     * dialog is visible at a time.
     */
    private CommonDialog getCommonDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new CommonDialog(this);
        return commonDialog;
    }

    private void saveTrain() {
        // The user may only end the session and write the case once there is at least one chat
        // row.
        if (chatList.size() == 0) {
            ToastUtil.showToast("无问诊内容，无法进入病历撰写");
        } else {
            getCommonDialog().setTitle("提示")
                    .setMessage("结束问诊将进入病历撰写，不能再次问诊")
                    .setConfirmText("确定").setConfirmListener(view -> {
                // Saves the remaining time before the chronometer is stopped. finishTraining(true)
                // then leads to the case-writing screen in onFinishTrainingSuccess.
                trainBean.useTime = titleBar.getRemainTime();
                titleBar.chronometerStop();
                finishTraining(true);
            }).setCancelText("取消").show();
        }
    }

    /**
     * 超时弹窗
     */
    private void timeOutDialog(String typeStr) {
        if (!AppUtil.assertValidRequest(this)) {
            return;
        }
        // aiChatBean is only set once an AI row exists. In training mode with no such row, nothing
        // is submitted and the user is just sent back.
        if (aiChatBean == null && trainBean.isTrain()) {
            timeOutDoNothingDialog();
        } else {
            // Submits as not cheating and shows a dialog that can't be closed and only shows
            // loading. onSubmitSuccess or onSubmitFail removes it through getCommonDialog.
            submitTrain(0);
            getCommonDialog()
                    .setTitle("提示")
                    .setMessage("时间已结束，系统已自动提交" + typeStr)
                    .setCanCancel(false).hideConfirm().hideCancel().showLoad().hideClose()
                    .show();
        }
    }

    /**
     * 超时啥也没做
     */
    private void timeOutDoNothingDialog() {
        new CommonDialog(this).setTitle("提示").setMessage("训练时间已结束\n您未做任何问诊，将返回首页")
                .setConfirmText("知道了").setConfirmListener(view -> finish()).setCanCancel(false).hideCancel().hideClose().show();
    }

    /**
     * 考核剩余时间小于3分钟强提醒
     */
    private void threeMinuteFinishTipDialog(int remain) {
        // Skipped while the activity is paused, so no dialog opens behind another screen.
        if (!isTopActivity) {
            return;
        }
        String minutesStr = TimeUtil.calculateMinutes(remain);
        getCommonDialog()
                .setTitle("提示").setSpecialMessage("考核时间剩余" + minutesStr + "，请注意时间！", minutesStr)
                .setConfirmText("知道了").setCanCancel(false).hideCancel().show();
    }

    private void initTitleView(TrainInfoBean trainBean) {
        if (trainBean == null) {
            return;
        }
        String typeStr = trainBean.getTypeStr();
        // The chronometer branch receives total duration and countdown values, and on timeout it
        // stops the chronometer itself before showing the timeout dialog.
        if (trainBean.isChronometer()) {
            titleBar.initHeadChronometer(trainBean.getRemainTime(), this.trainBean.getDuration(), this.trainBean.getCountdown(), "结束问诊", new TitleBarCallback() {
                @Override
                public void onRightClick() {
                    saveTrain();
                }

                @Override
                public void on3MinuteFinishTip(int remain) {
                    // The three-minute warning is only shown outside training mode.
                    if (!TrainTakingActivity.this.trainBean.isTrain()) {
                        threeMinuteFinishTipDialog(remain);
                    }
                }

                @Override
                public void onTimeOut() {
                    titleBar.chronometerStop();
                    timeOutDialog(typeStr);
                }
            });
            // The chronometer starts one second after the view is set up rather than at once.
            new Handler().postDelayed(() -> titleBar.chronometerStart(), 1000);
        } else {
            titleBar.initHeadCountdown(this.trainBean.getRemainTime(), this.trainBean.getCountdown(), "结束问诊", new TitleBarCallback() {
                @Override
                public void onRightClick() {
                    saveTrain();
                }

                @Override
                public void on3MinuteFinishTip(int remain) {
                    if (!TrainTakingActivity.this.trainBean.isTrain()) {
                        threeMinuteFinishTipDialog(remain);
                    }
                }

                @Override
                public void onTimeOut() {
                    timeOutDialog(typeStr);
                }
            });
        }

        // The title bar back icon follows the same exit path as the system back key.
        titleBar.getIvBack().setOnClickListener(view -> showBackDialog());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_taking_train_chat;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Returning true lets onEventMainThread receive the background and foreground events.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isTopActivity = true;
        keyHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isTopActivity = false;
    }

    /**
     * Scrolls to the last row, and only when there are two or more rows. For example, with 5 items
     * it scrolls to position 4.
     */
    private void scrollToPosition() {
        int pos = aiChatAdapter.getItemCount();
        if (pos > 1) {
            recyclerView.smoothScrollToPosition(pos - 1);
        }
    }

    private void initKeyboard() {
        keyHelper.init(mainView);
        keyHelper.setCloseRun(() -> LogUtil.e("请求-------键盘隐藏"));
        // When the keyboard opens, the list is scrolled so the newest message stays visible above
        // it.
        keyHelper.setOpenRun(() -> {
            LogUtil.e("请求-------键盘弹起");
            scrollToPosition();
        });
    }

    private void initInputView() {
        inputAreaView.setCallback(new TrainTakingInputAreaView.TakingCallback() {
            @Override
            public void onSend(String s) {
                // Locks input until the send or reply callbacks clear the loading state.
                inputAreaView.setChatLoading(true);
                // The marker row is taken off the end so the new user row follows the last reply
                // directly.
                chatList.remove(aiChatLine);
                // The user row records the prevId in force when it was typed. The text is only
                // sent after detectionText succeeds.
                mineChatBean = new AiTrainBean(s, prevId, 1);
                chatList.add(mineChatBean);
                detectionText(s);
            }

            @Override
            public void onFuncCall(String item) {
                KeyBoardUtil.hideSoftKeyboard(TrainTakingActivity.this);
                trainOutlineView.show(item);
            }
        });
    }

    private void initAdapter() {
        aiChatLine = new AiTrainBean();
        aiChatAdapter = new TrainChatAdapter(chatList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(aiChatAdapter);
        aiChatAdapter.setCallback(new TrainChatAdapter.AiCallback() {
            @Override
            public void onRefresh(AiTrainBean bean) {
                // Taps on a row that is still loading are ignored, so a second reply request is
                // not started for it.
                if (!bean.isShowLoading) {
                    bean.refresh();
                    aiChatAdapter.notifyDataSetChanged();
                    VoicePlay.getInstance().pause(tempVoiceView);
                    // Re-requests a reply using the row's stored reply bean. The answer is copied
                    // into aiChatBean in onReplySuccess.
                    getReply(bean.replyBean);
                }
            }

            @Override
            public void onLike(AiTrainBean bean, Integer likeType, boolean isLike) {
                doLikeDeal(bean, likeType, isLike);
            }

            @Override
            public void onVoicePlay(AiTrainBean bean, ImageView ivVoice) {
                // Resets the previous clip's icon before tracking the new one, so only one row
                // shows the playing animation.
                if (tempVoiceView != null) {
                    tempVoiceView.setImageResource(R.mipmap.icon_train_voice);
                }
                tempVoiceView = ivVoice;
                initVoicePlay(bean.contentAudio, ivVoice);
            }
        });
        scrollToPosition();
    }

    private void initVoicePlay(String url, ImageView ivVoice) {
        if (ivVoice == null) {
            return;
        }

        VoicePlay.getInstance().init(this, url, new VoicePlay.PlayListener() {
            @Override
            public void onPlaying() {
                // Shows the animated icon on the tapped row. Pause and completion reset
                // tempVoiceView, which was set to this same view just before init.
                Glide.with(TrainTakingActivity.this).asGif().load(R.mipmap.icon_voice_playing).into(ivVoice);
            }

            @Override
            public void onPausing() {
                tempVoiceView.setImageResource(R.mipmap.icon_train_voice);
            }

            @Override
            public void onPlayComplete() {
                tempVoiceView.setImageResource(R.mipmap.icon_train_voice);
            }
        });
    }

    /**
     * Clears hasRefresh on the previous AI row so only the newest one keeps it, then appends an
     * empty AI row for the coming reply.
     */
    private void addNewAiMsg() {
        if (aiChatBean != null) {
            aiChatBean.hasRefresh = false;
        }
        aiChatBean = new AiTrainBean(2);
        aiChatBean.headPath = headPath;
        chatList.add(aiChatBean);
    }

    /**
     * Marks the latest user row as not sent and appends a tip row with type code 3 carrying the
     * message. mineChatBean must already be set, which onSend does.
     */
    public void addSendFailTipMsg(String msg) {
        mineChatBean.isSendSuccess = false;
        chatList.add(new AiTrainBean(3, msg));
    }

    public void addReplyFailTipMsg(String msg) {
        mineChatBean.isReplySuccess = false;
        chatList.add(new AiTrainBean(3, msg));
    }

    /**
     * With isReply true, the marker row is removed and appended again, so it appears once and
     * always last. Removing an absent row changes nothing.
     */
    private void addLineAndNotifyDataSetChanged(boolean isReply) {
        if (isReply) {
            chatList.remove(aiChatLine);
            chatList.add(aiChatLine);
        }
        aiChatAdapter.notifyDataSetChanged();
        scrollToPosition();
    }

    /**
     * 切屏事件
     */
    public void goBackground() {
        // Raises the screen-switch count kept through HawkUtil under a key that includes the
        // training id, so each training has its own count. A stored 2 becomes 3.
        int cutTotal = HawkUtil.getInt("cutCount_" + trainingId) + 1;
        HawkUtil.put("cutCount_" + trainingId, cutTotal);
    }

    private void enterForeground() {
        //-----切屏处理
        if (trainBean == null || trainBean.isNotCheat()) {
            return;
        }

        int cutCount = HawkUtil.getInt("cutCount_" + trainingId);
        int maxCutCount = trainBean.getMaxCutCount();
        // A count equal to the limit still only warns. For example, with a limit of 3, a count of
        // 3 shows "(3/3)" and a count of 4 submits as cheating.
        if (cutCount <= maxCutCount) {
            getCommonDialog()
                    .setTitle("切屏警示").setSpecialMessage("您刚刚进行了切屏（" + cutCount + "/" + maxCutCount + "）\n超过" + maxCutCount + "次切屏视为作弊，请减少切屏哦", "（" + cutCount + "/" + maxCutCount + "）")
                    .setConfirmText("知道了").setCanCancel(false).hideCancel().hideClose().show();
        } else {
            // Submits with the cheat flag 1 and shows a loading dialog that can't be closed until
            // a submit callback arrives.
            submitTrain(1);
            getCommonDialog()
                    .setTitle("切屏警示").setMessage("切屏超过" + maxCutCount + "次，被系统判定为作弊")
                    .setCanCancel(false).hideConfirm().hideCancel().showLoad().hideClose()
                    .show();
        }
    }

    /**
     * 消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        switch (event.getCode()) {
            case "go_background":
                // In training mode, leaving the app stops server-side timing and pauses the title
                // bar, and returning restarts both. Other modes count switches instead. trainBean
                // must be non-null here.
                if (trainBean.isTrain()) {
                    end();
                    titleBar.pause();
                } else {
                    goBackground();
                }
                break;
            case "enter_foreground":
                if (trainBean.isTrain()) {
                    start();
                    titleBar.start();
                } else {
                    enterForeground();
                }
                break;
        }
    }

    /**
     * A tap on the thumb already chosen, which has a feedbackId, cancels that feedback. Otherwise
     * a like is sent at once with type 1, while a dislike first asks for a reason in a dialog and
     * is sent with type 2.
     */
    private void doLikeDeal(AiTrainBean bean, Integer likeType, boolean postive) {
        if (postive) {
            //点赞类型
            if (ZMStringUtil.isNotEmpty(bean.feedbackId) && bean.like == 1) {
                //取消点赞
                cancelFeedback(bean);
            } else {
                //提交点赞
                feedbackSubmit(bean, 1, "点赞");
            }
        } else {
            //点踩
            if (ZMStringUtil.isNotEmpty(bean.feedbackId) && bean.like == 2) {
                cancelFeedback(bean);
            } else {
                InquiryFeedbackDialog dialog = new InquiryFeedbackDialog(this);
                dialog.initData(likeType, postive);
                dialog.setCallback(content -> {
                    feedbackSubmit(bean, 2, content);
                    dialog.dismiss();
                });
                dialog.show();
            }
        }
    }

    /* ---------------------------------------mvp------------------------------------------ */

    private TrainingPresenter getPresenter() {
        // Creates and attaches the presenter only when mPresenter has not been set yet.
        if (mPresenter == null) {
            mPresenter = new TrainingPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * 时间相关
     */
    private TrainTimePresenter getTimePresenter() {
        if (timePresenter == null) {
            timePresenter = new TrainTimePresenter();
            timePresenter.attachView(this);
        }
        return timePresenter;
    }

    @Override
    protected void initData() {
        // Earlier dialogue is only loaded when the record status is 0. The outline and skill lists
        // are fetched only when the shared cache is empty.
        if (trainBean != null && trainBean.record != null && trainBean.record.status == 0) {
            getTrainDialogueList();
        }
        getTrainOutlineList();
        getTrainSkillList();
        start();
    }

    private void getTrainingInfo() {
        getPresenter().getTrainingInfo(trainingId);
    }

    public void start() {
        getTimePresenter().start(trainingId);
    }

    private void end() {
        getTimePresenter().end(trainingId);
    }

    public void getTrainOutlineList() {
        // The outline list is cached per gender in HistoryTakingHelper. onTrainOutlineListSuccess
        // fills that cache so later sessions skip the request.
        List<TrainOutlineBean> outlineList = HistoryTakingHelper.getInstance().getOutlineList(gender);
        if (CollectionUtil.isEmpty(outlineList)) {
            getPresenter().getTrainOutlineList(gender, 1);
        }
    }

    public void getTrainSkillList() {
        List<TrainSkillBean> skillList = HistoryTakingHelper.getInstance().getSkillList();
        if (CollectionUtil.isEmpty(skillList)) {
            getPresenter().getTrainSkillList(patientId);
        }
    }

    public void getTrainDialogueList() {
        if (dialogueListPresenter == null) {
            dialogueListPresenter = new TrainDialogueListPresenter();
            dialogueListPresenter.attachView(this);
        }
        // The presenter is created on first use. The answer arrives in
        // onTrainingDialogueListSuccess.
        dialogueListPresenter.getTrainingDialogueList(trainingId);
    }

    @Override
    public void onSecurityTokenSuccess(SecurityTokenBean securityTokenBean) {

    }

    private void detectionText(String text) {
        getPresenter().detectionText(text);
    }

    private void sendContent(String text) {
        getPresenter().send(prevId, trainingId, text);
    }

    private void getReply(AiTrainReplyBean replyBean) {
        getPresenter().getReply(replyBean, prevId);
    }

    private void feedbackSubmit(AiTrainBean bean, Integer likeType, String feedbackStr) {
        getPresenter().feedbackSubmit(bean, likeType, feedbackStr);
    }

    private void cancelFeedback(AiTrainBean bean) {
        getPresenter().cancelFeedback(bean);
    }

    private void finishTraining(boolean isKnowledgeRecall) {
        getPresenter().finishTraining(trainingId, isKnowledgeRecall);
    }

    /**
     * @param isCheat 1作弊 0未作弊
     */
    private void submitTrain(int isCheat) {
        if (trainFinishPresenter == null) {
            trainFinishPresenter = new TrainFinishPresenter();
            trainFinishPresenter.attachView(this);
        }
        // isCheat is 1 after too many screen switches and 0 on timeout.
        trainFinishPresenter.submitTraining(trainingId, isCheat);
    }

    @Override
    public void onDetectionTextSuccess(String msg, String text) {
        // Sending only happens after the text check passes. The check's message is not used here.
        sendContent(text);
    }

    @Override
    public void onSendSuccess(String prevId) {
        // Posts a status refresh when the bean asks for one, so other screens can update.
        if (trainBean.needRefreshHomeStatus()) {
            EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_status", trainBean.trainId));
        }
        // Stores the server's new cursor before asking for the reply, which getReply then sends.
        this.prevId = prevId;
        addNewAiMsg();
        addLineAndNotifyDataSetChanged(false);
        // A null reply bean asks for the answer to the message just sent, which fills the empty AI
        // row added above.
        getReply(null);
    }

    @Override
    public void onSendFail(String msg) {
        inputAreaView.setChatLoading(false);
        addSendFailTipMsg(msg);
        addLineAndNotifyDataSetChanged(false);
    }

    /**
     * 提交训练记录成功回调
     */
    @Override
    public void onSubmitSuccess(String msg) {
        // getCommonDialog closes the loading dialog left open by submitTrain. The fresh dialog it
        // returns is dismissed straight away.
        getCommonDialog().dismiss();
        TrainResultActivity.startActivity(this, trainingId, patientId, trainBean.trainModel);
        EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_list"));
        EventBus.getDefault().post(new EventCenter<>("refresh_collect_list"));
        endAndFinish();
    }

    /**
     * 提交训练记录失败回调
     */
    @Override
    public void onSubmitFail(String msg) {
        // A failed submit still closes the loading dialog, asks the lists to refresh and leaves
        // the screen, but does not open the result screen.
        getCommonDialog().dismiss();
        EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_list"));
        EventBus.getDefault().post(new EventCenter<>("refresh_collect_list"));
        endAndFinish();
    }

    @Override
    public void onTrainFinish() {
        TrainHelper.trainFinishDialog(this);
    }

    @Override
    public void onReplySuccess(AiTrainReplyBean replyBean) {
        // Takes the cursor from the reply, unlocks input and fills the newest AI row, then puts
        // the marker row back at the end.
        prevId = replyBean.prevId;
        inputAreaView.setChatLoading(false);
        aiChatBean.copy(replyBean);
        addLineAndNotifyDataSetChanged(true);
    }

    @Override
    public void onReplyOverLoad(AiTrainReplyBean replyBean, String content) {
        // Shown like a normal reply, but the row loses its refresh option and the message is shown
        // as a toast.
        onReplySuccess(replyBean);
        aiChatBean.hasRefresh = false;
        aiChatAdapter.notifyDataSetChanged();
        ToastUtil.showToast(content);
    }

    @Override
    public void onReplyFail(String msg) {
        inputAreaView.setChatLoading(false);
        // The newest AI row is marked as failed and the marker row is still appended, so input
        // unlocks and the list ends the same way as after a reply.
        aiChatBean.replyFail();
        addLineAndNotifyDataSetChanged(true);
    }

    @Override
    public void onFinishTrainingSuccess(String msg, boolean isKnowledgeRecall) {
        // Within this class, finishTraining is only called with true, which leads to case writing.
        // With false, the result screen opens and the lists are asked to refresh.
        if (isKnowledgeRecall) {
            TrainCaseWritingActivity.startActivity(this, trainBean);
        } else {
            TrainResultActivity.startActivity(this, trainingId, patientId, trainBean.trainModel);
            EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_list"));
            EventBus.getDefault().post(new EventCenter<>("refresh_collect_list"));
        }
        endAndFinish();
    }

    @Override
    public void onTrainOutlineListSuccess(List<TrainOutlineBean> list, String gender) {
        HistoryTakingHelper.getInstance().setOutlineList(list, gender);
    }

    @Override
    public void onTrainSkillListSuccess(List<TrainSkillBean> list) {
        HistoryTakingHelper.getInstance().setSkillList(list);
    }

    @Override
    public void onTrainingInfoSuccess(TrainInfoBean trainInfoBean) {

    }

    @Override
    public void onTrainingDialogueListSuccess(List<AiTrainReplyBean> list) {
        // Rebuilds the chat from saved dialogue. A row with an empty or "0" userId is treated as
        // AI, and any other row as the user's.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        for (AiTrainReplyBean item : list) {
            if (ZMStringUtil.isEmpty(item.userId) || "0".equals(item.userId)) {
                //ai
                aiChatBean = new AiTrainBean(2);
                aiChatBean.headPath = headPath;
                aiChatBean.copyAIMsg(item);
                chatList.add(aiChatBean);
            } else {
                //用户
                mineChatBean = new AiTrainBean(item.content, item.prevId, 1);
                mineChatBean.copyMineMsg(item);
                chatList.add(mineChatBean);
            }
            // After the loop, prevId holds the id of the last saved item, so the next message
            // continues from there.
            prevId = item.id;
        }
        // When saved AI rows exist, the last one keeps its refresh option and the marker row
        // closes the list. With none, an empty AI row is added and a first reply is requested.
        if (aiChatBean != null) {
            aiChatBean.hasRefresh = true;
            chatList.add(aiChatLine);
            aiChatAdapter.notifyDataSetChanged();
        } else {
            addNewAiMsg();
            addLineAndNotifyDataSetChanged(false);
            getReply(null);
        }
        // Delayed by 300 ms so the new rows are laid out before the list scrolls to the end.
        new Handler().postDelayed(this::scrollToPosition, 300);
    }

    @Override
    public void onFeedbackSubmitSuccess(AiTrainBean bean, Integer likeType, String feedbackId) {
        if (likeType == 1) {
            ToastUtil.showShort("感谢您的点赞，我们会努力做的更好~");
        } else {
            ToastUtil.showShort("感谢您的反馈，我们会持续改进~");
        }
        // Storing the type and feedbackId lets doLikeDeal treat a second tap on the same thumb as
        // a cancel.
        bean.like = likeType;
        bean.feedbackId = feedbackId;
        aiChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelFeedbackSubmitSuccess(AiTrainBean bean) {
        if (bean != null) {
            // An empty feedbackId and like 0 mean no feedback, so the next tap submits again.
            bean.feedbackId = "";
            bean.like = 0;
        }
        aiChatAdapter.notifyDataSetChanged();
    }

    /* -------------------------*/

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    private void showBackDialog() {
        // In training mode, the screen closes at once and stops server timing. In other modes, the
        // user must confirm, and the dialog then only calls finish().
        if (trainBean != null && trainBean.isTrain()) {
            endAndFinish();
        } else {
            getCommonDialog().setTitle("提示").setMessage("确定要退出考核问诊吗？")
                    .setConfirmText("确定").setConfirmListener(view -> finish()).setCancelText("取消")
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.destroy();
    }

    /**
     * Stops server-side timing before closing and then releases the title bar's timer.
     */
    private void endAndFinish() {
        end();
        finish();
        titleBar.destroy();
    }
}
