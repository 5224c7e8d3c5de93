/*
 * Edits one named section of a training case write-up and hands the text back over EventBus under
 * that section's name, both on Save and again in onDestroy. The intent supplies the training info,
 * the section name and any existing text. When the training setting allows AI writing, an AI
 * write-up is fetched once, cached in Hawk per training id, and the section's part is shown so the
 * user can copy it into the editor. EventBus events from elsewhere drive the timer dialogs, a
 * forced close, and background/foreground handling. Background/foreground either stops and
 * restarts server-side timing or counts screen switches.
 */
package com.zennotro.doctor.ui.activity.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.impl.TitleBarCallback;
import com.zennotro.doctor.contract.inquiry.AICaseWritingContract;
import com.zennotro.doctor.contract.inquiry.CaseWritingContract;
import com.zennotro.doctor.contract.inquiry.TrainDialogueListContract;
import com.zennotro.doctor.contract.inquiry.TrainTimeContract;
import com.zennotro.doctor.entity.inquiry.AICaseWritingBean;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.presenter.inquiry.AICaseWritingPresenter;
import com.zennotro.doctor.presenter.inquiry.CaseWritingPresenter;
import com.zennotro.doctor.presenter.inquiry.TrainDialogueListPresenter;
import com.zennotro.doctor.presenter.inquiry.TrainTimePresenter;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.KeyBoardUtil;
import com.zennotro.doctor.util.TimeUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;
import com.zennotro.doctor.widget.inquiry.InquiryRecordDialog;
import com.zennotro.doctor.widget.inquiry.TrainMedicalInfoDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainCaseWritingInputActivity extends BaseMvpActivity<CaseWritingPresenter>
        implements CaseWritingContract.View, AICaseWritingContract.View,
        TrainTimeContract.View, TrainDialogueListContract.View, View.OnClickListener {
    /**
     * Section names compared against inputName; only INPUT_TYPE6 changes behaviour here, by
     * getting its own input hint.
     */
    public static final String INPUT_TYPE1 = "病人主诉";
    public static final String INPUT_TYPE2 = "现病史";
    public static final String INPUT_TYPE3 = "相关病史";
    public static final String INPUT_TYPE4 = "初步诊断疾病";
    public static final String INPUT_TYPE5 = "鉴别诊断疾病";

    public static final String INPUT_TYPE6 = "治疗计划";
    public static final String INPUT_TYPE7 = "心理-社会状况";
    public static final String INPUT_TYPE8 = "护理诊断";
    public static final String INPUT_TYPE9 = "护理目标";
    public static final String INPUT_TYPE10 = "护理措施";
    private ImageView iv_ai_create  , iv_loading;
    private EditText eTInput;
    private String trainingId ;
    private TrainInfoBean trainBean ;
    private String inputName ;
    private String  inputContent ;
    private  int  aiWrite ; //等于1 是显示ai创建按钮，
    private AICaseWritingPresenter aiCaseWritingPresenter ;
    private CountDownTimer countDownTimer ;
    private  InquiryRecordDialog  recordDialog;
    private  TrainMedicalInfoDialog  simpleDialog ;
    private TextView  tvInputCount , tvAiCaseContent ,tvTip,tvUserContent ;
    private LinearLayout llAiContentArea ;
    private TrainTimePresenter timePresenter ;
    /**
     * Incremented once per countDownTimer tick, so roughly seconds spent here; posted as
     * "update_remain_time" in onDestroy.
     */
    private   int  useTime ;
    private TrainDialogueListPresenter dialogueListPresenter ;
    /**
     * Dialogue records cached after the first fetch, so later taps on the record area reuse them
     * instead of requesting again.
     */
    private  List<AiTrainReplyBean >  list ;

    /**
     * The extra keys must match those read in getIntentValue, or the section name, text and
     * training info arrive as null.
     */
    public static void startActivity(Activity activity, TrainInfoBean trainInfoBean, String content, String caseName){
        Intent intent = new Intent(activity, TrainCaseWritingInputActivity.class);
        intent.putExtra("TrainInfoBean",trainInfoBean);
        intent.putExtra("inputContent",content);
        intent.putExtra("inputName",caseName);
        activity.startActivity(intent);
    }
    private  CommonDialog  commonDialog ;
    /**
     * Used only as the denominator of the counter text; for example, 12 typed characters show as
     * "12/500".
     */
    private  final int  maxNumber = 500 ;


    /**
     * If no TrainInfoBean is passed, trainingId stays null and aiWrite stays 0, so the AI button
     * is hidden.
     */
    private void getIntentValue(){
        trainBean = (TrainInfoBean)getIntent().getSerializableExtra("TrainInfoBean");
        inputName = getIntent().getStringExtra("inputName");
        inputContent = getIntent().getStringExtra("inputContent");
        if(trainBean != null){
            trainingId = trainBean.trainId ;
            aiWrite = trainBean.setting.aiWrite ;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_taking_train_case_writing_input;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        setLightMode();
        // Must run before the title bar is set up and before the aiWrite check, since both read
        // the values it fills in.
        getIntentValue();
        // Save posts the trimmed text keyed by inputName, then finishes; onDestroy posts the same
        // key again with the editor's current text.
        titleBar.initHeadWithThemeRightBtn(inputName, "保存", new TitleBarCallback() {
            @Override
            public void onRightClick() {
                KeyBoardUtil.hideSoftKeyboard(TrainCaseWritingInputActivity.this);
                String content = eTInput.getText().toString().trim();
                EventBus.getDefault().post(new EventCenter<>(inputName, content));
                finish();
            }
        });
        eTInput = findViewById(R.id.et_input);
        tvInputCount = findViewById(R.id.tv_input_count);
        iv_ai_create = findViewById(R.id.iv_ai_create);
        llAiContentArea = findViewById(R.id.ll_ai_area);
        tvAiCaseContent = findViewById(R.id.tv_ai_case_content);
        iv_loading = findViewById(R.id.iv_loading);
        tvTip = findViewById(R.id.tv_tip);
        tvUserContent = findViewById(R.id.tv_user_content);
        tvUserContent.setOnClickListener(this);
        findViewById(R.id.rl_train_record).setOnClickListener(this);
        if(aiWrite == 1){
            iv_ai_create.setOnClickListener(this);
            iv_ai_create.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            // The tip is marked selected only after a 3000 ms delay.
            new Handler().postDelayed(() -> tvTip.setSelected(true),3000);
        }else {
            iv_ai_create.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }
        // With no existing text only a hint is set. Otherwise the counter is filled in by hand,
        // because the TextWatcher is attached later in initEdittextView and does not see this
        // setText.
        if(ZMStringUtil.isEmpty(inputContent)){
            if(INPUT_TYPE6.equals(inputName)){
                eTInput.setHint("多项治疗计划用;分隔");
            }else {
                eTInput.setHint("请输入"+inputName);
            }
        }else{
            eTInput.setText(inputContent);
            tvInputCount.setText(eTInput.getText().length()+"/"+maxNumber);
        }
        initEdittextView();
        initTimeTask();
    }

    /**
     * Returns "" when the editor was never created, so onDestroy can post a value in any case.
     */
    private String getInputContent(){
        if(eTInput == null){
            return "";
        }
        return eTInput.getText().toString().trim();
    }

    /**
     * Runs only for timed trainings: 60*60*1000 = 3,600,000 ms at 1000 ms steps gives about 3600
     * ticks, each adding one to useTime, and the activity closes itself when the hour runs out.
     */
    private  void initTimeTask(){
        if(trainBean != null && trainBean.isChronometer()){
            countDownTimer = new CountDownTimer(60 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    useTime++ ;
                }

                @Override
                public void onFinish() {
                    finish();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Shows the keyboard and focuses the editor, then keeps the "n/500" counter in step with every
     * later edit.
     */
    private void initEdittextView() {
        KeyBoardUtil.showSoftKeyboard(this, eTInput);
        eTInput.requestFocus();
        eTInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvInputCount.setText(s.length()+"/"+maxNumber);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_ai_create:
                // Repeated quick taps are ignored so only one request or delayed display is
                // started.
                if(FastClickUtil.isFastClick()){
                    return;
                }
                // Same key that onAICaseWritingContentSuccess writes, so the AI write-up is cached
                // per training.
                AICaseWritingBean aiCaseBean = HawkUtil.get("case_writing_" + trainingId);
                AnimationUtil.rotation2(iv_loading);
                // Without a cache entry the area shows the spinner and the content is requested.
                // With one, a 1000 ms delay shows the cached section text.
                if(aiCaseBean == null){
                    llAiContentArea.setVisibility(View.VISIBLE);
                    tvUserContent.setVisibility(View.GONE);
                    iv_loading.setVisibility(View.VISIBLE);
                    getAiCaseWritingContent();
                }else{
                    llAiContentArea.setVisibility(View.VISIBLE);
                    iv_loading.setVisibility(View.VISIBLE);
                    tvUserContent.setVisibility(View.GONE);
                    new Handler().postDelayed(() -> {
                        iv_loading.setVisibility(View.GONE);
                        tvUserContent.setVisibility(View.VISIBLE);
                        String currContent = aiCaseBean.getCurrContent(inputName);
                        tvAiCaseContent.setText(currContent);
                    },1000);
                }
                break;
            case R.id.tv_user_content:
                // Replaces the editor text with the AI text shown; this edit runs through the
                // TextWatcher, so the counter updates.
                String content = tvAiCaseContent.getText().toString();
                eTInput.setText(content);
                break;
            case R.id.rl_train_record:
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                KeyBoardUtil.hideSoftKeyboard(this);
                // An empty or null cache triggers a fetch, whose success callback opens the
                // dialog.
                if (CollectionUtil.isEmpty(list)) {
                    getTrainingDialogueList();
                } else {
                    showRecordDialog(list);
                }
                break;
        }
    }
    /**
     * The dialog is built once and reused, with the given records loaded before each show.
     */
    private void showRecordDialog(List<AiTrainReplyBean> recordBeans) {
        if (recordDialog == null) {
            recordDialog = new InquiryRecordDialog(this);
        }
        recordDialog.initData(recordBeans);
        recordDialog.show();
    }
    /**
     * One CommonDialog is shared by all prompts; a visible one is dismissed first so the caller's
     * new setup replaces it.
     */
    private CommonDialog getCommonDialog(){
        if(commonDialog == null){
            commonDialog = new CommonDialog(this);
        }
        if(commonDialog.isShowing()){
            commonDialog.dismiss();
        }
        return commonDialog ;
    }
    /**
     * currTime is formatted by TimeUtil.calculateMinutes, and the result is passed both in the
     * message and as setSpecialMessage's second argument.
     */
    private void threeMinuteFinishTipDialog(int currTime){
        String minutes = TimeUtil.calculateMinutes(currTime);
        getCommonDialog()
                .setTitle("提示")
                .setSpecialMessage("考核时间剩余"+minutes+"，请注意时间！",minutes)
                .setConfirmText("知道了")
                .setCanCancel(false)
                .hideCancel()
                .hideClose()
                .show();
    }

    /**
     * Has no confirm, cancel or close button and cannot be cancelled, so it stays up until a
     * "finish_case_writing" event dismisses it.
     */
    private  void showTimeOutDialog(String minutes){

        getCommonDialog().setTitle("提示")
                .setMessage("时间已结束，系统已自动提交"+minutes)
                .setCanCancel(false)
                .hideConfirm()
                .hideCancel()
                .showLoad()
                .hideClose()
                .show();
    }

    /**
     * Stored per training in Hawk; the pre-increment stores the new value, so a stored 2 becomes
     * 3.
     */
    public void goBackground() {
        String cutCountKey = "cutCount_" + trainingId;
        int  cutCount = HawkUtil.getInt(cutCountKey);
        HawkUtil.put(cutCountKey, ++cutCount);
    }
    /**
     * Skipped when there is no training info or isNotCheat is true. At or below the limit it
     * warns: with a max of 3, a count of 3 shows "(3/3)". At 4 it shows a dialog with no buttons
     * that cannot be cancelled.
     */
    private void  enterForeground(){
        if(trainBean == null ){
            return;
        }
        if(trainBean.isNotCheat()){
            return;
        }
        String cutCountKey = "cutCount_" + trainingId;
        int  cutCount = HawkUtil.getInt(cutCountKey);
       int maxCutCount =  trainBean.getMaxCutCount();
        if(cutCount <= maxCutCount){
            getCommonDialog()
                    .setTitle("切屏警示")
                    .setSpecialMessage("您刚刚进行了切屏（"+cutCount+"/"+maxCutCount+"）\n超过"+maxCutCount+"次切屏视为作弊，请减少切屏哦",
                            "（"+cutCount+"/"+maxCutCount+"）")
                    .setConfirmText("知道了")
                    .setCanCancel(false)
                    .hideCancel()
                    .hideClose()
                    .show();
        }else {
            getCommonDialog().setTitle("切屏警示")
                    .setMessage("切屏超过"+maxCutCount+"次，被系统判定为作弊")
                    .setCanCancel(false)
                    .hideConfirm()
                    .hideCancel()
                    .showLoad()
                    .hideClose()
                    .show();
        }
    }
    /**
     * Runs on the main thread, so dialogs and finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()){
            // Closes both dialogs before finishing, so neither is left attached to the finished
            // activity.
            case "finish_case_writing":
                getCommonDialog().dismiss();
                if (recordDialog != null && recordDialog.isShowing()) {
                    recordDialog.dismiss();
                }
                finish();
                break;
            case "time_out_dialog":
                /**
                 * 结束提示dialog
                 */
                String minutes = (String) eventCenter.getData();
                showTimeOutDialog(minutes);
                break;
            case "finish_tip_dialog":
                /**
                 * 三分钟结束提示
                 */
                int  currTime = (int) eventCenter.getData();
                threeMinuteFinishTipDialog(currTime);
                break;
            // In training mode, going to the background stops timing on the server and coming back
            // restarts it; otherwise only the screen-switch count is kept.
            case "go_background":
                if(trainBean.isTrain()){
                    end();
                }else {
                    goBackground();
                }
                break;
            case "enter_foreground":
                if(trainBean.isTrain()){
                    start();
                }else {
                    enterForeground();
                }
                break;
        }
    }
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Empty callbacks required by the implemented contracts; nothing here reacts to them.
     */
    @Override
    public void onCaseWritingContentSuccess(AICaseWritingBean caseWritingBean) {

    }

    @Override
    public void onAICaseWritingContentSuccess(AICaseWritingBean aiCaseWritingBean) {
        // The spinner is hidden before the null check, so a null result still stops the loading
        // state.
        iv_loading.setVisibility(View.GONE);
        if(aiCaseWritingBean == null){
            return;
        }
        // Cached so later taps on the AI button skip the request and use the delayed display path.
        HawkUtil.put("case_writing_"+trainingId,aiCaseWritingBean);
        llAiContentArea.setVisibility(View.VISIBLE);
        tvUserContent.setVisibility(View.VISIBLE);
        String currContent = aiCaseWritingBean.getCurrContent(inputName);
        tvAiCaseContent.setText(currContent);
    }

    @Override
    public void onSaveCaseWritingContentSuccess() {

    }

    @Override
    public void onTrainingInfoSuccess(TrainInfoBean trainInfoBean) {

    }

    @Override
    public void onSubmitSuccess(String result) {

    }

    @Override
    public void onSubmitFail(String msg) {

    }

    @Override
    public void onTrainFinish() {

    }

    /**
     * Created and attached on first use, shared by start and end.
     */
    private  TrainTimePresenter getTimePresenter(){
        if(timePresenter == null){
            timePresenter = new TrainTimePresenter();
            timePresenter.attachView(this);
        }
        return timePresenter;
    }
    /**
     * Created and attached on first use; the result arrives in onTrainingDialogueListSuccess.
     */
    private void getTrainingDialogueList() {
        if(dialogueListPresenter == null){
            dialogueListPresenter = new TrainDialogueListPresenter();
            dialogueListPresenter.attachView(this);
        }
        dialogueListPresenter.getTrainingDialogueList(trainingId);
    }
    @Override
    public void onTrainingDialogueListSuccess(List<AiTrainReplyBean> replyBeans) {
        list = replyBeans ;
        showRecordDialog(list);
    }
    /**
     * Presenter created lazily; its result arrives in onAICaseWritingContentSuccess.
     */
    private void getAiCaseWritingContent(){
        if(aiCaseWritingPresenter == null){
            aiCaseWritingPresenter = new AICaseWritingPresenter();
            aiCaseWritingPresenter.attachView(this);
        }
        aiCaseWritingPresenter.getAICaseWritingContent(trainingId);
    }
    public void start(){
        getTimePresenter().start(trainingId);
    }
    private  void  end(){
        getTimePresenter().end(trainingId);
    }
    /**
     * The timer is cancelled so its onFinish cannot fire after destruction. The last editor text
     * and the counted seconds are then posted for the caller.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        KeyBoardUtil.hideSoftKeyboard(this);
        EventBus.getDefault().post(new EventCenter<>(inputName, getInputContent()));
        EventBus.getDefault().post(new EventCenter<>("update_remain_time",  useTime));
    }
}
