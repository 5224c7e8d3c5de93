/*
 * Runs the case-writing step of a timed training or assessment for one patient, driven by the
 * TrainInfoBean passed through startActivity. initView fills the patient header, sets up the title
 * bar clock (counting up or down), and labels the writing sections by training model. initData
 * then loads any saved case text and reports the session start to the time presenter. Section
 * edits arrive as event-bus events keyed by the section title; each one updates the matching
 * content field and view and resaves the draft. Submission follows the user's confirmation, the
 * clock running out, or too many screen switches; a successful submit posts refresh events and
 * opens the result screen. One CommonDialog is reused for every prompt, so each new prompt
 * replaces the one showing.
 */
package com.zennotro.doctor.ui.activity.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.inquiry.CaseWritingContract;
import com.zennotro.doctor.contract.inquiry.TrainDialogueListContract;
import com.zennotro.doctor.contract.inquiry.TrainTimeContract;
import com.zennotro.doctor.entity.inquiry.AICaseWritingBean;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.manage.TrainHelper;
import com.zennotro.doctor.presenter.inquiry.CaseWritingPresenter;
import com.zennotro.doctor.presenter.inquiry.TrainDialogueListPresenter;
import com.zennotro.doctor.presenter.inquiry.TrainTimePresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.inquiry.CaseWritingView;
import com.zennotro.doctor.widget.inquiry.InquiryRecordDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainCaseWritingActivity extends BaseMvpActivity<CaseWritingPresenter> implements
        CaseWritingContract.View, TrainTimeContract.View, TrainDialogueListContract.View, View.OnClickListener {

    private TextView tvName, tvGender, tvAge, tvTime;
    private CircleImageView ivHead;
    private CaseWritingView writingView1, writingView2, writingView3, writingView4, writingView5, writingView6, writingView7;
    private String trainingId, patientId;
    /**
     * Draft text per writing section, starting empty; content4 to content6 hold either the
     * diagnosis or the nursing sections depending on trainModel, matching how initCaseWritingView
     * labels the views.
     */
    private String content1 = "", content2 = "", content3 = "", content4 = "", content5 = "", content6 = "", content7 = "";
    private CommonDialog commonDialog;
    private TrainTimePresenter timePresenter;
    /**
     * True while the screen is resumed; the timer prompts use it to choose between showing a
     * dialog here and posting an event for whichever screen is in front.
     */
    private boolean isTopActivity = true;
    private TrainInfoBean trainBean;
    private TrainDialogueListPresenter dialogueListPresenter;
    /**
     * Cached dialogue records; once the cache is non-empty, later taps on the record row show it
     * without another request.
     */
    private List<AiTrainReplyBean> list;
    private InquiryRecordDialog simpleDialog;

    public static void startActivity(Activity mContext, TrainInfoBean bean) {
        Intent intent = new Intent(mContext, TrainCaseWritingActivity.class);
        intent.putExtra("TrainInfoBean", bean);
        mContext.startActivity(intent);
    }

    private void getIntentValue() {
        // If the extra is missing, trainBean and both ids stay null, and the init methods below
        // return early. A bean that is present must carry a non-null record, because patientId is
        // read from it here.
        trainBean = (TrainInfoBean) getIntent().getSerializableExtra("TrainInfoBean");
        if (trainBean != null) {
            patientId = trainBean.record.patientId;
            trainingId = trainBean.trainId;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_taking_train_case_writing_v2;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();

        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvGender = findViewById(R.id.tv_gender);
        tvAge = findViewById(R.id.tv_age);
        tvTime = findViewById(R.id.tv_time);
        writingView1 = findViewById(R.id.writingView1);
        writingView2 = findViewById(R.id.writingView2);
        writingView3 = findViewById(R.id.writingView3);
        writingView4 = findViewById(R.id.writingView4);
        writingView5 = findViewById(R.id.writingView5);
        writingView6 = findViewById(R.id.writingView6);
        writingView7 = findViewById(R.id.writingView7);

        findViewById(R.id.rl_train_record).setOnClickListener(this);

        // All three calls read trainBean, so getIntentValue must already have run.
        initTitleView(trainBean);
        initViewData();
        initCaseWritingView();
    }

    private void initViewData() {
        if (trainBean == null) {
            return;
        }

        GlideUtil.loadImage(trainBean.avatar, ivHead);
        tvName.setText(trainBean.name);
        tvGender.setText(trainBean.getGender());
        tvAge.setText(trainBean.age);
        tvTime.setText("接诊时间：" + trainBean.getStartTime());
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isTopActivity = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isTopActivity = false;
    }

    /**
     * Returns the single shared dialog, dismissing it first if it is up, so the latest prompt
     * always wins. Settings left by an earlier prompt, such as hidden buttons or
     * setCanCancel(false), are not reset here.
     */
    private CommonDialog getCommonDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
        }
        if (commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        return commonDialog;
    }

    private void saveTrain(final String typeStr) {
        getCommonDialog().setTitle("提示").setMessage("是否提交本次" + typeStr)
                .setConfirmText("确定").setConfirmListener(v -> {
                    // Stops the title clock before submitting with type 0. The loading prompt is
                    // posted through a Handler to appear 100 ms after the confirm click.
                    titleBar.chronometerStop();
                    submitTrain(0);
                    new Handler().postDelayed(() -> showLoadDialog(typeStr), 100);
                })
                .setCancelText("取消").hideClose().show();
    }

    public void showLoadDialog(String typeStr) {
        getCommonDialog().setTitle("提示").setMessage(typeStr + "提交中...").setCanCancel(false)
                .hideCancel().hideClose().hideConfirm().showLoad().show();
    }

    /**
     * Submits with type 0 straight away. If another screen is in front, the prompt is handed to it
     * through the time_out_dialog event instead of being shown here. The dialog shown here has no
     * buttons and cannot be cancelled, so it stays until hideLoading, onError or a submit callback
     * dismisses it.
     */
    private void timeOutDialog(String typeStr) {
        submitTrain(0);
        if (!isTopActivity) {
            EventBus.getDefault().post(new EventCenter("time_out_dialog", typeStr));
        } else {
            getCommonDialog().setTitle("提示").setMessage("时间已结束，系统已自动提交" + typeStr).setCanCancel(false)
                    .hideConfirm().hideCancel().showLoad().hideClose().show();
        }
    }

    /**
     * finish3Time comes from the title bar callback and is formatted by TimeUtil.calculateMinutes.
     * The formatted text is passed again as the highlighted part of the message.
     */
    private void threeMinuteFinishTipDialog(int finish3Time) {
        if (!isTopActivity) {
            EventBus.getDefault().post(new EventCenter("finish_tip_dialog", finish3Time));
        } else {
            String calculateMinutes = TimeUtil.calculateMinutes(finish3Time);
            getCommonDialog().setTitle("提示")
                    .setSpecialMessage("考核时间剩余" + calculateMinutes + "，请注意时间！", calculateMinutes)
                    .setConfirmText("知道了").setCanCancel(false).hideCancel().hideClose().show();
        }
    }

    private void initTitleView(TrainInfoBean trainBean) {
        if (null == trainBean || null == trainBean.record) {
            return;
        }
        final String typeStr = trainBean.getTypeStr();
        // Count-up mode also passes the duration, and only this branch calls chronometerStart
        // here.
        if (trainBean.isChronometer()) { // true 正计时
            titleBar.initHeadChronometer(trainBean.getRemainTime(), trainBean.getDuration(), trainBean.getCountdown(), "提交", new TitleBarCallback() {
                @Override
                public void onRightClick() {
                    saveTrain(typeStr);
                }

                @Override
                public void on3MinuteFinishTip(int finish3Time) {
                    // The remaining-time warning appears only outside training mode.
                    if (!trainBean.isTrain()) { // 非训练
                        threeMinuteFinishTipDialog(finish3Time);
                    }
                }

                @Override
                public void onTimeOut() {
                    timeOutDialog(typeStr);
                }
            });
            titleBar.chronometerStart();
        } else {
            titleBar.initHeadCountdown(trainBean.getRemainTime(), trainBean.getCountdown(), "提交", new TitleBarCallback() {
                @Override
                public void onRightClick() {
                    saveTrain(typeStr);
                }

                @Override
                public void on3MinuteFinishTip(int finish3Time) {
                    if (!trainBean.isTrain()) { // 非训练
                        threeMinuteFinishTipDialog(finish3Time);
                    }
                }

                @Override
                public void onTimeOut() {
                    timeOutDialog(typeStr);
                }
            });
        }
        // The title back arrow uses the same exit logic as the system back button.
        titleBar.getIvBack().setOnClickListener(v -> showBackDialog());
    }

    private void initCaseWritingView() {
        if (trainBean == null) {
            return;
        }
        writingView1.init(trainBean, "病人主诉");
        writingView2.init(trainBean, "现病史");
        writingView3.init(trainBean,  "相关病史");
        // trainModel 1 gets three diagnosis sections after the first three; any other value gets
        // four nursing sections. writingView7 receives no init call for model 1.
        if (1 == trainBean.trainModel) {     // 问诊训练
            writingView4.init(trainBean, "初步诊断疾病");
            writingView5.init(trainBean, "鉴别诊断疾病");
            writingView6.init(trainBean, "治疗计划");
        } else {                            // 护理训练
            writingView4.init(trainBean, "心理-社会状况");
            writingView5.init(trainBean, "护理诊断");
            writingView6.init(trainBean, "护理目标");
            writingView7.init(trainBean, "护理措施");
        }
    }

    @Override
    protected void initData() {
        // Loads the saved draft, then reports the session start with the same trainingId.
        getCaseWritingContent();
        start();
    }

    private CaseWritingPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CaseWritingPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    /**
     * This activity is the view for three presenters; each one is created and attached on first
     * use and kept in its own field.
     */
    private TrainTimePresenter getTimePresenter() {
        if (timePresenter == null) {
            timePresenter = new TrainTimePresenter();
            timePresenter.attachView(this);
        }
        return timePresenter;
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

    private void saveCaseWritingContent() {
        getPresenter().saveCaseWritingContent(trainingId, content1, content2, content3, content4, content5, content6);
    }

    private void getCaseWritingContent() {
        getPresenter().getCaseWritingContent(trainingId);
    }

    private void getTrainingDialogueList() {
        if (dialogueListPresenter == null) {
            dialogueListPresenter = new TrainDialogueListPresenter();
            dialogueListPresenter.attachView(this);
        }
        dialogueListPresenter.getTrainingDialogueList(trainingId);
    }

    /**
     * type is 0 for a user-confirmed or timed-out submit and 1 when the screen-switch limit is
     * exceeded.
     */
    private void submitTrain(int type) {
        getPresenter().submitTraining(trainingId, type);
    }

    /**
     * Both this and onError close whatever the shared dialog is showing, including the
     * non-cancellable loading prompts.
     */
    @Override
    public void hideLoading() {
        getCommonDialog().dismiss();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(msg);
        getCommonDialog().dismiss();
    }

    @Override
    public void onCaseWritingContentSuccess(AICaseWritingBean bean) {
        if (bean == null) {
            return;
        }
        // Overwrites the draft fields with the server copy, so these values are what later section
        // saves send back.
        content1 = bean.getPrincipal();
        writingView1.setContent(content1);
        content2 = bean.getPresentIllness();
        writingView2.setContent(content2);
        content3 = bean.getCorrelation();
        writingView3.setContent(content3);
        content4 = bean.getInitialDiagnose();
        writingView4.setContent(content4);
        content5 = bean.getIdentifyDiagnose();
        writingView5.setContent(content5);
        content6 = bean.getCurePlan();
        writingView6.setContent(content6);
        // 护理
        content6 = bean.getCurePlan();
        writingView7.setContent(content6);
    }

    @Override
    public void onTrainingInfoSuccess(TrainInfoBean bean) {

    }

    @Override
    public void onSaveCaseWritingContentSuccess() {

    }

    @Override
    public void onSubmitSuccess(String type) {
        // Tells other screens that the case step is done and that their lists should reload. It
        // then opens the result page for this training and closes this screen, which requires
        // trainBean to be non-null.
        getCommonDialog().dismiss();
        EventBus.getDefault().post(new EventCenter("finish_case_writing"));
        EventBus.getDefault().post(new EventCenter("refresh_inquiry_list"));
        EventBus.getDefault().post(new EventCenter("refresh_collect_list"));
        TrainResultActivity.startActivity(this, trainingId, patientId, trainBean.trainModel);
        finish();
    }

    @Override
    public void onSubmitFail(String msg) {
        getCommonDialog().dismiss();
        // On failure the lists still refresh and the screen closes, but no result page opens.
        EventBus.getDefault().post(new EventCenter("refresh_inquiry_list"));
        EventBus.getDefault().post(new EventCenter("refresh_collect_list"));
        finish();
    }

    @Override
    public void onTrainingDialogueListSuccess(List<AiTrainReplyBean> list) {  // 训练对话记录
        this.list = list;
        showRecordDialog(list);
    }

    @Override
    public void onTrainFinish() {
        getCommonDialog().dismiss();
        TrainHelper.trainFinishDialog(this);
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.destroy();
    }

    private void showBackDialog() {
        // In training mode, leaving ends the timed session at once. Otherwise the user must
        // confirm, and the message warns that the assessment will not be recorded.
        if (null != trainBean && trainBean.isTrain()) {
            end();
            finish();
        } else {
            getCommonDialog().setTitle("提示").setMessage("确定要退出考核问诊吗？\n退出后不记录本次考核记录！")
                    .setConfirmText("确定").setConfirmListener(v -> finish())
                    .setCancelText("取消").hideClose().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Runs on the main thread. The time and foreground cases dereference trainBean, so they
        // assume it was set.
        switch (eventCenter.getCode()) {
            case "update_remain_time": //更新剩余时间
                // The data must be an Integer; only count-up mode passes it to the title bar.
                int useTime = (Integer) eventCenter.getData();
                LogUtil.e("请求 --- 1111 useTime=" + useTime);
                if (trainBean.isChronometer()) {
                    titleBar.updateRemainTime(useTime);
                }
                break;
            case "enter_foreground":
                // In training mode, foreground and background resume or pause both the server
                // session and the title clock. In assessment mode the clock keeps running, and
                // screen switches are counted and checked instead.
                if (trainBean.isTrain()) {
                    start();
                    titleBar.start();
                } else {
                    enterForeground();
                }
                break;
            case "go_background":
                if (trainBean.isTrain()) {
                    end();
                    titleBar.pause();
                } else {
                    goBackground();
                }
                break;
            // Each section key matches a title given to init in initCaseWritingView. Each case
            // stores the new text, shows it in the view and resaves the whole draft.
            case "病人主诉":
                content1 = (String) eventCenter.getData();
                writingView1.setContent(content1);
                saveCaseWritingContent();
                break;
            case "现病史":
                content2 = (String) eventCenter.getData();
                writingView2.setContent(content2);
                saveCaseWritingContent();
                break;
            case "相关病史":
                content3 = (String) eventCenter.getData();
                writingView3.setContent(content3);
                saveCaseWritingContent();
                break;
            case "初步诊断疾病":
                content4 = (String) eventCenter.getData();
                writingView4.setContent(content4);
                saveCaseWritingContent();
                break;
            case "鉴别诊断疾病":
                content5 = (String) eventCenter.getData();
                writingView5.setContent(content5);
                saveCaseWritingContent();
                break;
            case "治疗计划":
                content6 = (String) eventCenter.getData();
                writingView6.setContent(content6);
                saveCaseWritingContent();
                break;
            // The nursing sections reuse content4 to content6 and the same views as the diagnosis
            // sections.
            case "心理-社会状况":
                content4 = (String) eventCenter.getData();
                writingView4.setContent(content4);
                saveCaseWritingContent();
                break;
            case "护理诊断":
                content5 = (String) eventCenter.getData();
                writingView5.setContent(content5);
                saveCaseWritingContent();
                break;
            case "护理目标":
                content6 = (String) eventCenter.getData();
                writingView6.setContent(content6);
                saveCaseWritingContent();
                break;
            case "护理措施":
                content7 = (String) eventCenter.getData();
                writingView7.setContent(content7);
                saveCaseWritingContent();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_train_record) {
            // Repeated quick taps are ignored.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Requests the records only when none are cached; onTrainingDialogueListSuccess then
            // stores and shows them.
            if (CollectionUtil.isEmpty(list)) {
                getTrainingDialogueList();
            } else {
                showRecordDialog(list);
            }
        }
    }

    private void showRecordDialog(List<AiTrainReplyBean> list) {
        // One dialog instance is reused and refilled on each show.
        if (simpleDialog == null) {
            simpleDialog = new InquiryRecordDialog(this);
        }
        simpleDialog.initData(list);
        simpleDialog.show();
    }

    /**
     * Counts each move to the background in Hawk storage under a key for this training, so the
     * count outlives this activity instance. enterForeground later reads the same key.
     */
    public void goBackground() {
        int currentCutCount = HawkUtil.getInt("cutCount_" + trainingId);
        currentCutCount++;
        HawkUtil.put("cutCount_" + trainingId, currentCutCount);
    }

    private void enterForeground() {
        // Returns early when the training does not count cheating.
        if (null == trainBean || trainBean.isNotCheat()) { // 不是作弊，不计作弊次数
            return;
        }
        int currentCutCount = HawkUtil.getInt("cutCount_" + trainingId);
        int maxCutCount = trainBean.getMaxCutCount();
        // The limit is inclusive. With maxCutCount 3, switches 1 to 3 only show a warning; the
        // fourth submits with type 1 and shows a notice that cannot be cancelled.
        if (currentCutCount <= maxCutCount) {
            getCommonDialog().setTitle("切屏警示")
                    .setSpecialMessage("您刚刚进行了切屏（" + currentCutCount + "/" + maxCutCount + "）\n超过" + maxCutCount + "次切屏视为作弊，请减少切屏哦", "（" + currentCutCount + "/" + maxCutCount + "）")
                    .setConfirmText("知道了").setCanCancel(false).hideCancel().hideClose().show();
        } else {
            submitTrain(1);
            getCommonDialog().setTitle("切屏警示").setMessage("切屏超过" + maxCutCount + "次，被系统判定为作弊").setCanCancel(false)
                    .hideConfirm().hideCancel().showLoad().hideClose().show();
        }
    }
}
