/*
 * Shows one question of an offline test at index pos, builds the view for its question type, and
 * collects the answer. loadNetData either reuses the QuestionBean already cached in the host
 * activity or asks the presenter for it. onQuestionInfoSuccess then merges in a locally saved
 * answer, renders the question through initViewData and applies the answered state through
 * initAnswerViewData. Every answer, whether from a tap or from the submit button, goes through
 * checkAndShowAnswerKeys, which grades it and posts "refresh_question" and "question_answer"
 * events. The isShowAnswerKeys and canShowRightAnswer flags on the bean decide whether answers are
 * revealed and whether input is still accepted.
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
import com.zennotro.doctor.contract.question.QuestionInfoContract;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.QuestionOption;
import com.zennotro.doctor.entity.question.QuestionRes;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.manage.OfflineTestHelper;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.question.QuestionInfoPresenter;
import com.zennotro.doctor.ui.CommonAudioPlayActivity;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.ui.activity.question.OfflineQuestionActivity;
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
 * Must be hosted by OfflineQuestionActivity, since several methods cast getActivity() to it to
 * read the QuestionBean for pos and the reveal and redo flags.
 */
public class OfflineQuestionFragment extends BaseMvpFragment<QuestionInfoPresenter> implements QuestionInfoContract.View {

    /**
     * Zero-based question index, used as the key into the host's question list, in the displayed
     * number (pos + 1) and in every AnswerSheetBean and UserAnswer event.
     */
    private int pos;
    /**
     * Identifies the question in the presenter request, in the OfflineTestHelper lookup and in
     * SlideEntity.
     */
    private String questionID;
    /**
     * Its type drives isNormalQuestion and whether loadNetData fetches anything, and its
     * practiceId and logId identify the test session.
     */
    private QuestionEntity entity;

    private TextView tvQuestionType;
    private TextView tvQuestionTitle;
    private TextView tvQuestion;
    private TextView tvSubmitAnswer;

    private RecyclerView rvCommonRes, rvCommonOption;
    private RecyclerView rvResource, rvOption;
    private EditText etInputAnswer;
    private QuestionTrueOrFalseView tureOrFalseView;


    /**
     * Built by both choice-question initializers; submitAndCheckAnswer reads its choices for
     * multiple choice.
     */
    private QuestionOption1Adapter option1Adapter;
    /**
     * Created only for the shared-structure option layout.
     */
    private QuestionOption2Adapter option2Adapter;
    /**
     * Stays null until a fill-in question is built, which is why the fill-in submit path checks
     * it.
     */
    private QuestionInputOptionAdapter inputOptionAdapter;

    /**
     * Displays the correct answer and analysis; reset with hide() on redo.
     */
    private QuestionAnswerKeysView answerKeysView;

    /**
     * With no arguments the fields keep their defaults: pos 0, questionID and entity null.
     */
    private void getIntentValues() {
        if (getArguments() == null) {
            return;
        }
        pos = getArguments().getInt("pos");
        questionID = getArguments().getString("questionID");
        entity = (QuestionEntity) getArguments().getSerializable("QuestionEntity");
    }

    @Override
    protected void initView(View rootView) {
        // Runs first so pos, questionID and entity are set before any listener can use them.
        getIntentValues();
        tvQuestionType = (TextView) rootView.findViewById(R.id.tv_question_type);
        tvQuestionTitle = (TextView) rootView.findViewById(R.id.tv_question_title);
        tvQuestion = (TextView) rootView.findViewById(R.id.tv_question);
        tvSubmitAnswer = (TextView) rootView.findViewById(R.id.tv_submit_answer);
        rvCommonRes = (RecyclerView) rootView.findViewById(R.id.rv_common_resource);
        rvCommonOption = (RecyclerView) rootView.findViewById(R.id.rv_common_option);
        rvResource = (RecyclerView) rootView.findViewById(R.id.rv_resource);
        rvOption = (RecyclerView) rootView.findViewById(R.id.rv_option);
        etInputAnswer = (EditText) rootView.findViewById(R.id.et_input_answer);
        tureOrFalseView = (QuestionTrueOrFalseView) rootView.findViewById(R.id.tureOrFalseView);
        answerKeysView = (QuestionAnswerKeysView) rootView.findViewById(R.id.answerKeysView);
        // The submit path handles only multiple choice, fill-in and short answer; single choice
        // and true/false are graded on tap instead.
        tvSubmitAnswer.setOnClickListener(v -> {
            submitAndCheckAnswer();
        });
    }

    /**
     * 提交答案并展示正确答案
     */
    public void submitAndCheckAnswer() {
        // Reads the bean from the host by pos on each call, so it sees flag changes made
        // elsewhere, for example by a redo.
        OfflineQuestionActivity activity = (OfflineQuestionActivity) getActivity();
        QuestionBean questionBean = activity.getQuestionInfo(pos);
        // A bean without a type code is ignored, and codes not listed in the switch do nothing.
        if (questionBean == null || questionBean.type == null || questionBean.type.type == null) {
            return;
        }
        switch (questionBean.type.type) {
            case "100002"://多选
                if (isNormalQuestion() || questionBean.canShowRightAnswer) {
                    option1Adapter.showRightAnswer(questionBean);
                }
                // The choices map holds option index to 1 for a selected row. For example, {0:1,
                // 2:1, 3:0} over four options yields AnswerOptions with the ids of options 0 and
                // 2.
                List<AnswerOption> answerOptions2 = new ArrayList<>();
                String answerStr = option1Adapter.getMineAnswerStr();
                List<QuestionOption> list = option1Adapter.getData();
                Map<Integer, Integer> choices = option1Adapter.getChoices();
                for (int i = 0; i < list.size(); i++) {
                    Integer integer = choices.get(i);
                    if (integer != null && integer == 1) {
                        answerOptions2.add(new AnswerOption(list.get(i).id));
                    }
                }
                checkAndShowAnswerKeys(questionBean, answerOptions2, answerStr);
                break;
            case "100004"://填空
                // Without a built adapter there is no blank to read, so nothing is graded or
                // posted.
                if (inputOptionAdapter == null) {
                    return;
                }
                if (isNormalQuestion() || questionBean.canShowRightAnswer) {
                    //刷题，抽题，已完成，已做楚状态，才展示正确答案
                    inputOptionAdapter.setEnabled(false);
                }
                List<AnswerOption> answerOptions4 = new ArrayList<>();
                // Each blank's typed text becomes one AnswerOption, in row order. If the adapter
                // has no rows, grading and both events are skipped.
                String result2 = inputOptionAdapter.getAnswerStr();
                List<QuestionOption> ins = inputOptionAdapter.getData();
                if (CollectionUtil.isNotEmpty(ins)) {
                    for (int i = 0; i < ins.size(); i++) {
                        answerOptions4.add(new AnswerOption(ins.get(i).answer));
                    }
                    checkAndShowAnswerKeys(questionBean, answerOptions4, result2);
                }
                break;
            case "100005"://简答
                if (isNormalQuestion() || questionBean.canShowRightAnswer) {
                    //刷题，抽题，已完成，已做楚状态，才展示正确答案
                    etInputAnswer.setEnabled(false);
                }
                // The whole text becomes a single AnswerOption; an empty box is still graded and
                // posted.
                String result = etInputAnswer.getText().toString();
                List<AnswerOption> answerOptions5 = new ArrayList<>();
                answerOptions5.add(new AnswerOption(result));
                checkAndShowAnswerKeys(questionBean, answerOptions5, result);
                break;
        }
    }

    /**
     * True for every entity.type except 1, 2 and 888. With 888 it is false, so answers are
     * revealed only when canShowRightAnswer is set, and a single-choice tap also posts
     * "next_question".
     */
    private boolean isNormalQuestion() {
        return entity.type != 1 && entity.type != 2 && entity.type != 888;
    }

    /**
     * Shared end point for all answer input: optional reveal, grading, answer-sheet refresh,
     * storing the answer on the bean and publishing it.
     */
    private void checkAndShowAnswerKeys(QuestionBean questionBean, List<AnswerOption> answerOptions, String result) {
        // Uses QuestionEntity.isNormalQuestion() rather than this fragment's method, and passes
        // the user's result string so the keys view shows it next to the key.
        if (entity.isNormalQuestion() || questionBean.canShowRightAnswer) {
            //刷题，抽题，已完成，已做楚状态，才展示正确答案
            showAnswerAnalysis(result, questionBean);
        }
        // The status from QuestionHelper.checkAnswer goes out twice: in AnswerSheetBean for the
        // sheet refresh and in UserAnswer together with the chosen options.
        int status = QuestionHelper.checkAnswer(result, questionBean);
        EventBus.getDefault().post(new EventCenter<>("refresh_question", new AnswerSheetBean(pos, status)));
        //保存用户答案
        questionBean.userAnswer = answerOptions;
        EventBus.getDefault().post(new EventCenter<>("question_answer", new UserAnswer(pos, status, answerOptions)));
        // Comes after showAnswerAnalysis because that call sets isShowAnswerKeys; fill-in blanks
        // show their per-blank key only once that flag is true.
        if ("100004".equals(questionBean.type.type) && questionBean.isShowAnswerKeys) {
            if (null != inputOptionAdapter) {
                inputOptionAdapter.showRightAnswer2(questionBean);
            }
        }
    }

    /**
     * 初始化已提交答案的视图状态和数据
     *
     * @param questionBean
     */
    public void initAnswerViewData(QuestionBean questionBean) {
        // A skill question with status 4 shows the analysis even though it carries no user answer;
        // every other case needs a stored answer first.
        if ("100006".equals(questionBean.type.type) && questionBean.status == 4) {
            showAnswerAnalysis(questionBean);
        } else {
            if (CollectionUtil.isEmpty(questionBean.userAnswer)) {
                return;
            }
            if (isNormalQuestion() || questionBean.canShowRightAnswer) {
                //刷题，抽题，已完成，已做楚状态，才展示正确答案
                showAnswerAnalysis(questionBean);
            }
        }
    }

    /**
     * 根据不同的题型初始化页面数据和样式
     *
     * @param questionBean
     */
    public void initViewData(QuestionBean questionBean) {
        // Unknown type codes fall through the switch, which leaves the views as they were.
        if (questionBean == null || questionBean.type == null) {
            return;
        }
        switch (questionBean.type.type) {
            case "100001"://单选
                initChoiceQuestionView(false, questionBean);
                break;
            case "100002"://多选
                initChoiceQuestionView(true, questionBean);
                break;
            case "100003"://判断
                initTureOrFalseQuestionView(questionBean);
                break;
            case "100004"://填空
                initInputAnswerQuestionView(questionBean);
                break;
            case "100005"://简答
                initShortAnswerQuestionView(questionBean);
                break;
            case "100006"://技能
                initOperateQuestionView(questionBean);
                break;
        }
    }

    /**
     * Non-skill questions pass false, which reaches SlideEntity when a specimen resource is
     * opened.
     */
    private void commonView(QuestionBean questionBean) {
        commonView(questionBean, false);
    }

    /**
     * 通用部分的视图
     *
     * @param questionBean
     */
    private void commonView(QuestionBean questionBean, boolean isOperateFlag) {
        //     设置顶部题型文字
        tvQuestionType.setText(questionBean.typeTitle);
        //      设置题目内容
        tvQuestion.setVisibility(View.VISIBLE);
        // Numbers the question from one, so pos 0 renders as "1." followed by the question text.
        tvQuestion.setText((pos + 1) + "." + questionBean.getQuestion());
        if (ZMStringUtil.isEmpty(questionBean.content)) {
            tvQuestionTitle.setVisibility(View.GONE);
        } else {
            tvQuestionTitle.setVisibility(View.VISIBLE);
            tvQuestionTitle.setText(questionBean.content);
        }
//      设置公用课本资源列表
        if (CollectionUtil.isEmpty(questionBean.commonResources)) {
            rvCommonRes.setVisibility(View.GONE);
        } else {
            rvCommonRes.setVisibility(View.VISIBLE);
            initResourceAdapter(questionBean.commonResources, rvCommonRes, isOperateFlag);
        }
//      设置试题资源列表
        if (CollectionUtil.isEmpty(questionBean.resourceList)) {
            rvResource.setVisibility(View.GONE);
        } else {
            rvResource.setVisibility(View.VISIBLE);
            initResourceAdapter(questionBean.resourceList, rvResource, isOperateFlag);
        }

        // Submit is hidden when the entity needs submission or answers may be revealed.
        // Type-specific initializers run after this and may change it again.
        if (entity.isNeedSubmit() || questionBean.canShowRightAnswer) {
            tvSubmitAnswer.setVisibility(View.GONE);
        } else {
            tvSubmitAnswer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each click dispatches on the resource type label: image opens a preview of the fixed cover
     * URL, video and audio open players on path, and specimen opens SlideDetailActivity.
     */
    private void initResourceAdapter(List<QuestionRes> commonRes, RecyclerView recyclerView, boolean isOperateFlag) {
        QuestionResourceAdapter resourceAdapter = new QuestionResourceAdapter(commonRes);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(resourceAdapter);
        resourceAdapter.setOnItemClickListener((adapter, view, position) -> {
            QuestionRes questionRes = resourceAdapter.getData().get(position);
            if ("图片".equals(questionRes.type)) {
                ImagePreview.getInstance().setContext(getContext()).setImage(FixUtil.fixResUrl(questionRes.cover)).setShowDownButton(false).start();
            } else if ("视频".equals(questionRes.type)) {
                VideoPlayActivity.startActivity(getActivity(), "", questionRes.path);
            } else if ("音频".equals(questionRes.type)) {
                CommonAudioPlayActivity.startActivity(getActivity(), "", questionRes.path);
            } else if ("标本".equals(questionRes.type)) {
                // A specimen without an id cannot be opened and is only logged.
                if (ZMStringUtil.isNotEmpty(questionRes.id)) {
                    SlideEntity slideEntity = new SlideEntity(questionRes.id, questionID, 8, entity.practiceId, "question", isOperateFlag);
                    SlideDetailActivity.startActivity(getActivity(), slideEntity);
                } else {
                    LogUtil.e("标本打开异常:type=" + questionRes.type + "，id=" + questionRes.id);
                }
            }
        });
    }

    /**
     * An empty answer string selects the keys view's form that shows no user answer.
     */
    private void showAnswerAnalysis(QuestionBean questionBean) {
        showAnswerAnalysis("", questionBean);
    }

    /**
     * Every reveal sets isShowAnswerKeys, which all click listeners check so they reject further
     * input, and hides submit.
     */
    private void showAnswerAnalysis(String answer, QuestionBean questionBean) {
        if (ZMStringUtil.isEmpty(answer)) {
            answerKeysView.show(entity.type, questionBean);
        } else {
            answerKeysView.show(entity.type, answer, questionBean);
        }
        //标识该题已经展示过正确答案、并且不可再选择
        questionBean.isShowAnswerKeys = true;
        //已经展示正确答案，提交按钮无需再显示
        tvSubmitAnswer.setVisibility(View.GONE);
    }

    /**
     * Single list layout used when the question has no shared structure; mutipleChoice decides
     * whether taps toggle or grade.
     */
    private void initNormalOptionAdapter(boolean mutipleChoice, QuestionBean questionBean) {
        if (CollectionUtil.isEmpty(questionBean.optionList)) {
            rvOption.setVisibility(View.GONE);
        } else {
            rvOption.setVisibility(View.VISIBLE);
            option1Adapter = new QuestionOption1Adapter(questionBean.optionList);
            option1Adapter.setMultipleChoice(mutipleChoice);
            // Since && binds tighter than ||, this reads (normal mode and answered) or
            // canShowRightAnswer. For type 888 with a saved answer but the flag false, only the
            // user's own answer is marked.
            if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || questionBean.canShowRightAnswer) {
                //刷题，抽题，已完成，已做楚状态，才展示正确答案
                showAnswerAnalysis(questionBean);
                option1Adapter.showRightAnswer(questionBean);
                option1Adapter.showMineAnswer(questionBean);
            } else {
                //刷题，抽题，未完成，未做楚状态，才展示我的答案
                option1Adapter.showMineAnswer(questionBean);
            }
            rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvOption.setAdapter(option1Adapter);
            // In multiple choice a tap only toggles the row and grading waits for submit; in
            // single choice the tap grades at once.
            option1Adapter.setOnItemClickListener((adapter, view, position) -> {
                if (questionBean.isShowAnswerKeys) {
                    //已展示正确答案
                    return;
                }
                option1Adapter.setChoicePos(position);
                if (!mutipleChoice) {
                    if (isNormalQuestion() || questionBean.canShowRightAnswer) {
                        //刷题，抽题，已完成，已做楚状态，才展示正确答案
                        option1Adapter.showRightAnswer(questionBean);
                    }
                    QuestionOption option = option1Adapter.getData().get(position);
                    // The grading string is the position index produced by QuestionHelper, while
                    // the stored answer keeps the option id.
                    String result = QuestionHelper.getIndex(position);
                    List<AnswerOption> answerOptions2 = new ArrayList<>();
                    answerOptions2.add(new AnswerOption(option.id));

                    checkAndShowAnswerKeys(questionBean, answerOptions2, result);
                    // Outside normal mode, a single-choice answer moves on to the next question
                    // automatically.
                    if (!isNormalQuestion()) {
                        EventBus.getDefault().post(new EventCenter<>("next_question"));
                    }
                }
            });
        }
    }

    /**
     * Shared-structure layout: option texts are listed in rvCommonOption and compact selectors sit
     * in a five-column grid below them.
     */
    private void initSpecialOptionAdapter(boolean mutipleChoice, QuestionBean questionBean) {
        if (CollectionUtil.isEmpty(questionBean.optionList)) {
            rvOption.setVisibility(View.GONE);
            rvCommonOption.setVisibility(View.GONE);
        } else {
            rvOption.setVisibility(View.VISIBLE);
            rvCommonOption.setVisibility(View.VISIBLE);
            QuestionOption3Adapter commonOptionAdapter = new QuestionOption3Adapter(questionBean.optionList);
            rvCommonOption.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCommonOption.setAdapter(commonOptionAdapter);

            option2Adapter = new QuestionOption2Adapter(questionBean.optionList);
            option2Adapter.setMultipleChoice(mutipleChoice);
            // option1Adapter is not shown here; it keeps the choices read by the submit button.
            option1Adapter = new QuestionOption1Adapter(questionBean.optionList);
            option1Adapter.setMultipleChoice(mutipleChoice);
            option1Adapter.showMineAnswer(questionBean);
            rvOption.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            rvOption.setAdapter(option2Adapter);
            // Same precedence as in the normal layout: (normal mode and answered) or
            // canShowRightAnswer.
            if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || questionBean.canShowRightAnswer) {
                //刷题，抽题，已完成，已做楚状态，才展示正确答案
                showAnswerAnalysis(questionBean);
                option2Adapter.showRightAnswer(questionBean);
                option2Adapter.showMineAnswer(questionBean);
            } else {
                //刷题，抽题，未完成，未做楚状态，才展示我的答案
                option2Adapter.showMineAnswer(questionBean);
            }
            option2Adapter.setOnItemClickListener((adapter, view, position) -> {
                if (questionBean.isShowAnswerKeys) {
                    //已展示正确答案
                    return;
                }
                // Multiple-choice taps are mirrored into option1Adapter so the submit path reads
                // the same selection that is shown.
                if (mutipleChoice) {
                    option2Adapter.setChoicePos(position);
                    option1Adapter.setChoicePos(position);
                }
                if (!mutipleChoice) {
                    if (isNormalQuestion() || questionBean.canShowRightAnswer) {
                        //刷题，抽题，已完成，已做楚状态，才展示正确答案
                        option2Adapter.showRightAnswer(questionBean);
                    }
                    // Single choice records the tap only in option2Adapter and grades it here, so
                    // option1Adapter is not involved.
                    option2Adapter.setChoicePos(position);
                    QuestionOption option = option2Adapter.getData().get(position);
                    String result = QuestionHelper.getIndex(position);
                    List<AnswerOption> answerOptions2 = new ArrayList<>();
                    answerOptions2.add(new AnswerOption(option.id));
                    checkAndShowAnswerKeys(questionBean, answerOptions2, result);
                    if (!isNormalQuestion()) {
                        EventBus.getDefault().post(new EventCenter<>("next_question"));
                    }
                }
            });
        }
    }

    /**
     * Builds one numbered row per blank, counted from optionList or else from answer. For example,
     * three answers give rows "1.", "2." and "3."; if both lists are empty there are no rows.
     */
    private void initInputOptionAdapter(boolean orderFlag, QuestionBean questionBean) {
        rvOption.setVisibility(View.VISIBLE);
        List<QuestionOption> options = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(questionBean.optionList)) {
            for (int i = 0; i < questionBean.optionList.size(); i++) {
                options.add(new QuestionOption((i + 1) + "."));
            }
        } else if (CollectionUtil.isNotEmpty(questionBean.answer)) {
            for (int i = 0; i < questionBean.answer.size(); i++) {
                options.add(new QuestionOption((i + 1) + "."));
            }
        }
        inputOptionAdapter = new QuestionInputOptionAdapter(options);
        inputOptionAdapter.setOrderly(orderFlag);
        // Fills the rows with any stored answers before the reveal decision below.
        inputOptionAdapter.setUserAnswer(questionBean.userAnswer, true);
        rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOption.setAdapter(inputOptionAdapter);
        if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || questionBean.canShowRightAnswer) {
            //刷题，抽题，已完成，已做楚状态，才展示正确答案
            showAnswerAnalysis(questionBean);
            inputOptionAdapter.showRightAnswer(questionBean);
        } else {
            // Input is enabled only when answers are not revealed, and earlier answers are marked
            // only in normal mode.
            inputOptionAdapter.setEnabled(true);
            if (isNormalQuestion()) {
                inputOptionAdapter.showMineAnswer(questionBean);
            }
        }

    }

    /**
     * 初始化选择题视图
     *
     * @param mutipleChoice true:多选 false:单选
     */
    private void initChoiceQuestionView(boolean mutipleChoice, QuestionBean questionBean) {
        // Order matters: commonView sets a default submit visibility, the option adapter may
        // reveal answers, and the block below sets the final submit state.
        commonView(questionBean);
        // Questions whose structure contains the shared index use the two-list layout.
        if (Structure.contain(questionBean.type.getStructure(), Structure.share.getIndex())) {
            initSpecialOptionAdapter(mutipleChoice, questionBean);
        } else {
            initNormalOptionAdapter(mutipleChoice, questionBean);
        }

        // When the entity needs submission, commonView has already hidden submit and it stays
        // hidden.
        if (!entity.isNeedSubmit()) {
            //多选且未作答、不展示正确答案时，显示提交按钮
            if (mutipleChoice) {
                if (CollectionUtil.isNotEmpty(questionBean.userAnswer) || questionBean.canShowRightAnswer) {
                    tvSubmitAnswer.setVisibility(View.GONE);
                } else {
                    tvSubmitAnswer.setVisibility(View.VISIBLE);
                }
            } else {
                //单选模式，不显示提交按钮
                tvSubmitAnswer.setVisibility(View.GONE);
            }
        }
        // All question types share one layout, so widgets of the other types are hidden.
        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
    }

    private void initTureOrFalseQuestionView(QuestionBean questionBean) {
        commonView(questionBean);
        // True/false is graded on tap, so no submit button is shown.
        tvSubmitAnswer.setVisibility(View.GONE);

        tureOrFalseView.setVisibility(View.VISIBLE);
        rvOption.setVisibility(View.GONE);
        rvCommonOption.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
        tureOrFalseView.setType(entity.type);

        if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || questionBean.canShowRightAnswer) {
            //刷题，抽题，已完成，已做楚状态，才展示正确答案
            showAnswerAnalysis(questionBean);
            tureOrFalseView.showRightAnswer(questionBean);
        } else {
            //刷题，抽题，未完成，未做楚状态，才展示我的答案
            tureOrFalseView.setCanShowRightAnswer(questionBean.canShowRightAnswer);
            tureOrFalseView.showMineAnswer(questionBean);
            tureOrFalseView.setCanShowRightAnswer(questionBean.canShowRightAnswer);

            // The view passes back a label; "对" maps to AnswerOption(1) and anything else to
            // AnswerOption(0), and the label itself is the string that gets graded.
            tureOrFalseView.init(answer -> {
                if (questionBean.isShowAnswerKeys) {
                    //已展示正确答案
                    return;
                }
                if (isNormalQuestion()) {
                    //刷题，抽题，已完成，已做楚状态，才展示正确答案
                    tureOrFalseView.showRightAnswer(questionBean);
                }
                final List<AnswerOption> answerOptions = new ArrayList<>();
                if ("对".equals(answer)) {
                    answerOptions.add(new AnswerOption(1));
                } else {
                    answerOptions.add(new AnswerOption(0));
                }
                checkAndShowAnswerKeys(questionBean, answerOptions, answer);
            });
        }
    }

    private void initInputAnswerQuestionView(QuestionBean questionBean) {
        commonView(questionBean);
        rvCommonOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);

        // Category "T1" makes the blanks ordered.
        boolean orderFlag = "T1".equals(questionBean.type.category);
        initInputOptionAdapter(orderFlag, questionBean);

        if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || questionBean.canShowRightAnswer) {
            //刷题，抽题，已完成，已做楚状态，才展示正确答案
            showAnswerAnalysis(questionBean);
        }
    }

    private void initShortAnswerQuestionView(QuestionBean questionBean) {
        commonView(questionBean);
        etInputAnswer.setVisibility(View.VISIBLE);
        // Restores the first stored answer's text, or clears the box so text from a previous
        // render does not remain.
        if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
            //已经做过,查看我的答案
            etInputAnswer.setText(questionBean.userAnswer.get(0).answerContent);
        } else {
            etInputAnswer.setText("");
        }
        rvCommonOption.setVisibility(View.GONE);
        // Short answer hides the question resource grid even if commonView showed it.
        rvResource.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);

        if (isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || questionBean.canShowRightAnswer) {
            //刷题，抽题，已完成，已做楚状态，才展示正确答案
            showAnswerAnalysis(questionBean);
            if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
                etInputAnswer.setText(questionBean.userAnswer.get(0).getAnswerContent());
            }
            // Once revealed, the answer box is locked.
            etInputAnswer.setEnabled(false);
        }
    }

    /**
     * 技能题只展示题目和资源，隐藏选项与输入框
     *
     * @param questionBean
     */
    private void initOperateQuestionView(QuestionBean questionBean) {
        // The flag is true only while answers cannot be revealed, and it is passed on to specimens
        // opened from this skill question.
        commonView(questionBean, !questionBean.canShowRightAnswer);
        rvCommonOption.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
    }


    //******************************************************************************************//
    //*************************************EventBus回调**************************************//
    //******************************************************************************************//

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Each question fragment receives the same broadcast and acts only on the bean at its own pos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "do_question_again"://再做一次
                OfflineQuestionActivity activity = (OfflineQuestionActivity) getActivity();
                QuestionBean questionBean = activity.getQuestionInfo(pos);
                // Both flags and the stored answers are reset before initViewData, so the rebuild
                // renders the question as unanswered.
                questionBean.isShowAnswerKeys = false;
                // 再做一遍，canShowRightAnswer字段要设置为false,影响到重做的答案是否显示与提交
                questionBean.canShowRightAnswer = false;
                if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
                    questionBean.userAnswer.clear();
                }
                initViewData(questionBean);
                // Re-enables the answer box explicitly, because the short-answer initializer only
                // ever disables it.
                etInputAnswer.setEnabled(true);
                etInputAnswer.setText("");
                tureOrFalseView.initDoAgainView();
                answerKeysView.hide();
                break;
            case "show_answer_key"://需要展示该题的所有正确答案
                OfflineQuestionActivity activity2 = (OfflineQuestionActivity) getActivity();
                QuestionBean questionBean2 = activity2.getQuestionInfo(pos);
                // Rebuilds with the current flags, then forces the analysis to show whatever those
                // flags say.
                initViewData(questionBean2);
                showAnswerAnalysis(questionBean2);
                break;
        }
    }

    /**************************************** mvp **********************************************/

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    /**
     * Creates the presenter lazily and attaches this view on every call.
     */
    private QuestionInfoPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new QuestionInfoPresenter();
        }
        mPresenter.attachView(this);

        return mPresenter;
    }

    @Override
    protected void loadNetData() {
        // Only entity.type 888 loads here. A bean already marked isComplete in the host is reused,
        // so the presenter is not asked again.
        if (entity.type == 888) {
            QuestionBean questionInfo = ((OfflineQuestionActivity) getActivity()).getQuestionInfo(pos);
            if (questionInfo != null && questionInfo.isComplete) {
                onQuestionInfoSuccess(questionInfo);
            } else {
                getPresenter().getOfflineTestQuestionInfo(entity.practiceId, entity.logId, questionID);
            }
        }
    }

    @Override
    public void onQuestionInfoSuccess(QuestionBean questionBean) {
        if (questionBean == null) {
            return;
        }
        // Marking isComplete lets loadNetData reuse this bean when the fragment is rebuilt.
        questionBean.pos = pos;
        questionBean.canShowRightAnswer = ((OfflineQuestionActivity) getActivity()).isCanShowRightAnswer();
        questionBean.isComplete = true;

        boolean doAgainStatus = ((OfflineQuestionActivity) getActivity()).isDoAgainStatus();
        // When the status is 1 and no redo is in progress, an answer saved by OfflineTestHelper
        // replaces the bean's answers and the status becomes 999.
        if (questionBean.status == 1 && !doAgainStatus) {
            UserAnswer userAnswer = OfflineTestHelper.getUserAnswer(entity.logId, entity.practiceId, questionID);
            if (userAnswer != null) {
                questionBean.status = 999;
                questionBean.userAnswer = userAnswer.userAnswer;
            }
        }
        // During a redo any stored answers are dropped, so the question renders unanswered.
        if (doAgainStatus && CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
            questionBean.userAnswer.clear();
        }

        // Posts the prepared bean to other subscribers, then renders it and applies its answered
        // state, in that order.
        EventBus.getDefault().post(new EventCenter<>("question_info", questionBean));
        initViewData(questionBean);
        initAnswerViewData(questionBean);
    }

    @Override
    public void onSubmitAnswerSuccess(String s) {

    }

}
