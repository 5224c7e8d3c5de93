/*
 * Runs an AI training consultation as a chat screen, where chatList backs the adapter and is
 * redrawn after each change. A typed message is added as a user bubble, checked by the presenter,
 * and the analysed text is sent. On success an empty AI bubble is added and a reply is requested.
 * prevId links each send and reply request to the previous message, and the divider aiChatLine is
 * kept at the end of the list once a reply settles. On entry, an unfinished record's dialogue is
 * restored, and outline and skill lists are fetched only when HistoryTakingHelper has none cached.
 * Ending the session submits with a blocking dialog and then closes the screen.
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
import com.zennotro.doctor.contract.inquiry.TrainDialogueListContract;
import com.zennotro.doctor.contract.inquiry.TrainFinishContract;
import com.zennotro.doctor.contract.inquiry.TrainTimeContract;
import com.zennotro.doctor.contract.inquiry.TrainingContract;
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
import com.zennotro.doctor.presenter.inquiry.TrainingPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.CXKeyHelper;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.floatingview.FloatingMagnetView;
import com.zennotro.doctor.widget.floatingview.MagnetViewCallback;
import com.zennotro.doctor.widget.floatingview.outline.OutlineFloatingView;
import com.zennotro.doctor.widget.inquiry.InquiryFeedbackDialog;
import com.zennotro.doctor.widget.inquiry.TrainOutlineView;
import com.zennotro.doctor.widget.inquiry.TrainTakingInputAreaView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: AI训练 问诊 正常界面 聊天界面
 * 包名:  inquiry
 */
public class TrainTakingV2Activity extends BaseMvpActivity<TrainingPresenter> implements TrainingContract.View, TrainTimeContract.View, TrainDialogueListContract.View, TrainFinishContract.View {
    private TrainTakingInputAreaView inputAreaView;
    private RecyclerView recyclerView;
    //model
    private TrainInfoBean trainBean;
    private TrainDialogueListPresenter dialogueListPresenter;
    /**
     * Backs the adapter directly. The constructors are called with 1 for user bubbles, 2 for AI
     * bubbles and 3 for failure tips, plus the shared divider. Edits only show after
     * notifyDataSetChanged.
     */
    private final List<AiTrainBean> chatList = new ArrayList<>();
    private String gender, patientId, headPath, trainingId;
    /**
     * Last play button handed to VoicePlay. Its icon is reset when another button is tapped, and
     * it is paused on refresh and in onStop.
     */
    private ImageView tempVoiceView;

    //StartActivity
    public static void startActivity(Activity activity, TrainInfoBean trainBean) {
        // The extra key must match the one read in getIntentValue, and TrainInfoBean travels as a
        // Serializable.
        Intent intent = new Intent(activity, TrainTakingV2Activity.class);
        intent.putExtra("TrainInfoBean", trainBean);
        activity.startActivity(intent);
    }

    /**
     * When the extra is missing, every copied field stays null and initView finishes the screen.
     */
    private void getIntentValue() {
        trainBean = (TrainInfoBean) getIntent().getSerializableExtra("TrainInfoBean");
        if (trainBean != null) {
            gender = trainBean.gender;
            patientId = trainBean.record.patientId;
            trainingId = trainBean.trainId;
            headPath = trainBean.avatar;
            // Field initializers run at construction, before initView, so this value replaces the
            // default of 3 declared on the field.
            maxRefreshCnt = trainBean.setting.anewUpper;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_taking_train_chat;
    }

    @Override
    protected void initView() {
        // The key helper is created first so that onResume, which always calls keyHelper.onResume,
        // has an instance even when the screen finishes early.
        keyHelper = new CXKeyHelper(this);
        keyHelper.pre();
        setLightMode();
        // Must run before the views are set up, because gender is handed to the outline view just
        // below.
        getIntentValue();

        getWindow().setBackgroundDrawableResource(R.mipmap.bg_gradient_training);
        mainView = findViewById(R.id.root_view);
        recyclerView = findViewById(R.id.recyclerView);
        inputAreaView = findViewById(R.id.inputAreaView);
        trainOutlineView = findViewById(R.id.trainOutlineView);
        trainOutlineView.setGender(gender);

        // Returns before the title bar, keyboard, outline button and adapter are set up. initData
        // returns early on the same condition.
        if (trainBean == null) {
            finish();
            return;
        }

        titleBar.initHeadWithThemeRightBtn(trainBean.getTitleName(), "结束问诊", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                // The right title button ends the consultation through saveTrain.
                saveTrain();
            }
        });

        // The keyboard-open callback scrolls through aiChatAdapter, which initAdapter assigns a
        // few lines later.
        initKeyboard();
        initOutlineView();
        initInputView();
        initAdapter();
    }

    //初始化训练指导
    private void initOutlineView() {

        // OutlineFloatingView is shared through get(). The button added here is attached in
        // onStart and detached in onStop.
        OutlineFloatingView.get().add().listener(new MagnetViewCallback() {
            @Override
            public void onClick(FloatingMagnetView magnetView) {
                KeyBoardUtil.hideSoftKeyboard(TrainTakingV2Activity.this);
                trainOutlineView.show();
            }
        });
    }

    private TrainOutlineView trainOutlineView;

    private CommonDialog commonDialog;

    /**
     * Each call dismisses any showing dialog and returns a fresh one. So
     * getCommonDialog().dismiss() in the submit callbacks closes the loading dialog while creating
     * the replacement, then dismisses that unshown replacement.
     */
    @SuppressWarnings("all")
    private CommonDialog getCommonDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new CommonDialog(this);
        return commonDialog;
    }

    /**
     * With no chat items nothing is submitted and the screen just closes. After a history restore
     * the divider alone already makes the list non-empty.
     */
    private void saveTrain() {
        if (chatList.size() == 0) {
            finish();
            return;
        }
        submitTrain();
    }


    private CXKeyHelper keyHelper;
    private RelativeLayout mainView;

    @Override
    public void onResume() {
        super.onResume();
        keyHelper.onResume();
    }

    /**
     * Scrolls only when there are at least two items. For example, 5 items scroll to position 4.
     */
    private void scrollToPosition() {
        int itemCount = aiChatAdapter.getItemCount();
        if (itemCount > 1) {
            recyclerView.smoothScrollToPosition(itemCount - 1);
        }
    }

    private void initKeyboard() {
        keyHelper.init(mainView);
        keyHelper.setCloseRun(() -> LogUtil.e("请求-------键盘隐藏"));
        keyHelper.setOpenRun(() -> {
            LogUtil.e("请求-------键盘弹起");
            scrollToPosition();
        });
    }

    private void initInputView() {
        inputAreaView.setCallback(new TrainTakingInputAreaView.TakingCallback() {

            @Override
            public void onSend(String content) {
                // Input stays in loading state until onSendFail, onReplySuccess, onReplyOverLoad
                // or onReplyFail clears it.
                inputAreaView.setChatLoading(true);

                //移除会话分割线
                chatList.remove(aiChatLine);
                // Captured with the current prevId. Both failure-tip methods later mark this
                // bubble, so they rely on it being set here or during history restore.
                mineChatBean = new AiTrainBean(content, prevId, 1);
                chatList.add(mineChatBean);

                // No redraw here. The new bubble appears at the next notifyDataSetChanged, in
                // onSendSuccess or onSendFail.
                detectionText(content);
            }

            @Override
            public void onFuncCall(String func) {
                KeyBoardUtil.hideSoftKeyboard(TrainTakingV2Activity.this);
                trainOutlineView.show(func);
            }
        });
    }

    private TrainChatAdapter aiChatAdapter;
    /**
     * aiChatBean is the latest AI bubble, which every reply callback writes into. mineChatBean is
     * the latest user bubble. aiChatLine is the single divider instance, removed and re-added by
     * identity.
     */
    private AiTrainBean aiChatBean, mineChatBean, aiChatLine;

    private void initAdapter() {
        //会话分割线
        aiChatLine = new AiTrainBean();

        aiChatAdapter = new TrainChatAdapter(chatList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(aiChatAdapter);
        aiChatAdapter.setCallback(new TrainChatAdapter.AiCallback() {

            @Override
            public void onRefresh(AiTrainBean aiBean) {//重新生成
                // Ignored while the bubble is still loading. Otherwise the bubble is reset, any
                // playing audio is paused, and a reply is requested with the bubble's stored reply
                // data and the current prevId.
                if (!aiBean.isShowLoading) {
                    aiBean.refresh();
                    aiChatAdapter.notifyDataSetChanged();

                    VoicePlay.getInstance().pause(tempVoiceView);
                    getReply(aiBean.replyBean);
                }
            }

            @Override
            public void onLike(AiTrainBean aiBean, Integer like, boolean isLike) {//点赞 点踩
                doLikeDeal(aiBean, like, isLike);
            }

            @Override
            public void onVoicePlay(AiTrainBean aiBean, ImageView play) {//音频播放
                // Returns the previously used play button to its idle icon before the new one
                // takes over.
                if (tempVoiceView != null) {
                    tempVoiceView.setImageResource(R.mipmap.icon_train_voice);
                }
                tempVoiceView = play;
                initVoicePlay(aiBean.contentAudio, play);
            }

        });


        scrollToPosition();
    }

    private void initVoicePlay(String audio, ImageView ivVoice) {
        // The pause and complete callbacks reset tempVoiceView. When called from onVoicePlay this
        // is the same view as ivVoice, because it is assigned just before.
        if (ivVoice == null) return;
        VoicePlay.getInstance().init(this, audio, new VoicePlay.PlayListener() {
            @Override
            public void onPlaying() {
                Glide.with(TrainTakingV2Activity.this).asGif().load(R.mipmap.icon_voice_playing)
                        .into(ivVoice);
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

    //创建AI会话气泡
    private void addNewAiMsg() {
        if (aiChatBean != null) {
            // Clears hasRefresh on the previous AI bubble before aiChatBean moves to the new one.
            aiChatBean.hasRefresh = false;
        }
        aiChatBean = new AiTrainBean(2);
        aiChatBean.headPath = headPath;
        chatList.add(aiChatBean);
    }

    //发送失败提示信息
    public void addSendFailTipMsg(String tips) {
        mineChatBean.isSendSuccess = false;
        AiTrainBean aiBean = new AiTrainBean(3, tips);
        chatList.add(aiBean);
    }

    //回复失败提示信息
    public void addReplyFailTipMsg(String tips) {
        mineChatBean.isReplySuccess = false;
        AiTrainBean aiBean = new AiTrainBean(3, tips);
        chatList.add(aiBean);
    }

    /**
     * Passing true moves the divider to the end. For example, [user, ai, line] becomes [user, ai,
     * user2] after onSend, gains ai2 on send success without a line, and ends as [user, ai, user2,
     * ai2, line] after the reply.
     */
    private void addLineAndNotifyDataSetChanged(boolean needAddLine) {
        if (needAddLine) {
            //移除会话分割线后重新添加到末尾
            chatList.remove(aiChatLine);
            chatList.add(aiChatLine);
        }
        aiChatAdapter.notifyDataSetChanged();
        scrollToPosition();
    }

    /**
     * like values are 1 for a thumbs-up and 2 for a thumbs-down. Tapping the same choice again
     * while a feedbackId exists cancels it. A thumbs-up submits at once, while a thumbs-down first
     * collects text from the feedback dialog.
     */
    private void doLikeDeal(AiTrainBean aiBean, Integer like, boolean isLike) {
        if (isLike) {
            if (ZMStringUtil.isNotEmpty(aiBean.feedbackId) && aiBean.like == 1) {
                cancelFeedback(aiBean);
            } else {
                feedbackSubmit(aiBean, 1, "点赞");
            }
        } else {
            if (ZMStringUtil.isNotEmpty(aiBean.feedbackId) && aiBean.like == 2) {
                cancelFeedback(aiBean);
            } else {
                InquiryFeedbackDialog dialog = new InquiryFeedbackDialog(this);
                dialog.initData(like, isLike);
                dialog.setCallback(content -> {
                    feedbackSubmit(aiBean, 2, content);
                    dialog.dismiss();
                });
                dialog.show();
            }
        }
    }

    private TrainingPresenter getPresenter() {
        // Creates and attaches a presenter on demand whenever mPresenter is still null.
        if (mPresenter == null) {
            mPresenter = new TrainingPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        if (trainBean == null) return;
        //获取历史对话记录
        if (trainBean != null && trainBean.record != null && trainBean.record.status == 0) {
            getTrainDialogueList();
        }
        getTrainOutlineList();
        getTrainSkillList();
    }

    public void getTrainOutlineList() {
        List<TrainOutlineBean> outlineList = HistoryTakingHelper.getInstance().getOutlineList(gender);
        if (CollectionUtil.isEmpty(outlineList)) {//未获取过调用
            // Only fetched when the helper has nothing cached for this gender. The success
            // callback stores the result together with trainModel.
            getPresenter().getTrainOutlineList(gender, trainBean.trainModel);
        }
    }

    public void getTrainSkillList() {
        List<TrainSkillBean> skillList = HistoryTakingHelper.getInstance().getSkillList();
        if (CollectionUtil.isEmpty(skillList)) {//未获取过调用
            getPresenter().getTrainSkillList(patientId);
        }
    }

    //重新进入问诊对话列表
    public void getTrainDialogueList() {
        if (dialogueListPresenter == null) {
            dialogueListPresenter = new TrainDialogueListPresenter();
            dialogueListPresenter.attachView(this);
        }
        dialogueListPresenter.getTrainingDialogueList(trainingId);
    }

    /**
     * 1.问诊 发送消息
     */
    private void detectionText(String content) {
        getPresenter().detectionText(content);
    }

    /**
     * Starts at "0". It is replaced by the id from send success, by the reply's prevId, and by the
     * last message id during history restore.
     */
    private String prevId = "0";

    private void sendContent(String content) {
        getPresenter().send(prevId, trainingId, content);
    }

    private void getReply(AiTrainReplyBean replyBean) {
        getPresenter().getReply(replyBean, prevId);
    }

    /**
     * 问诊 反馈
     */
    private void feedbackSubmit(AiTrainBean aiBean, Integer like, String content) {
        getPresenter().feedbackSubmit(aiBean, like, content);
    }

    private void cancelFeedback(AiTrainBean aiBean) {
        getPresenter().cancelFeedback(aiBean);
    }

    /**
     * ----------------------------------------结束问诊-----------------------------------------------
     */
    //结束问诊
    private void submitTrain() {
        // The loading dialog cannot be cancelled and has no buttons, so the user waits for either
        // submit callback.
        getCommonDialog().setTitle("提示").setMessage("提交中，请稍后...").setCanCancel(false)
                .hideConfirm().hideCancel().showLoad().hideClose().show();
        if (trainFinishPresenter == null) {
            trainFinishPresenter = new TrainFinishPresenter();
            trainFinishPresenter.attachView(this);
        }
        trainFinishPresenter.submitTraining(trainingId);
    }

    /**
     * 1.问诊 发送消息
     */
    @Override
    public void onDetectionTextSuccess(String content, String innovatit_analysis) {
        inputAreaView.initHintInput("继续问诊");
        // Sends the analysed text returned by detection, not the raw input passed to
        // detectionText.
        sendContent(innovatit_analysis);
    }

    @Override
    public void onTrainingInfoSuccess(TrainInfoBean trainBean) {

    }

    @Override
    public void onSendSuccess(String id) {
        if (trainBean.needRefreshHomeStatus()) {
            // Notifies other screens when the bean reports that the home status needs refreshing.
            EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_status", trainBean.trainId));
        }
        prevId = id;
        addNewAiMsg();
        addLineAndNotifyDataSetChanged(false);
        // Passing null asks for the reply to the message just sent, identified by the updated
        // prevId.
        getReply(null);
    }

    @Override
    public void onSendFail(String content) {
        inputAreaView.setChatLoading(false);
        addSendFailTipMsg(content);
        addLineAndNotifyDataSetChanged(false);
    }

    @Override
    public void onSubmitSuccess(String content) {
        getCommonDialog().dismiss();
        EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_list"));
        finish();
    }

    @Override
    public void onSubmitFail(String content) {
        getCommonDialog().dismiss();
        EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_list"));
        finish();
    }

    @Override
    public void onTrainFinish() {
        TrainHelper.trainFinishDialog(this);
    }

    @Override
    public void onReplySuccess(AiTrainReplyBean tempReplyBean) {
        // prevId must be updated before the next send. The reply is copied into the current AI
        // bubble, then the divider is moved to the end.
        prevId = tempReplyBean.prevId;
        inputAreaView.setChatLoading(false);
        aiChatBean.copy(tempReplyBean);
        addLineAndNotifyDataSetChanged(true);
    }

    @Override
    public void onReplyOverLoad(AiTrainReplyBean tempReplyBean, String content) {
        // Reuses the success path, then turns off refresh on that bubble and shows the returned
        // message.
        onReplySuccess(tempReplyBean);
        aiChatBean.hasRefresh = false;
        aiChatAdapter.notifyDataSetChanged();
        ToastUtil.showToast(content);
    }

    @Override
    public void onReplyFail(String content) {
        inputAreaView.setChatLoading(false);
        // The AI bubble is marked failed, and the divider is still restored so the turn is closed
        // off.
        aiChatBean.replyFail();
        addLineAndNotifyDataSetChanged(true);
    }

    private TrainFinishPresenter trainFinishPresenter;

    @Override
    public void onFinishTrainingSuccess(String content, boolean isOk) {
        // Opens the result screen, tells listeners to refresh the inquiry list, and closes this
        // screen.
        TrainResultActivity.startActivity(this, trainingId, patientId, trainBean.trainModel);
        EventBus.getDefault().post(new EventCenter<>("refresh_inquiry_list"));
        finish();
    }

    @Override
    public void onTrainingDialogueListSuccess(List<AiTrainReplyBean> dialogueList) {
        if (CollectionUtil.isEmpty(dialogueList)) return;

        for (AiTrainReplyBean replyBean : dialogueList) {
            inputAreaView.initHintInput("继续问诊");
            // A message with an empty or "0" userId is rebuilt as an AI bubble, and anything else
            // as a user bubble. Each message advances prevId, so it ends as the last message's id.
            if (ZMStringUtil.isEmpty(replyBean.userId) || "0".equals(replyBean.userId)) {
                aiChatBean = new AiTrainBean(2);
                aiChatBean.headPath = headPath;
                aiChatBean.copyAIMsg(replyBean);
                chatList.add(aiChatBean);
            } else {
                mineChatBean = new AiTrainBean(replyBean.content, replyBean.prevId, 1);
                mineChatBean.copyMineMsg(replyBean);
                chatList.add(mineChatBean);
            }
            prevId = replyBean.id;
        }

        // aiChatBean is non-null when the history held at least one AI message. That bubble keeps
        // refresh enabled and the divider goes last. Otherwise a fresh AI bubble is added and the
        // first reply is requested.
        if (aiChatBean != null) {
            aiChatBean.hasRefresh = true;
            //会话分割线 恢复
            chatList.add(aiChatLine);
            aiChatAdapter.notifyDataSetChanged();
        } else {
            addNewAiMsg();
            addLineAndNotifyDataSetChanged(false);
            getReply(null);
        }

        // Scrolls after a 300 ms delay, giving the rebuilt list time to lay out before jumping to
        // its end.
        new Handler().postDelayed(this::scrollToPosition, 300);
    }

    @Override
    public void onFeedbackSubmitSuccess(AiTrainBean aiBean, Integer like, String id) {
        // Any value other than 1 gets the thumbs-down thank-you message.
        if (like == 1) {
            ToastUtil.showShort("感谢您的点赞，我们会努力做的更好~");
        } else {
            ToastUtil.showShort("感谢您的反馈，我们会持续改进~");
        }
        // Stores the new state on the bubble so a second tap on the same choice cancels it in
        // doLikeDeal.
        aiBean.like = like;
        aiBean.feedbackId = id;
        aiChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelFeedbackSubmitSuccess(AiTrainBean aiBean) {
        if (aiBean != null) {
            // Clearing feedbackId and like returns the bubble to its neutral state, so the next
            // tap submits again.
            aiBean.feedbackId = "";
            aiBean.like = 0;
        }
        aiChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTrainOutlineListSuccess(List<TrainOutlineBean> resultBean, String trainModel) {
        // Caches the list so later visits skip the outline request in getTrainOutlineList.
        HistoryTakingHelper.getInstance().setOutlineList(resultBean, trainModel);
    }

    @Override
    public void onTrainSkillListSuccess(List<TrainSkillBean> listBeans) {
        HistoryTakingHelper.getInstance().setSkillList(listBeans);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating outline button is tied to the visible lifecycle, attached here and detached
        // in onStop.
        OutlineFloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Audio is paused whenever the screen leaves view, and the floating button is removed from
        // this activity.
        VoicePlay.getInstance().pause(tempVoiceView);
        OutlineFloatingView.get().detach(this);
    }

    public int maxRefreshCnt = 3;

}
