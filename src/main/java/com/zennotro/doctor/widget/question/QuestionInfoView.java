/*
 * Renders one quiz question inside a LinearLayout and runs its answer flow. initViewData stores
 * the QuestionBean and picks a layout by its type code: a shared header and resource grids, plus
 * one answer widget (an option list, the true/false view, blank inputs or a text box). Answers
 * arrive from an option tap, the true/false view or the submit button through
 * submitAndCheckAnswer. Each of these ends in checkAndShowAnswerKeys, which grades with
 * QuestionHelper, posts two EventBus events, stores the answer on the bean and calls the bean's
 * listener when the result is not 1. The isShowAnswerKeys and canShowRightAnswer flags are shared
 * by all these paths, and once the analysis is shown they lock further taps.
 */
package com.zennotro.doctor.widget.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.Structure;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionOption;
import com.zennotro.doctor.entity.question.QuestionRes;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.ui.activity.common.AudioPlayActivity;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FixUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuestionInfoView extends LinearLayout {
    private QuestionBean questionBean;
    /**
     * Zero-based position of the question in its sheet: it is shown as pos + 1 before the question
     * text and sent in both EventBus events.
     */
    private int pos;
    /**
     * Passed unchanged to answerKeysView.show and to tureOrFalseView.setType.
     */
    private int type;
    private String questionID;
    private AppCompatActivity activity;
    /**
     * Becomes true once showAnswerAnalysis runs, and nothing here resets it; the option and
     * true/false tap handlers return early while it is true, so a shown answer can't be changed.
     */
    private boolean isShowAnswerKeys = false;
    /**
     * When true at bind time, every init method draws the answered state even with no stored
     * answer; each answer path also sets it to true before grading, so the keys view is shown.
     */
    private boolean canShowRightAnswer = false;
    private String practiceId;
    private String logId;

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

    /**
     * Kept as fields because submitAndCheckAnswer reads the chosen options and typed blanks from
     * them after binding; each new bind replaces them.
     */
    private QuestionOption1Adapter option1Adapter;
    private QuestionOption2Adapter option2Adapter;
    private QuestionInputOptionAdapter inputOptionAdapter;

    public QuestionInfoView(Context context) {
        super(context);
        initView();
    }

    public QuestionInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public QuestionInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    /**
     * The flag is read when a question is bound and by initAnswerViewData, so it must be set
     * before those calls to have an effect.
     */
    public void setCanShowRightAnswer(boolean canShowRightAnswer) {
        this.canShowRightAnswer = canShowRightAnswer;
    }

    private void initView() {
        // Inflates the child layout with attachToRoot true and caches its widgets; every other
        // method works on these references.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_question_info_child, this, true);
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

        //提交答案
        tvSubmitAnswer.setOnClickListener(view1 -> submitAndCheckAnswer());

    }

    /**
     * Resource taps use this activity as the context for the image preview and to start the video,
     * audio and slide screens.
     */
    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    //===================================================================================================================================
    //初始化控件数据

    public void initViewData() {
        // Rebinds the bean stored by the last initViewData call, for example after
        // canShowRightAnswer has changed.
        initViewData(questionBean);
    }

    public void initViewData(QuestionBean questionBean) {
        // The bean is stored even when it is null, so a later submit sees the same value; with no
        // bean, no type or an unknown type code, the view is left as it was.
        this.questionBean = questionBean;
        if (questionBean == null) return;
        if (questionBean.type == null) return;
        switch (questionBean.type.type) {
            case "100001":  //单选
                initChoiceQuestionView(false, questionBean);
                break;
            case "100002":  //多选
                initChoiceQuestionView(true, questionBean);
                break;
            case "100003":  //判断题
                initTureOrFalseQuestionView(questionBean);
                break;
            case "100004": //填空题
                initInputAnswerQuestionView(questionBean);
                break;
            case "100005": { //简答题
                initShortAnswerQuestionView(questionBean);
                break;
            }
            case "100006": { //实操题
                initOperateQuestionView(questionBean);
                break;
            }
        }
    }

    private void commonView(QuestionBean questionBean) {
        commonView(questionBean, false);
    }

    /**
     * Fills the parts that all question types share: the type label, the numbered question text
     * (pos 0 shows as "1."), the optional content line and the two resource grids. It also shows
     * the submit button, and each caller then hides or keeps it.
     */
    private void commonView(QuestionBean questionBean, boolean isOperate) {
        if (tvQuestionType == null) return;
        tvQuestionType.setText(questionBean.typeTitle);
        tvQuestion.setVisibility(View.VISIBLE);
        tvQuestion.setText((pos + 1) + "." + questionBean.getQuestionAndScore());

        if (ZMStringUtil.isEmpty(questionBean.content)) {
            tvQuestionTitle.setVisibility(GONE);
        } else {
            tvQuestionTitle.setVisibility(VISIBLE);
            tvQuestionTitle.setText(questionBean.content);
        }

        //公用资源
        if (CollectionUtil.isEmpty(questionBean.commonResources)) {
            rvCommonRes.setVisibility(GONE);
        } else {
            rvCommonRes.setVisibility(VISIBLE);
            initResourceAdapter(questionBean.commonResources, rvCommonRes, isOperate);
        }
        //题目资源
        if (CollectionUtil.isEmpty(questionBean.resourceList)) {
            rvResource.setVisibility(GONE);
        } else {
            rvResource.setVisibility(VISIBLE);
            initResourceAdapter(questionBean.resourceList, rvResource, isOperate);
        }
        tvSubmitAnswer.setVisibility(View.VISIBLE);
    }

    private void initResourceAdapter(List<QuestionRes> resourceList, RecyclerView rvRes, boolean isOperate) {
        // Builds a three-column grid for the resources. A tap dispatches on the item's type label:
        // one label opens an ImagePreview of the fixed cover URL without a download button, two
        // start the video and audio players with the item path, and the fourth opens the slide
        // detail only when the item has an id and logs otherwise. Any other label does nothing.
        QuestionResourceAdapter resourceAdapter = new QuestionResourceAdapter(resourceList);
        rvRes.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvRes.setAdapter(resourceAdapter);

        resourceAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionRes res = resourceAdapter.getData().get(position);
            if ("图片".equals(res.type)) {
                ImagePreview.getInstance()
                        .setContext(activity)
                        .setImage(FixUtil.fixResUrl(res.cover))
                        .setShowDownButton(false)
                        .start();
            } else if ("视频".equals(res.type)) {
                VideoPlayActivity.startActivity(activity, "", res.path);
            } else if ("音频".equals(res.type)) {
                AudioPlayActivity.startActivity(activity, "", res.path);
            } else if ("标本".equals(res.type)) {
                if (ZMStringUtil.isNotEmpty(res.id)) {
                    SlideEntity slideEntity = new SlideEntity(res.id, "question");
                    SlideDetailActivity.startActivity(activity, slideEntity);
                } else {
                    LogUtil.e("标本打开异常:type=" + res.type + "，id=" + res.id);
                }
            }
        });
    }

    private void showAnswerAnalysis(QuestionBean questionBean) {
        showAnswerAnalysis("", questionBean);
    }

    private void showAnswerAnalysis(String userAnswerStr, QuestionBean questionBean) {
        // With no answer string, the keys view is drawn from the given bean; otherwise it is drawn
        // from the stored questionBean together with the string. In both cases the view is marked
        // answered and submit is hidden, which blocks further option taps.
        if (ZMStringUtil.isEmpty(userAnswerStr)) {
            answerKeysView.show(type, questionBean);
        } else {
            answerKeysView.show(type, userAnswerStr, this.questionBean);
        }
        isShowAnswerKeys = true;
        tvSubmitAnswer.setVisibility(GONE);
    }


    /**
     * 普通选项
     */
    private void initNormalOptionAdapter(boolean isSelectAll, QuestionBean questionBean) {
        if (rvOption == null) return;
        // With no options the list is hidden and no adapter is created, so option1Adapter keeps
        // its earlier value.
        if (CollectionUtil.isEmpty(questionBean.optionList)) {
            rvOption.setVisibility(GONE);
            return;
        }
        rvOption.setVisibility(VISIBLE);
        option1Adapter = new QuestionOption1Adapter(questionBean.optionList);
        option1Adapter.setMultipleChoice(isSelectAll);
        // A stored answer or the reveal flag shows the analysis and marks both the right and the
        // chosen options; otherwise only the user's earlier choices are marked.
        if (CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) {
            showAnswerAnalysis(questionBean);
            option1Adapter.showRightAnswer(questionBean);
            option1Adapter.showMineAnswer(questionBean);
        } else {
            option1Adapter.showMineAnswer(questionBean);
        }

        rvOption.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOption.setAdapter(option1Adapter);
        //选项点击事件
        option1Adapter.setOnItemClickListener((adapter, view, pos) -> {
            // Taps are ignored once the analysis is shown. In multi-choice a tap only toggles the
            // choice, which submitAndCheckAnswer reads later. In single choice it grades at once:
            // QuestionHelper.getIndex(pos) is the graded string and the option id is the stored
            // answer.
            if (isShowAnswerKeys) return;
            option1Adapter.setChoicePos(pos);
            if (!isSelectAll) {  //单选
                canShowRightAnswer = true;
                option1Adapter.showRightAnswer(questionBean);
                QuestionOption option = option1Adapter.getData().get(pos);
                String userAnswerStr = QuestionHelper.getIndex(pos);
                List<AnswerOption> userAnswer = new ArrayList<>();
                userAnswer.add(new AnswerOption(option.id));
                checkAndShowAnswerKeys(userAnswer, userAnswerStr);
            }
        });
    }


    /**
     * 共享结构的选项，带公用选项列表
     */
    private void initSpecialOptionAdapter(boolean isSelectAll, QuestionBean questionBean) {
        if (rvOption == null) return;
        if (CollectionUtil.isEmpty(questionBean.optionList)) {
            rvOption.setVisibility(GONE);
            rvCommonOption.setVisibility(GONE);
            return;
        }
        rvOption.setVisibility(VISIBLE);
        rvCommonOption.setVisibility(VISIBLE);

        //共享
        QuestionOption3Adapter question3Adapter = new QuestionOption3Adapter(questionBean.optionList);
        rvCommonOption.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCommonOption.setAdapter(question3Adapter);

        option2Adapter = new QuestionOption2Adapter(questionBean.optionList);
        option2Adapter.setMultipleChoice(isSelectAll);
        // option1Adapter is not shown here; it keeps the choices read by the submit button.
        option1Adapter = new QuestionOption1Adapter(questionBean.optionList);
        option1Adapter.setMultipleChoice(isSelectAll);
        option1Adapter.showMineAnswer(questionBean);
        rvOption.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvOption.setAdapter(option2Adapter);
        // The same rule as for the normal list: a stored answer or the reveal flag shows the
        // analysis with the right and chosen marks, and otherwise only the earlier choices are
        // marked.
        if (CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) {
            showAnswerAnalysis(questionBean);
            option2Adapter.showRightAnswer(questionBean);
            option2Adapter.showMineAnswer(questionBean);
        } else {
            option2Adapter.showMineAnswer(questionBean);
        }
        //选项点击事件
        option2Adapter.setOnItemClickListener((adapter, view, pos) -> {
            if (isShowAnswerKeys) return;
            // The choice is recorded in both modes, and single-choice taps are then checked at
            // once.
            option2Adapter.setChoicePos(pos);
            if (isSelectAll) {
                option1Adapter.setChoicePos(pos);
            }
            if (!isSelectAll) {  //单选
                canShowRightAnswer = true;
                option2Adapter.showRightAnswer(questionBean);
                QuestionOption option = option2Adapter.getData().get(pos);
                String userAnswerStr = QuestionHelper.getIndex(pos);
                List<AnswerOption> userAnswer = new ArrayList<>();
                userAnswer.add(new AnswerOption(option.id));
                checkAndShowAnswerKeys(userAnswer, userAnswerStr);
            }
        });
    }


    private void initInputOptionAdapter(boolean isOrder) {
        if (rvOption == null) return;
        rvOption.setVisibility(VISIBLE);
        // Builds one blank per option, or one per expected answer when there are no options; with
        // neither, the list is empty. For example, three options give blanks labelled "1.", "2."
        // and "3.". The method reads the questionBean field, so initViewData must have stored it
        // first.
        List<QuestionOption> optionList = new ArrayList<>();
        //空的个数优先取选项数，没有选项时取答案数
        if (CollectionUtil.isNotEmpty(questionBean.optionList)) {
            for (int i = 0; i < questionBean.optionList.size(); i++) {
                optionList.add(new QuestionOption((i + 1) + "."));
            }
        } else if (CollectionUtil.isNotEmpty(questionBean.answer)) {
            for (int i = 0; i < questionBean.answer.size(); i++) {
                optionList.add(new QuestionOption((i + 1) + "."));
            }
        }
        inputOptionAdapter = new QuestionInputOptionAdapter(optionList);
        // isOrder is true only for category T1 in the caller.
        inputOptionAdapter.setOrderly(isOrder);
        inputOptionAdapter.setUserAnswer(questionBean.userAnswer, true);
        rvOption.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOption.setAdapter(inputOptionAdapter);

        //答案展示
        if (CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) {
            showAnswerAnalysis(questionBean);
            inputOptionAdapter.showRightAnswer(questionBean);
        } else {
            inputOptionAdapter.setEnabled(true);
            inputOptionAdapter.showMineAnswer(questionBean);
        }
    }

    /**
     * 选择题（单选、多选）
     */
    private void initChoiceQuestionView(boolean isSelectAll, QuestionBean questionBean) {
        // commonView runs first, so the submit visibility it sets is overridden below.
        commonView(questionBean);
        if (tvSubmitAnswer == null) return;

        //根据结构判断是否是共享，为了加公用选项
        if (Structure.contain(questionBean.type.getStructure(), Structure.share.getIndex())) {
            initSpecialOptionAdapter(isSelectAll, questionBean);
        } else {
            initNormalOptionAdapter(isSelectAll, questionBean);
        }

        //提交答案按钮
        if (isSelectAll) { //多选 未作答时显示提交答案
            // Multi-choice keeps submit visible only while the question is unanswered and not
            // revealed; single choice hides it because a tap grades at once.
            if (CollectionUtil.isNotEmpty(this.questionBean.userAnswer) || canShowRightAnswer) {
                tvSubmitAnswer.setVisibility(GONE);
            } else {
                tvSubmitAnswer.setVisibility(VISIBLE);
            }
        } else {
            tvSubmitAnswer.setVisibility(GONE);
        }
        //其他控件不会显示出来
        tureOrFalseView.setVisibility(GONE);
        etInputAnswer.setVisibility(GONE);
    }

    /**
     * 判断题
     */
    private void initTureOrFalseQuestionView(QuestionBean questionBean) {
        if (tureOrFalseView == null) return;
        commonView(questionBean);
        tureOrFalseView.setVisibility(View.VISIBLE);
        rvCommonOption.setVisibility(GONE);
        rvOption.setVisibility(GONE);
        etInputAnswer.setVisibility(GONE);
        tvSubmitAnswer.setVisibility(GONE);
        tureOrFalseView.setType(type);
        //有答案 或者 打开答案解析  直接显示结果
        if (CollectionUtil.isNotEmpty(this.questionBean.userAnswer) || canShowRightAnswer) {
            showAnswerAnalysis(this.questionBean);
            tureOrFalseView.showRightAnswer(questionBean);
        } else {
            tureOrFalseView.setCanShowRightAnswer(canShowRightAnswer);
            tureOrFalseView.showMineAnswer(questionBean);
            tureOrFalseView.setCanShowRightAnswer(canShowRightAnswer);
            tureOrFalseView.init(chooseCategory -> {
                if (isShowAnswerKeys) return;
                canShowRightAnswer = true;
                tureOrFalseView.setCanShowRightAnswer(canShowRightAnswer);
                tureOrFalseView.showRightAnswer(questionBean);
                List<AnswerOption> userAnswer = new ArrayList<>();
                if ("对".equals(chooseCategory)) {
                    userAnswer.add(new AnswerOption(1));
                } else {
                    userAnswer.add(new AnswerOption(0));
                }
                checkAndShowAnswerKeys(userAnswer, chooseCategory);
            });
        }
    }

    /**
     * 填空题
     */
    private void initInputAnswerQuestionView(QuestionBean questionBean) {
        commonView(questionBean);
        // The null check runs after commonView, which already uses the shared widgets.
        if (rvCommonOption == null) return;

        //初始化数据
        rvCommonOption.setVisibility(GONE);
        tureOrFalseView.setVisibility(GONE);
        etInputAnswer.setVisibility(GONE);
        // Category T1 turns on ordered blanks.
        initInputOptionAdapter("T1".equals(questionBean.type.category));
        if (CollectionUtil.isNotEmpty(this.questionBean.userAnswer) || canShowRightAnswer) {
            showAnswerAnalysis(this.questionBean);
        }
    }

    /**
     * 简答题
     */
    private void initShortAnswerQuestionView(QuestionBean questionBean) {
        commonView(questionBean);

        //初始化数据
        etInputAnswer.setVisibility(View.VISIBLE);
        // Prefills the text box with the first stored answer's content, or clears it so that text
        // from an earlier bind doesn't remain.
        if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
            etInputAnswer.setText(questionBean.userAnswer.get(0).answerContent);
        } else {
            etInputAnswer.setText("");
        }

        rvCommonOption.setVisibility(GONE);
        rvOption.setVisibility(GONE);
        tureOrFalseView.setVisibility(GONE);
        // Answered or revealed questions show the analysis and keep the text read-only.
        if (CollectionUtil.isNotEmpty(this.questionBean.userAnswer) || canShowRightAnswer) {
            showAnswerAnalysis(questionBean);
            if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
                etInputAnswer.setText(questionBean.userAnswer.get(0).getAnswerContent());
            }
            etInputAnswer.setEnabled(false);
        }
    }

    //实操题
    private void initOperateQuestionView(QuestionBean questionBean) {
        // Passes isOperate true to commonView, keeps submit visible and hides every answer widget;
        // submitAndCheckAnswer does nothing for this code.
        commonView(questionBean, true);

        //初始化数据
        tvSubmitAnswer.setVisibility(View.VISIBLE);
        rvCommonOption.setVisibility(GONE);
        rvOption.setVisibility(GONE);
        tureOrFalseView.setVisibility(GONE);
        etInputAnswer.setVisibility(GONE);
    }

    /**
     * 已作答且允许显示正确答案时，显示答案解析
     */
    public void initAnswerViewData(QuestionBean questionBean) {
        // Needs both a stored user answer and the reveal flag. It only shows the keys view and
        // leaves the options as they were bound.
        if (questionBean == null) return;
        if (CollectionUtil.isEmpty(questionBean.userAnswer)) return;
        if (canShowRightAnswer) {
            showAnswerAnalysis(questionBean);
        }
    }


    /**
     * Set on the QuestionBean as submitAnswerListen; checkAndShowAnswerKeys calls it only for
     * results other than 1.
     */
    public interface SubmitAnswerListen {
        void onSubmitAnswer(QuestionBean questionBean, List<AnswerOption> userAnswer, int result);
    }

    //===================================================================================================================================
    //提交答案，检查答案，显示解析和答案

    //提交答案
    public void submitAndCheckAnswer() {
        // Called by the submit button. The single-choice, true/false and operate codes do nothing
        // here; the first two are graded on tap instead.
        if (questionBean == null) return;
        if (questionBean.type == null) return;
        switch (questionBean.type.type) {
            case "100001": //单选题
                break;
            case "100002": { //多选
                if (option1Adapter == null) return;
                // An empty answer string means nothing is chosen, so a toast asks for an answer
                // and nothing is graded.
                String userAnswerStr = option1Adapter.getMineAnswerStr();
                if (ZMStringUtil.isEmpty(userAnswerStr)) {
                    ToastUtil.showToast("请输入答案");
                    return;
                }
                canShowRightAnswer = true;
                option1Adapter.showRightAnswer(questionBean);
                List<AnswerOption> userAnswer = new ArrayList<>();
                // Collects the ids of options whose choice value is 1, in list order; for example,
                // choices {0:1, 2:1} over four options give the ids of options 0 and 2.
                List<QuestionOption> dataList = option1Adapter.getData();
                Map<Integer, Integer> choices = option1Adapter.getChoices();
                for (int i = 0; i < dataList.size(); i++) {
                    Integer isSelect = choices.get(i);
                    if (isSelect != null && isSelect == 1) {
                        userAnswer.add(new AnswerOption(dataList.get(i).id));
                    }
                }
                checkAndShowAnswerKeys(userAnswer, userAnswerStr);
                break;
            }
            case "100003": //判断题
                break;
            case "100004": { //填空题
                String userAnswerStr = inputOptionAdapter.getAnswerStr();
                if (ZMStringUtil.isEmpty(userAnswerStr)) {
                    ToastUtil.showToast("请输入答案");
                    return;
                }
                if (inputOptionAdapter == null) return;
                canShowRightAnswer = true;
                // Disables the blanks before grading so they can't be edited while the analysis is
                // shown.
                inputOptionAdapter.setEnabled(false);
                List<AnswerOption> userAnswer = new ArrayList<>();
                // Stores one AnswerOption per blank, holding that blank's answer text in order;
                // with no blanks nothing is graded or posted.
                List<QuestionOption> dataList = inputOptionAdapter.getData();
                if (CollectionUtil.isNotEmpty(dataList)) {
                    for (int i = 0; i < dataList.size(); i++) {
                        userAnswer.add(new AnswerOption(dataList.get(i).answer));
                    }
                    checkAndShowAnswerKeys(userAnswer, userAnswerStr);
                }
                break;
            }
            case "100005": { //简答题
                // The typed text is both the graded string and the single stored answer.
                String answerStr = etInputAnswer.getText().toString();
                if (ZMStringUtil.isEmpty(answerStr)) {
                    ToastUtil.showToast("请输入答案");
                    return;
                }
                canShowRightAnswer = true;
                etInputAnswer.setEnabled(false);
                List<AnswerOption> userAnswer = new ArrayList<>();
                userAnswer.add(new AnswerOption(answerStr));
                checkAndShowAnswerKeys(userAnswer, answerStr);
                break;
            }
            case "100006": //实操题
                break;
        }
    }


    /**
     * 提交答案
     */
    private void checkAndShowAnswerKeys(List<AnswerOption> userAnswer, String userAnswerStr) {
        // The keys view is shown before grading. The refresh event carries the position and
        // result, and it is posted before the bean's userAnswer is replaced; the answer event then
        // carries the new list.
        if (canShowRightAnswer) {
            showAnswerAnalysis(userAnswerStr, questionBean);
        }
        // Grading uses only the answer string, not the userAnswer list.
        int resultType = QuestionHelper.checkAnswer(userAnswerStr, questionBean);
        EventBus.getDefault().post(new EventCenter("refresh_question", new AnswerSheetBean(pos, resultType)));
        questionBean.userAnswer = userAnswer;
        EventBus.getDefault().post(new EventCenter("question_answer", new UserAnswer(pos, resultType, userAnswer)));

        // For fill-in questions, once the analysis is shown the adapter's second right-answer
        // display is applied to the blanks.
        if ("100004".equals(questionBean.type.type) && isShowAnswerKeys && inputOptionAdapter != null) { //填空
            inputOptionAdapter.showRightAnswer2(questionBean);
        }

        //做错了才提交答案，答对了不提交答案
        if (resultType != 1) {
            submitAnswer(questionBean, userAnswer, resultType);  //提交答案回调
        }
    }

    //======================================================================================================
    //对错等等结果处理

    private void submitAnswer(QuestionBean questionBean, List<AnswerOption> userAnswer, int result) {
        // Does nothing when the bean has no listener.
        if (questionBean != null && questionBean.submitAnswerListen != null) {
            questionBean.submitAnswerListen.onSubmitAnswer(questionBean, userAnswer, result);
        }
    }

}
