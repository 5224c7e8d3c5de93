/*
 * Shows one exam question in a fragment and collects, checks and reports the user's answer.
 * Arguments supply the question, its position, the exam id and a mode. loadNetData asks
 * ExamQuestionInfoPresenter for the question's data. onExamQuestionInfoSuccess then merges or
 * clears saved answers, initViewData builds the view for the question's type code, and
 * initAnswerViewData decides whether the answer analysis appears. Answers come from option clicks
 * (single choice, true/false) or from the submit button through submitAndCheckAnswer. Every path
 * ends in checkAndShowAnswerKeys, which grades the answer with QuestionHelper, posts results on
 * EventBus and, in mode 12, submits them through the presenter. The isShowAnswerKeys flag is set
 * once the analysis is shown and freezes further input until a "do_question_again" event resets
 * it.
 */
package com.zennotro.doctor.ui.fragment.question;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.question.QuestionInputOptionAdapter;
import com.zennotro.doctor.adapter.question.QuestionOption1Adapter;
import com.zennotro.doctor.adapter.question.QuestionOption2Adapter;
import com.zennotro.doctor.adapter.question.QuestionOption3Adapter;
import com.zennotro.doctor.adapter.question.QuestionResourceAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.Structure;
import com.zennotro.doctor.contract.question.ExamQuestionInfoContract;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionOption;
import com.zennotro.doctor.entity.question.QuestionRes;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.manage.CommonDialogHelper;
import com.zennotro.doctor.manage.ExamHelper;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.question.ExamQuestionInfoPresenter;
import com.zennotro.doctor.ui.CommonAudioPlayActivity;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FixUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.question.QuestionAnswerKeysView;
import com.zennotro.doctor.widget.question.QuestionTrueOrFalseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the question being shown in questionBean and the mode flags that every view builder and
 * answer check reads. The adapter fields point at whatever the most recent builder for that kind
 * of question created.
 */
public class QuestionExamFragment extends BaseMvpFragment<ExamQuestionInfoPresenter> implements ExamQuestionInfoContract.View {
    private TextView tvQuestionType;

    private TextView tvQuestionTitle;
    private TextView tvQuestion;
    private TextView tvSubmitAnswer;

    private RecyclerView rvCommonRes;
    private RecyclerView rvCommonOption;
    private RecyclerView rvResource;
    private RecyclerView rvOption;

    private EditText etInputAnswer;
    private QuestionTrueOrFalseView tureOrFalseView;
    private QuestionAnswerKeysView answerKeysView;

    private QuestionInputOptionAdapter inputOptionAdapter;
    private QuestionOption1Adapter option1Adapter;
    private QuestionOption2Adapter option2Adapter;

    private QuestionBean questionBean;
    /**
     * Zero-based position of this question in the exam. It is shown to the user as pos + 1 and
     * used as the index in answer-sheet events.
     */
    private int pos;
    private int examId;

    /**
     * Set to true only by showAnswerAnalysis, and set back to false only by the
     * "do_question_again" event. While it is true, option clicks and true/false picks are ignored.
     */
    private boolean isShowAnswerKeys = false;
    /**
     * When true, the analysis and right answers are shown even in mode 12, and the submit button
     * stays hidden.
     */
    private boolean canShowRightAnswer = false; // 判断是否能显示答案

    /**
     * Mode taken from the arguments. The code only tests it against 12 (isNormalQuestion is false
     * there) and 5 (saved answers are dropped on load).
     */
    private int type;
    /**
     * Copied from questionBean in getIntentValues. It is used for the fetch and for slide entries,
     * and it is split at '_' when submitting.
     */
    private String questionID;

    /**
     * Only stores the value. It takes effect the next time a view is built or an answer is
     * checked, because those steps read the field at that moment.
     */
    public void setCanShowRightAnswer(boolean canShowRightAnswer) {
        this.canShowRightAnswer = canShowRightAnswer;
    }

    /**
     * Without an arguments bundle this returns early, and every field keeps its default (null
     * question, zero ids, false flags). questionID stays null when the bundle carries no
     * QuestionBean.
     */
    private void getIntentValues() {

        if (getArguments() == null) {
            return;
        }
        questionBean = (QuestionBean) getArguments().getSerializable("QuestionBean");
        if (questionBean != null) {
            questionID = questionBean.getQuestionId();
        }
        pos = getArguments().getInt("pos");
        examId = getArguments().getInt("examId");
        type = getArguments().getInt("type");

        canShowRightAnswer = getArguments().getBoolean("canShowRightAnswer");
    }

    @Override
    protected void initView(View view) {
        // Must run first, because questionID and examId, read here, are what loadNetData sends.
        getIntentValues();
        tvQuestionType = view.findViewById(R.id.tv_question_type);
        tvQuestionTitle = view.findViewById(R.id.tv_question_title);
        tvQuestion = view.findViewById(R.id.tv_question);
        tvSubmitAnswer = view.findViewById(R.id.tv_submit_answer);

        rvCommonRes = view.findViewById(R.id.rv_common_resource);
        rvCommonOption = view.findViewById(R.id.rv_common_option);
        rvResource = view.findViewById(R.id.rv_resource);
        rvOption = view.findViewById(R.id.rv_option);

        etInputAnswer = view.findViewById(R.id.et_input_answer);
        tureOrFalseView = view.findViewById(R.id.tureOrFalseView);
        answerKeysView = view.findViewById(R.id.answerKeysView);

        // The button only triggers the check; which answer source is read depends on the current
        // question's type code.
        tvSubmitAnswer.setOnClickListener((v) -> {
            submitAndCheckAnswer();
        });
    }


    /**
     * 提交并判断用户答案
     */
    public void submitAndCheckAnswer() {
        // Nothing happens while questionBean or its type is null. Codes 100001 and 100003 have no
        // case here, because their click or pick handlers check the answer at once.
        if (questionBean != null && questionBean.type != null) {
            switch (questionBean.type.type) {
                case "100002":
                    // If the list options were never built, nothing is checked or posted.
                    if (option1Adapter == null) {
                        return;
                    }
                    // The right answer is revealed before the user's picks are read. In mode 12
                    // without canShowRightAnswer it stays hidden.
                    if (isNormalQuestion() || canShowRightAnswer) {
                        option1Adapter.showRightAnswer(questionBean);
                    }
                    List<AnswerOption> optionId = new ArrayList<>();
                    String answerStr = option1Adapter.getMineAnswerStr();
                    List<QuestionOption> data = option1Adapter.getData();
                    Map<Integer, Integer> choices = option1Adapter.getChoices();
                    // Rebuilds the picked options from the adapter's choice map, where a value of
                    // 1 marks a picked row and a missing row counts as unpicked. Example: four
                    // options with choices {0:1, 2:1, 3:0} give a list holding the ids of rows 0
                    // and 2.
                    for (int i = 0; i < data.size(); i++) {
                        Integer choice = choices.get(i);
                        if (choice != null && choice == 1) {
                            AnswerOption answerOption = new AnswerOption(data.get(i).id);
                            optionId.add(answerOption);
                        }
                    }
                    checkAndShowAnswerKeys(optionId, answerStr);
                    break;
                case "100004": // 填空

                    // Returns without any effect if no blank-answer adapter was built.
                    if (inputOptionAdapter == null) {
                        return;
                    }
                    // Locks the blank inputs once the answer is submitted in a mode where it may
                    // be revealed.
                    if (isNormalQuestion() || canShowRightAnswer) {
                        inputOptionAdapter.setEnabled(false);
                    }
                    String answer = inputOptionAdapter.getAnswerStr();

                    // 直接全部
                    List<QuestionOption> optionList1 = inputOptionAdapter.getData();

                    // Every row adds one entry from its getAnswer(), so the list length equals the
                    // number of blank rows. With no rows, the answer is neither checked nor
                    // posted.
                    List<AnswerOption> answerOptionList = new ArrayList<>();
                    if(CollectionUtil.isNotEmpty(optionList1)){
                        for (int i = 0; i < optionList1.size(); i++) {
                            AnswerOption answerOption = new AnswerOption(optionList1.get(i).getAnswer());
                            answerOptionList.add(answerOption);
                        }
                        checkAndShowAnswerKeys(answerOptionList, answer);
                    }
                    break;
                case "100005":
                    if (isNormalQuestion() || canShowRightAnswer) {
                        etInputAnswer.setEnabled(false);
                    }
                    String singleAnswer = etInputAnswer.getText().toString();
                    // This list always holds one entry, so the text is stored as the user answer
                    // and posted even when the field is empty.
                    List<AnswerOption> singleOption = new ArrayList<>();
                    singleOption.add(new AnswerOption(singleAnswer));
                    checkAndShowAnswerKeys(singleOption, singleAnswer);
                    break;
                case "100006":
                    // Nothing is read from the view. An empty answer list with status 4 goes to
                    // submitAnswer, and 4 is the same status initAnswerViewData tests to show the
                    // analysis for this code.
                    submitAnswer(new ArrayList<>(), 4);
                    break;
            }
        }
    }

    /**
     * 是否是正常模式
     *
     * @return
     */
    private boolean isNormalQuestion() {
        // Every mode except 12 counts as normal. In mode 12, answers are submitted as they are
        // checked, and the analysis only appears when canShowRightAnswer is set.
        return type != 12;
    }

    /**
     * 检查并显示答案解析
     *
     * @param optionId
     * @param answerStr
     */
    private void checkAndShowAnswerKeys(List<AnswerOption> optionId, String answerStr) {
        // This is the common end point of every answer path. The analysis is shown first, so
        // isShowAnswerKeys is already true when the blank-answer branch below runs. The grade is
        // then computed once and reused for the sheet event, the stored answer and the submit
        // call.
        if (isNormalQuestion() || canShowRightAnswer) {
            showAnswerAnalysis(answerStr, questionBean);
        }

        // 实时检查
        int status = QuestionHelper.checkAnswer(answerStr, questionBean);
        // 通知答题卡
        EventBus.getDefault().post(new EventCenter<>("refresh_question", new AnswerSheetBean(pos, status)));

        // An empty list leaves questionBean.userAnswer untouched and posts no "question_answer"
        // event, although "refresh_question" above was still sent.
        if (CollectionUtil.isNotEmpty(optionId)) {
            questionBean.userAnswer = optionId;
            EventBus.getDefault().post(new EventCenter<>("question_answer", new UserAnswer(pos, status, optionId)));
        }

        // 填空题如果已经显示答案解析，则再自动显示对的答案
        if ("100004".equals(questionBean.type.type) && isShowAnswerKeys) {
            if (inputOptionAdapter != null) {
                inputOptionAdapter.showRightAnswer2(questionBean);
            }
        }

        // 测试试卷提交
        if (type == 12 && CollectionUtil.isNotEmpty(optionId)) {
            // Each checked answer in mode 12 is submitted right away, single-choice picks
            // included.
            submitAnswer(optionId, status);
        }
    }

    public void initAnswerViewData(QuestionBean question) {
        // For code 100006 the analysis appears only when status is 4. For other codes it appears
        // only when a saved answer exists and the mode allows revealing it; with no saved answer
        // nothing is shown.
        if ("100006".equals(question.type.type) && question.status == 4) {
            showAnswerAnalysis(question);
        } else if (CollectionUtil.isEmpty(question.userAnswer)) {
            // 无答案解析
        } else {
            if (isNormalQuestion() || canShowRightAnswer) {
                showAnswerAnalysis(question);
            }
        }
    }

    /**
     * 初始化不同类型试题视图
     */
    public void initViewData(QuestionBean question) {
        // The question is stored before the switch, so later checks and events work on this bean.
        // A type code with no case leaves every view as it was.
        if (question == null || question.type == null) {
            return;
        }
        questionBean = question;
        switch (question.type.type) {
            case "100002":
                initChoiceQuestionView(true, question);
                break;
            case "100001":
                initChoiceQuestionView(false, question);
                break;
            case "100003":
                initTureOrFalseQuestionView(question);
                break;
            case "100004":
                initInputAnswerQuestionView(question);
                break;
            case "100005":
                initShortAnswerQuestionView(question);
                break;
            case "100006":
                initOperateQuestionView(question);
                break;
        }
    }

    /**
     * 通用视图:题型标题、题干标题、资源列表
     */
    private void commonView(QuestionBean questionBean) {
        commonView(questionBean, false);
    }


    /**
     * isFlag is passed to every slide entry built from these resource lists; only
     * initOperateQuestionView passes anything other than false.
     */
    private void commonView(QuestionBean questionBean, boolean isFlag) {
        tvQuestionType.setText(questionBean.typeTitle); // 题型

        tvQuestion.setVisibility(View.VISIBLE);
        // Numbers the question from its position: pos 0 shows "1." followed by the question text
        // and score.
        tvQuestion.setText((pos + 1) + "." + questionBean.getQuestionAndScore());

        if (ZMStringUtil.isEmpty(questionBean.content)) {
            tvQuestionTitle.setVisibility(View.GONE);
        } else {
            tvQuestionTitle.setVisibility(View.VISIBLE);
            tvQuestionTitle.setText(questionBean.content); // 题干题目
        }

        if (CollectionUtil.isEmpty(questionBean.commonResources)) { // 资源
            rvCommonRes.setVisibility(View.GONE);
        } else {
            rvCommonRes.setVisibility(View.VISIBLE);
            initResourceAdapter(questionBean.commonResources, rvCommonRes, isFlag);
        }

        if (CollectionUtil.isEmpty(questionBean.resourceList)) {
            rvResource.setVisibility(View.GONE);
        } else {
            rvResource.setVisibility(View.VISIBLE);
            initResourceAdapter(questionBean.resourceList, rvResource, isFlag);
        }
        // Sets the default button state: visible only in a normal mode where answers may not be
        // revealed. Type-specific builders that call this first may override it afterwards.
        if (isNormalQuestion() && !canShowRightAnswer) {
            tvSubmitAnswer.setVisibility(View.VISIBLE);
        }else{
            tvSubmitAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * 资源列表
     */
    private void initResourceAdapter(List<QuestionRes> list, RecyclerView rv, boolean isFlag) {
        // Lays resources out three per row. A click opens a viewer chosen by the resource's type
        // string, and any other type string does nothing.
        QuestionResourceAdapter adapter1 = new QuestionResourceAdapter(list);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            QuestionRes questionRes = adapter1.getData().get(position);
            if ("图片".equals(questionRes.type)) {
                // Images are previewed from the cover URL after FixUtil.fixResUrl, with the
                // download button hidden. Video and audio are opened from the path instead.
                ImagePreview.getInstance().setContext(getContext()).setImage(FixUtil.fixResUrl(questionRes.cover)).setShowDownButton(false).start();
            } else if ("视频".equals(questionRes.type)) {
                VideoPlayActivity.startActivity(getActivity(), "", questionRes.path);
            } else if ("音频".equals(questionRes.type)) {
                CommonAudioPlayActivity.startActivity(getActivity(), "", questionRes.path);
            } else if ("标本".equals(questionRes.type)) {
                // A slide entry needs an id; without one, the click is only logged.
                if (ZMStringUtil.isNotEmpty(questionRes.id)) {
                    SlideEntity entity = new SlideEntity(questionRes.id, questionID, 8, examId + "", "question", isFlag);
                    SlideDetailActivity.startActivity(getActivity(), entity);
                } else {
                    LogUtil.e("标本打开异常:type=" + questionRes.type + "，id=" + questionRes.id);
                }
            }
        });
    }

    /**
     * 显示答案解析
     */
    private void showAnswerAnalysis(QuestionBean questionBean) {
        showAnswerAnalysis("", questionBean);
    }

    private void showAnswerAnalysis(String answerStr, QuestionBean questionBean) {
        // With no answer text, the analysis is built from the given bean; with text, it is built
        // from the text and the questionBean field rather than the parameter. In both cases the
        // question then counts as revealed: isShowAnswerKeys turns true and the submit button
        // hides.
        if (ZMStringUtil.isEmpty(answerStr)) { // 已做题
            answerKeysView.show(type, questionBean);
        } else {
            answerKeysView.show(type, answerStr, this.questionBean);
        }

        isShowAnswerKeys = true;
        tvSubmitAnswer.setVisibility(View.GONE);
    }

    /**
     * 普通选项列表
     */
    private void initNormalOptionAdapter(boolean isMulti, QuestionBean questionBean) {
        // With no options, the list is hidden and option1Adapter keeps whatever value it had
        // before.
        if (CollectionUtil.isEmpty(questionBean.optionList)) {
            rvOption.setVisibility(View.GONE);
        } else {
            rvOption.setVisibility(View.VISIBLE);
            option1Adapter = new QuestionOption1Adapter(questionBean.optionList);
            option1Adapter.setMultipleChoice(isMulti);
            // && binds tighter than ||, so this reads as (normal mode and a saved answer) or
            // canShowRightAnswer. canShowRightAnswer alone is enough, even in mode 12.
            if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) { // 标准模式下，有选项才显示答案解析
                showAnswerAnalysis(questionBean);
                option1Adapter.showRightAnswer(questionBean);
                option1Adapter.showMineAnswer(questionBean);
            } else {
                option1Adapter.showMineAnswer(questionBean);
            }
            rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvOption.setAdapter(option1Adapter);

            // The lambda's pos parameter is the clicked row, and inside this listener it hides the
            // field pos.
            option1Adapter.setOnItemClickListener((adapter, view, pos) -> {
                if (isShowAnswerKeys) {
                    return;
                }
                // Records the pick first; a multi-choice question stops here and waits for the
                // submit button.
                option1Adapter.setChoicePos(pos);
                if (!isMulti) { // 单选实时判断
                    if (isNormalQuestion() || canShowRightAnswer) {
                        option1Adapter.showRightAnswer(questionBean);
                    }
                    QuestionOption question = option1Adapter.getData().get(pos);
                    // The row's label from QuestionHelper.getIndex is graded as the answer text,
                    // while the option id goes into the stored answer.
                    String s = QuestionHelper.getIndex(pos);
                    List<AnswerOption> optionId = new ArrayList<>();
                    AnswerOption answerOption = new AnswerOption(question.id);
                    optionId.add(answerOption);
                    checkAndShowAnswerKeys(optionId, s);

                    // In mode 12, a single-choice pick also posts an EventBus request to move on
                    // to the next question.
                    if (!isNormalQuestion()) {
                        EventBus.getDefault().post(new EventCenter("next_question"));
                    }
                }
            });
        }
    }

    /**
     * 表格式选项列表
     */
    private void initSpecialOptionAdapter(boolean isMulti, QuestionBean questionBean) {
        // Shows the same option list twice. QuestionOption3Adapter lists the full options in
        // rvCommonOption, and QuestionOption2Adapter draws five pick cells per row in rvOption.
        if (CollectionUtil.isEmpty(questionBean.optionList)) {
            rvOption.setVisibility(View.GONE);
            rvCommonOption.setVisibility(View.GONE);
        } else {
            rvOption.setVisibility(View.VISIBLE);
            rvCommonOption.setVisibility(View.VISIBLE);

            QuestionOption3Adapter questionOption3Adapter = new QuestionOption3Adapter(questionBean.optionList);
            rvCommonOption.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCommonOption.setAdapter(questionOption3Adapter);

            option2Adapter = new QuestionOption2Adapter(questionBean.optionList);
            option2Adapter.setMultipleChoice(isMulti);
            // option1Adapter is not shown here; it keeps the choices read by the submit button.
            option1Adapter = new QuestionOption1Adapter(questionBean.optionList);
            option1Adapter.setMultipleChoice(isMulti);
            option1Adapter.showMineAnswer(questionBean);

            rvOption.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            rvOption.setAdapter(option2Adapter);

            if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) { // 标准模式下，有选项才显示答案解析
                showAnswerAnalysis(questionBean);
                option2Adapter.showRightAnswer(questionBean);
                option2Adapter.showMineAnswer(questionBean);
            } else {
                option2Adapter.showMineAnswer(questionBean);
            }

            option2Adapter.setOnItemClickListener((adapter, view, pos) -> {
                if (isShowAnswerKeys) {
                    return;
                }
                option2Adapter.setChoicePos(pos);
                // Only multi-choice picks are mirrored into option1Adapter, because
                // submitAndCheckAnswer reads them there. Single-choice picks are checked right
                // here.
                if (isMulti) {
                    option1Adapter.setChoicePos(pos);
                }
                if (!isMulti) { // 单选实时判断
                    if (isNormalQuestion() || canShowRightAnswer) {
                        option2Adapter.showRightAnswer(questionBean);
                    }
                    QuestionOption question = option2Adapter.getData().get(pos);
                    String s = QuestionHelper.getIndex(pos);
                    List<AnswerOption> optionId = new ArrayList<>();
                    AnswerOption answerOption = new AnswerOption(question.id);
                    optionId.add(answerOption);
                    checkAndShowAnswerKeys(optionId, s);

                    if (!isNormalQuestion()) {
                        EventBus.getDefault().post(new EventCenter("next_question"));
                    }
                }
            });
        }
    }

    /**
     * Builds one numbered input row per blank: from the option count when options exist, otherwise
     * from the answer count. Example: three options give the rows "1.", "2.", "3.". It relies on
     * questionBean, which initViewData sets before calling in.
     */
    private void initInputOptionAdapter(boolean orderly) {
        rvOption.setVisibility(View.VISIBLE);
        List<QuestionOption> options = new ArrayList();
        if(CollectionUtil.isNotEmpty(questionBean.optionList)){
            for (int i = 0; i < questionBean.optionList.size(); i++) {
                options.add(new QuestionOption((i+1)+"."));
            }
        }else{
            for (int i = 0; i < questionBean.answer.size(); i++) {
                options.add(new QuestionOption((i+1)+"."));
            }
        }

        inputOptionAdapter = new QuestionInputOptionAdapter(options);
        inputOptionAdapter.setOrderly(orderly);
        // Saved answers are loaded into the rows before either reveal branch below runs.
        inputOptionAdapter.setUserAnswer(questionBean.userAnswer,true);
        rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOption.setAdapter(inputOptionAdapter);

        // When the question is revealed, the rows show the right answer. Otherwise the rows stay
        // editable and, outside mode 12, show the user's earlier entries.
        if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) { // 标准模式下，有选项才显示答案解析
            showAnswerAnalysis(questionBean);
            inputOptionAdapter.showRightAnswer(questionBean);
        } else {
            inputOptionAdapter.setEnabled(true);
            if(isNormalQuestion()){ // 显示我的答案
                inputOptionAdapter.showMineAnswer(questionBean);
            }
        }
    }

    /**
     * 选择题无资源(有选项列表)
     */
    private void initChoiceQuestionView(boolean isMulti, QuestionBean question) {
        commonView(question);

        // 如果是特殊的题(有表格的)
        if (Structure.contain(question.type.getStructure(), Structure.share.getIndex())) {
            initSpecialOptionAdapter(isMulti, question);
        } else {
            initNormalOptionAdapter(isMulti, question);
        }

        // 单选，在单选结束时判断;多选，需要主动点击提交答案检查
        if (type != 12) {
            if (isMulti) {
                // A multi-choice question needs the button only while it is unanswered and answers
                // may not be revealed. Single choice is checked on click, so its button is always
                // hidden.
                if (!CollectionUtil.isNotEmpty(questionBean.userAnswer) && !canShowRightAnswer) {
                    tvSubmitAnswer.setVisibility(View.VISIBLE);
                } else {
                    tvSubmitAnswer.setVisibility(View.GONE);
                }
            } else {
                tvSubmitAnswer.setVisibility(View.GONE);
            }
        }

        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
    }

    /**
     * 判断题
     */
    private void initTureOrFalseQuestionView(QuestionBean question) {
        commonView(question);

        tureOrFalseView.setVisibility(View.VISIBLE);
        rvCommonOption.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
        tvSubmitAnswer.setVisibility(View.GONE); // 判断题不需要提交答案按钮
        // The view receives the mode before any answer is shown.
        tureOrFalseView.setType(type);

        // A revealed question shows the right answer and registers no pick callback, so the user
        // cannot answer again until the view is rebuilt.
        if ((isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer)) || canShowRightAnswer) {
            showAnswerAnalysis(questionBean);
            tureOrFalseView.showRightAnswer(question);
        } else {
            tureOrFalseView.setCanShowRightAnswer(canShowRightAnswer);
            tureOrFalseView.showMineAnswer(question);
            tureOrFalseView.setCanShowRightAnswer(canShowRightAnswer);
            tureOrFalseView.init((result) -> {
                if (isShowAnswerKeys) {
                    return;
                }
                if (isNormalQuestion()) {
                    tureOrFalseView.showRightAnswer(question);
                }
                List<AnswerOption> optionId = new ArrayList<>();
                // Maps the pick to option value 1 for "对" and to 0 for any other result, while the
                // result text itself is what gets graded.
                if ("对".equals(result)) {
                    optionId.add(new AnswerOption(1));
                } else {
                    optionId.add(new AnswerOption(0));
                }
                checkAndShowAnswerKeys(optionId, result);
            });
        }
    }

    /**
     * 填空题
     */
    private void initInputAnswerQuestionView(QuestionBean question) {
        commonView(question);
        rvCommonOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);

        // Blank order is enforced only when the category is "T1".
        initInputOptionAdapter("T1".equals(question.type.category));

        if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) { // 标准模式下，有选项才显示答案解析
            showAnswerAnalysis(questionBean);
        }
    }

    /**
     * 简答题
     */
    private void initShortAnswerQuestionView(QuestionBean question) {
        commonView(question);
        etInputAnswer.setVisibility(View.VISIBLE);
        // Prefills the field from the first saved answer or clears it, so a rebuild never keeps
        // text from an earlier state.
        if (CollectionUtil.isNotEmpty(question.userAnswer)) {
            etInputAnswer.setText(question.userAnswer.get(0).answerContent);
        } else {
            etInputAnswer.setText("");
        }
        rvCommonOption.setVisibility(View.GONE);
        // Unlike the other builders, this one hides the per-question resource list even after
        // commonView has filled it.
        rvResource.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);
        if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) { // 标准模式下，有答案才显示答案解析
            showAnswerAnalysis(question);
            if (CollectionUtil.isNotEmpty(question.userAnswer)) {
                etInputAnswer.setText(question.userAnswer.get(0).getAnswerContent());
            }
            etInputAnswer.setEnabled(false);
        }
    }

    /**
     * 操作题
     */
    private void initOperateQuestionView(QuestionBean question) {
        // Slide entries opened from this question's resources get isFlag true unless answers may
        // be revealed.
        commonView(question, !canShowRightAnswer);
        tvSubmitAnswer.setVisibility(View.GONE); // 操作题没有提交答案按钮
        rvCommonOption.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // "show_answer_key" rebuilds the view and then reveals the analysis, so even an unanswered
        // question ends up locked.
        switch (event.getCode()) {
            case "show_answer_key":
                initViewData(questionBean);
                showAnswerAnalysis(questionBean);
                break;
            case "do_question_again": // 已经做完只能看，需要做成可以编辑
                // Flags and saved answers are cleared before the rebuild, so every builder takes
                // its unanswered, editable branch. Widgets the builders don't reset (the text
                // field, the true/false view and the analysis view) are reset afterwards.
                isShowAnswerKeys = false;
                canShowRightAnswer = false;
                if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
                    questionBean.userAnswer.clear();
                }
                initViewData(questionBean);

                etInputAnswer.setEnabled(true);
                etInputAnswer.setText("");
                tureOrFalseView.initDoAgainView();
                answerKeysView.hide();
                break;
        }
    }

    /**
     * Creates the presenter on first use and attaches this view on every call, so each request
     * goes through an attached presenter.
     */
    private ExamQuestionInfoPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ExamQuestionInfoPresenter();
        }
        mPresenter.attachView(this);
        return mPresenter;
    }

    /**
     * 获取每道试题的信息,
     */
    @Override
    protected void loadNetData() {
        // The reply arrives in onExamQuestionInfoSuccess.
        getPresenter().getExamQuestionInfo(examId, questionID);
    }

    /**
     * 提交内容
     *
     * @param optionId
     * @param status
     */
    private void submitAnswer(List<AnswerOption> optionId, int status) {
        // questionID must contain an underscore: the part before it is sent as the type and the
        // part after it as the id. Example: "7_42" sends type "7" and id "42".
        String typeStr = questionID.split("_")[0];
        String questionId = questionID.split("_")[1];

        getPresenter().submitExamAnswer(examId, typeStr, questionId, optionId, status);
    }


    @Override
    public void onExamQuestionInfoSuccess(QuestionBean bean) {
        if (bean == null) { // 未返回数据
            return;
        }

        // Stamps the bean with this fragment's position before it is posted.
        bean.pos = pos;
        // 做题时，处理答题卡信息
        if (type == 12) { // 判断如果是做题模式
            // In mode 12, an answer kept by ExamHelper for this exam and question replaces the
            // fetched one, but only if it was recorded at the same position.
            UserAnswer userAnswer = ExamHelper.getUserAnswer(examId, questionID);
            // 获取答题卡答案
            if (userAnswer != null) {
                if (userAnswer.pos == pos) {
                    bean.userAnswer = userAnswer.userAnswer;
                }
            }
        } else if (type == 5) {
            // 点开答题卡时，则显示新点的题；返回后不能显示新点的题
            if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
                bean.userAnswer.clear();
            }
        }
        // 通知答题卡
        EventBus.getDefault().post(new EventCenter<>("question_info", bean));

        // Views are built before the analysis decision, which then applies to the freshly built
        // views and the stored questionBean.
        initViewData(bean);
        // 显示答案解析
        initAnswerViewData(bean);
    }

    @Override
    public void onSubmitExamAnswerSuccess(int status) {
    }

    /**
     * 提交或结束考试提示(考试前或者考试中)
     *
     * @param tips
     */
    @Override
    public void onMustSubmitExamSuccess(String tips) {
        // Shows the tip text in a dialog on the hosting activity.
        CommonDialogHelper.showExamTipDialog(getActivity(), tips);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
}
