/*
 * Shows one question of a paged set and records the user's answer. Position, a QuestionEntity and
 * a QuestionBean are read from the arguments; loadNetData then fetches the full question through a
 * presenter chosen by entity.type, and initViewData renders it by its type code into option lists,
 * a true/false widget, numbered blanks or a free-text box. Taps and the submit button both end in
 * checkAndShowAnswerKeys, which scores the answer, posts EventBus events and hands any result
 * other than 1 to a presenter. The isShowAnswerKeys flag is shared by every path: once the
 * analysis is shown, taps are ignored until a "do_question_again" event clears it.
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
import com.zennotro.doctor.contract.match.MatchQuestionInfoContract;
import com.zennotro.doctor.contract.question.QuestionInfoContract;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionEntity;
import com.zennotro.doctor.entity.question.QuestionOption;
import com.zennotro.doctor.entity.question.QuestionRes;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.manage.DailyHelper;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.match.MatchQuestionInfoPresenter;
import com.zennotro.doctor.presenter.question.QuestionInfoPresenter;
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

public class QuestionFragment extends BaseMvpFragment<QuestionInfoPresenter> implements QuestionInfoContract.View, MatchQuestionInfoContract.View {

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
     * Zero-based index of this question in the set; shown 1-based in the header and sent in every
     * answer event.
     */
    private int pos;

    /**
     * Rebuilt on every render. In the shared-structure layout it is never attached to a list and
     * only mirrors taps so the submit button can read the choices.
     */
    private QuestionOption1Adapter option1Adapter;

    private QuestionOption2Adapter option2Adapter;

    private QuestionInputOptionAdapter inputOptionAdapter;

    /**
     * Starts as the argument bean and is replaced by each initViewData call, so it always holds
     * the bean last rendered.
     */
    private QuestionBean questionBean;

    private QuestionEntity entity;

    /**
     * Taken once from the argument bean; later beans do not change it, so loads and submits always
     * use this id.
     */
    private String questionID;

    /**
     * Set by showAnswerAnalysis and cleared only by the "do_question_again" event; while true,
     * option and true/false taps return at once.
     */
    private boolean isShowAnswerKeys = false;

    /**
     * Created lazily by getMatchPresenter and used only for the match entity types.
     */
    private MatchQuestionInfoPresenter matchPresenter;

    /**
     * Does nothing before getIntentValues has set entity. Otherwise the flag takes effect on the
     * next render or submit, because every show-right-answer condition below reads it.
     */
    public void setCanShowRightAnswer(boolean canShowRightAnswer) {
        if (entity == null) {
            return;
        }
        entity.canShowRightAnswer = canShowRightAnswer;
    }

    /**
     * Without arguments every field stays at its default, and later calls that read entity would
     * fail. questionID is copied here only when a bean was passed.
     */
    private void getIntentValues() {
        if (getArguments() == null) {
            return;
        }
        pos = getArguments().getInt("pos");
        entity = (QuestionEntity) getArguments().getSerializable("QuestionEntity");
        questionBean = (QuestionBean) getArguments().getSerializable("QuestionBean");
        if (questionBean != null) {
            questionID = questionBean.getQuestionId();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initView(View view) {
        // Reads the arguments before the views are bound, so entity and questionBean are ready
        // when the data callbacks render.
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
        tvSubmitAnswer.setOnClickListener(v -> submitAndCheckAnswer());
    }

    /**
     * Called by the submit button for the types whose answers are not submitted by a tap. Single
     * choice and true/false submit from their own listeners, and any other type code does nothing
     * here.
     */
    public void submitAndCheckAnswer() {
        if (questionBean == null || questionBean.type == null) {
            return;
        }
        switch (questionBean.type.type) {
            case "100002":
                // Right answers are highlighted only outside type 3, and only for a normal
                // question or when showing them was allowed. The same test guards analysis display
                // everywhere in this class.
                if (entity.type != 3 && (entity.isNormalQuestion() || entity.canShowRightAnswer)) {
                    option1Adapter.showRightAnswer(questionBean);
                }
                // Collects the ids of options whose choice status is 1. For example, four options
                // with choices {0:1, 2:1, 3:0} give the ids of options 0 and 2, and option 1 has
                // no entry and is skipped.
                List<AnswerOption> list1 = new ArrayList<>();
                String answerStr2 = option1Adapter.getMineAnswerStr();
                List<QuestionOption> data2 = option1Adapter.getData();
                Map<Integer, Integer> choice2 = option1Adapter.getChoices();
                for (int i = 0; i < data2.size(); i++) {
                    Integer status = choice2.get(i);
                    if (status == null) {
                        continue;
                    }
                    if (status == 1) {
                        list1.add(new AnswerOption(data2.get(i).id));
                    }
                }
                checkAndShowAnswerKeys(list1, answerStr2);
                break;
            case "100004":
                // Returns before scoring if no blank list was ever built for this question.
                if (inputOptionAdapter == null) {
                    return;
                }
                // For type 3 the permission flag is cleared instead of locking the blanks, so the
                // answers stay editable.
                if (entity.type == 3) {
                    entity.canShowRightAnswer = false;
                } else if (entity.isNormalQuestion() || entity.canShowRightAnswer) {
                    inputOptionAdapter.setEnabled(false);
                }
                // One AnswerOption per blank, in adapter order, taken from the text typed into it.
                // Scoring is skipped entirely when there are no blanks.
                List<AnswerOption> inputOptions = new ArrayList<>();
                String inputAnswerStr = inputOptionAdapter.getAnswerStr();
                List<QuestionOption> inputAnswers = inputOptionAdapter.getData();
                if (CollectionUtil.isNotEmpty(inputAnswers)) {
                    for (int i = 0; i < inputAnswers.size(); i++) {
                        inputOptions.add(new AnswerOption(inputAnswers.get(i).answer));
                    }
                    checkAndShowAnswerKeys(inputOptions, inputAnswerStr);
                }
                break;
            case "100005":
                if (entity.type != 3 && (entity.isNormalQuestion() || entity.canShowRightAnswer)) {
                    etInputAnswer.setEnabled(false);
                }

                // The whole typed text is both the single recorded answer and the string that is
                // scored.
                String inputText = etInputAnswer.getText().toString();
                List<AnswerOption> shortAnswerList = new ArrayList<>();
                shortAnswerList.add(new AnswerOption(inputText));
                checkAndShowAnswerKeys(shortAnswerList, inputText);
                break;
            // Operate questions bypass scoring and both events, and submit an empty answer list
            // with a fixed result of 4.
            case "100006":
                List<AnswerOption> operateOptions = new ArrayList<>();
                submitAnswer(operateOptions, 4);
                break;
        }
    }

    /**
     * Shared finish for every scored answer. Order matters: the analysis is shown first, which
     * sets isShowAnswerKeys; the answer is scored; the answer-sheet event is posted; the answers
     * are stored on the bean; the answer event is posted; blanks get their right answers only if
     * the analysis is now showing; finally the answer is submitted unless the score is 1.
     */
    private void checkAndShowAnswerKeys(List<AnswerOption> answers, String answerKeys) {
        if (entity.type != 3 && (entity.isNormalQuestion() || entity.canShowRightAnswer)) {
            showAnswerAnalysis(answerKeys, questionBean);
        }
        // The key string, not the answer list, is scored against the bean; the list is only stored
        // and sent.
        int correct = QuestionHelper.checkAnswer(answerKeys, questionBean);
        EventBus.getDefault().post(new EventCenter<>("refresh_question", new AnswerSheetBean(pos, correct)));
        // Storing the answers on the bean lets a later re-render, for example from the
        // "show_answer_key" event, treat the question as answered.
        questionBean.userAnswer = answers;
        EventBus.getDefault().post(new EventCenter<>("question_answer", new UserAnswer(pos, correct, answers)));

        if ("100004".equals(questionBean.type.type) && isShowAnswerKeys) {
            if (inputOptionAdapter != null) {
                inputOptionAdapter.showRightAnswer2(questionBean);
            }
        }
        // A result of exactly 1 is never sent to a presenter; every other result, including 0, is
        // submitted.
        if (correct != 1) {
            submitAnswer(answers, correct);
        }
    }

    /**
     * Runs after a server load for every entity type except 3. An operate question with status 4
     * always shows its analysis. Other questions need a saved answer plus a normal question or
     * permission before the analysis is shown.
     */
    public void initAnswerViewData(QuestionBean bean) {
        if (bean == null || bean.type == null) {
            return;
        }
        if ("100006".equals(bean.type.type) && bean.status == 4) {
            showAnswerAnalysis(bean);
            return;
        }
        if (CollectionUtil.isEmpty(bean.userAnswer)) {
            return;
        }
        if (entity.isNormalQuestion() || entity.canShowRightAnswer) {
            showAnswerAnalysis(bean);
        }
    }

    /**
     * Replaces questionBean before dispatching, so even an unknown type code changes the current
     * bean while leaving the views untouched. Besides the load callback, both EventBus cases call
     * this to redraw the question.
     */
    public void initViewData(QuestionBean bean) {
        if (bean == null || bean.type == null) {
            return;
        }
        questionBean = bean;
        switch (questionBean.type.type) {
            case "100001":
                initChoiceQuestionView(false, bean);
                break;
            case "100002":
                initChoiceQuestionView(true, bean);
                break;
            case "100003":
                initTureOrFalseQuestionView(bean);
                break;
            case "100004":
                initInputAnswerQuestionView(bean);
                break;
            case "100005":
                initShortAnswerQuestionView(bean);
                break;
            case "100006":
                initOperateQuestionView(bean);
                break;
        }
    }

    private void commonView(QuestionBean bean) {
        commonView(bean, false);
    }

    /**
     * Shared header for all question types. It returns early if initView has not bound the views
     * yet. isAnswerPage is only carried through to the slide detail opened from a resource tap.
     */
    private void commonView(QuestionBean bean, boolean isAnswerPage) {
        if (tvQuestionType == null) {
            return;
        }
        tvQuestionType.setText(bean.typeTitle);
        tvQuestion.setVisibility(View.VISIBLE);
        // pos 0 with question text Q shows "1.Q".
        tvQuestion.setText((pos + 1) + "." + bean.getQuestionAndScore());

        if (ZMStringUtil.isEmpty(bean.content)) {
            tvQuestionTitle.setVisibility(View.GONE);
        } else {
            tvQuestionTitle.setVisibility(View.VISIBLE);
            tvQuestionTitle.setText(bean.content);
        }

        if (CollectionUtil.isEmpty(bean.commonResources)) {
            rvCommonRes.setVisibility(View.GONE);
        } else {
            rvCommonRes.setVisibility(View.VISIBLE);
            initResourceAdapter(bean.commonResources, rvCommonRes, isAnswerPage);
        }

        if (CollectionUtil.isEmpty(bean.resourceList)) {
            rvResource.setVisibility(View.GONE);
        } else {
            rvResource.setVisibility(View.VISIBLE);
            initResourceAdapter(bean.resourceList, rvResource, isAnswerPage);
        }

        // Default visibility of the submit button; the per-type init methods run after this and
        // may override it.
        if (entity.isNeedSubmit() || entity.canShowRightAnswer) {
            tvSubmitAnswer.setVisibility(View.GONE);
        } else {
            tvSubmitAnswer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays resources out in a three-column grid. A tap compares the resource type with four fixed
     * strings: the first opens an image preview of the fixed cover URL with the download button
     * hidden, the next two open the video and audio players with the path, and the fourth opens a
     * slide detail. Anything else is only logged.
     */
    private void initResourceAdapter(List<QuestionRes> list, RecyclerView recyclerView, boolean isAnswerPage) {
        QuestionResourceAdapter adapter = new QuestionResourceAdapter(list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            QuestionRes questionRes = adapter.getData().get(position);
            if ("\u56fe\u7247".equals(questionRes.type)) {
                ImagePreview.getInstance().setContext(getContext())
                        .setImage(FixUtil.fixResUrl(questionRes.cover))
                        .setShowDownButton(false)
                        .start();
            } else if ("\u89c6\u9891".equals(questionRes.type)) {
                VideoPlayActivity.startActivity(getActivity(), "", questionRes.path);
            } else if ("\u97f3\u9891".equals(questionRes.type)) {
                CommonAudioPlayActivity.startActivity(getActivity(), "", questionRes.path);
            } else if ("\u6807\u672c".equals(questionRes.type)) {
                // A slide is opened only with an id; without one the tap just logs the type and
                // the empty id.
                if (ZMStringUtil.isNotEmpty(questionRes.id)) {
                    // The local SlideEntity hides the field of the same name, so the field is
                    // reached through this.entity for the resource type and library id.
                    SlideEntity entity = new SlideEntity(questionRes.id, questionID, this.entity.resType,this.entity.libId, "question", isAnswerPage);
                    SlideDetailActivity.startActivity(getActivity(), entity);
                } else {
                    LogUtil.e("\u6807\u672c\u6253\u5f00\u5f02\u5e38:type=" + questionRes.type + "\uff0cid=" + questionRes.id);
                }
            } else {
                LogUtil.e("do nothing");
            }
        });
    }

    private void showAnswerAnalysis(QuestionBean bean) {
        showAnswerAnalysis("", bean);
    }

    /**
     * With an empty key the widget builds the analysis from the bean alone. Otherwise it shows the
     * given key against the field questionBean, not the parameter. Either way, later taps are
     * blocked and the submit button is hidden.
     */
    private void showAnswerAnalysis(String answerKeys, QuestionBean bean) {
        if (ZMStringUtil.isEmpty(answerKeys)) {
            answerKeysView.show(entity.type, bean);
        } else {
            answerKeysView.show(entity.type, answerKeys, questionBean);
        }
        isShowAnswerKeys = true;
        tvSubmitAnswer.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh single-list adapter for the options. Because && binds tighter than ||, the
     * display test below reads (normal and already answered) or permission granted. Type 3 shows
     * only the user's own answer.
     */
    private void initNormalOptionAdapter(boolean isMultipleChoice, QuestionBean bean) {
        if (rvOption == null) {
            return;
        }
        if (CollectionUtil.isEmpty(bean.optionList)) {
            rvOption.setVisibility(View.GONE);
        } else {
            rvOption.setVisibility(View.VISIBLE);
            option1Adapter = new QuestionOption1Adapter(bean.optionList);
            option1Adapter.setMultipleChoice(isMultipleChoice);

            if (entity.type == 3) {
                option1Adapter.showMineAnswerNotRightAnswer(bean);
            } else {
                if (entity.isNormalQuestion() && CollectionUtil.isNotEmpty(bean.userAnswer) || entity.canShowRightAnswer) {
                    showAnswerAnalysis(bean);
                    option1Adapter.showRightAnswer(bean);
                    option1Adapter.showMineAnswer(bean);
                } else {
                    option1Adapter.showMineAnswer(bean);
                }
            }

            rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvOption.setAdapter(option1Adapter);
            option1Adapter.setOnItemClickListener((adapter, view, position) -> {
                // Once the analysis is visible, choices are frozen.
                if (isShowAnswerKeys) {
                    return;
                }
                // The choice is recorded for both modes; a multiple choice waits for
                // submitAndCheckAnswer to collect it.
                option1Adapter.setChoicePos(position);
                // multiple choice answers are submitted with the submit button
                if (!isMultipleChoice) {
                    if (entity.type != 3 && (entity.isNormalQuestion() || entity.canShowRightAnswer)) {
                        option1Adapter.showRightAnswer(bean);
                    }
                    QuestionOption choiceBean = option1Adapter.getData().get(position);
                    // The scored key comes from QuestionHelper.getIndex for the tapped position,
                    // while the stored answer is the option id.
                    String answerKeys = QuestionHelper.getIndex(position);
                    List<AnswerOption> list = new ArrayList<>();
                    list.add(new AnswerOption(choiceBean.id));
                    checkAndShowAnswerKeys(list, answerKeys);
                    // Only a normal question outside type 3 stays on screen after answering; every
                    // other case asks the pager to move on.
                    if (!entity.isNormalQuestion() || entity.type == 3) {
                        EventBus.getDefault().post(new EventCenter<>("next_question"));
                    }
                }
            });
        }
    }

    /**
     * Layout for questions whose type structure contains the share index. The full option texts go
     * in rvCommonOption, and a five-column grid of tappable options goes in rvOption. Empty
     * options hide both lists.
     */
    private void initSpecialOptionAdapter(boolean isMultipleChoice, QuestionBean bean) {
        if (rvOption == null) {
            return;
        }
        if (CollectionUtil.isEmpty(bean.optionList)) {
            rvOption.setVisibility(View.GONE);
            rvCommonOption.setVisibility(View.GONE);
        } else {
            rvOption.setVisibility(View.VISIBLE);
            rvCommonOption.setVisibility(View.VISIBLE);
            QuestionOption3Adapter optionAdapter = new QuestionOption3Adapter(bean.optionList);
            rvCommonOption.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCommonOption.setAdapter(optionAdapter);

            option2Adapter = new QuestionOption2Adapter(bean.optionList);
            option2Adapter.setMultipleChoice(isMultipleChoice);
            // option1Adapter is not shown here; it keeps the choices read by the submit button.
            option1Adapter = new QuestionOption1Adapter(bean.optionList);
            option1Adapter.setMultipleChoice(isMultipleChoice);
            // The hidden adapter starts with the saved answer, so a submit without new taps still
            // reads the earlier choices.
            option1Adapter.showMineAnswer(bean);
            rvOption.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            rvOption.setAdapter(option2Adapter);
            if (entity.type == 3) {
                option2Adapter.showMineAnswerNotRightAnswer(bean);
            } else {
                if (entity.isNormalQuestion() && CollectionUtil.isNotEmpty(bean.userAnswer) || entity.canShowRightAnswer) {
                    showAnswerAnalysis(bean);
                    option2Adapter.showRightAnswer(bean);
                    option2Adapter.showMineAnswer(bean);
                } else {
                    option2Adapter.showMineAnswer(bean);
                }
            }
            option2Adapter.setOnItemClickListener((adapter, view, position) -> {
                if (isShowAnswerKeys) {
                    return;
                }
                // A tap here records a choice and submits only for single choice; for multiple
                // choice the tap is only recorded and the submit button submits.
                if (isMultipleChoice) {
                    // Both adapters record the tap, keeping the choices read by
                    // submitAndCheckAnswer in step with the grid the user sees.
                    option2Adapter.setChoicePos(position);
                    option1Adapter.setChoicePos(position);
                    return;
                }
                if (!isMultipleChoice) {
                    if (entity.type != 3 && (entity.isNormalQuestion() || entity.canShowRightAnswer)) {
                        option2Adapter.showRightAnswer(bean);
                    }

                    // A single choice is scored from option2Adapter's own data, and the hidden
                    // adapter is not updated.
                    option2Adapter.setChoicePos(position);
                    QuestionOption choiceBean = option2Adapter.getData().get(position);
                    String answerKeys = QuestionHelper.getIndex(position);
                    List<AnswerOption> list = new ArrayList<>();
                    list.add(new AnswerOption(choiceBean.id));
                    checkAndShowAnswerKeys(list, answerKeys);
                    if (!entity.isNormalQuestion() || entity.type == 3) {
                        EventBus.getDefault().post(new EventCenter<>("next_question"));
                    }
                }
            });
        }
    }

    /**
     * One blank per option, labelled "1.", "2." and so on. When there are no options it uses one
     * blank per answer entry, and with neither the list is empty. Three options give "1.", "2."
     * and "3.". It reads the field questionBean, so initViewData must have set it first.
     */
    private void initInputOptionAdapter(boolean isOrder) {
        if (rvOption == null) {
            return;
        }
        rvOption.setVisibility(View.VISIBLE);
        List<QuestionOption> inputList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(questionBean.optionList)) {
            for (int i = 0; i < questionBean.optionList.size(); i++) {
                inputList.add(new QuestionOption((i + 1) + "."));
            }
        } else if (CollectionUtil.isNotEmpty(questionBean.answer)) {
            for (int i = 0; i < questionBean.answer.size(); i++) {
                inputList.add(new QuestionOption((i + 1) + "."));
            }
        }

        inputOptionAdapter = new QuestionInputOptionAdapter(inputList);
        inputOptionAdapter.setOrderly(isOrder);
        // Saved answers are loaded into the blanks before any display mode is applied.
        inputOptionAdapter.setUserAnswer(questionBean.userAnswer, true);
        rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOption.setAdapter(inputOptionAdapter);
        // Type 3 always stays editable. Otherwise an answered normal question or granted
        // permission locks in the right answers; anything else stays editable, and a normal
        // question also shows the user's own answer.
        if (entity.type == 3) {
            inputOptionAdapter.setEnabled(true);
            inputOptionAdapter.showMineAnswerNotRightAnswer(questionBean);
        } else {
            if (entity.isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || entity.canShowRightAnswer) {
                showAnswerAnalysis(questionBean);
                inputOptionAdapter.showRightAnswer(questionBean);
            } else {
                inputOptionAdapter.setEnabled(true);
                if (entity.isNormalQuestion()) {
                    inputOptionAdapter.showMineAnswer(questionBean);
                }
            }
        }
    }

    /**
     * Picks the shared layout when the type structure contains the share index, else the plain
     * list. The submit button is shown only for an unanswered multiple choice without permission.
     * When entity needs a submit, the visibility set by commonView is kept.
     */
    private void initChoiceQuestionView(boolean isMultipleChoice, QuestionBean bean) {
        if (tureOrFalseView == null) {
            return;
        }
        commonView(bean);
        if (Structure.contain(bean.type.getStructure(), Structure.share.getIndex())) {
            initSpecialOptionAdapter(isMultipleChoice, bean);
        } else {
            initNormalOptionAdapter(isMultipleChoice, bean);
        }

        if (entity.isNeedSubmit()) {
            LogUtil.e("do nothing");
        } else {
            if (isMultipleChoice) {
                if (CollectionUtil.isNotEmpty(questionBean.userAnswer) || entity.canShowRightAnswer) {
                    tvSubmitAnswer.setVisibility(View.GONE);
                } else {
                    tvSubmitAnswer.setVisibility(View.VISIBLE);
                }
            } else {
                tvSubmitAnswer.setVisibility(View.GONE);
            }
        }

        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
    }

    /**
     * Hides the other inputs. An answered normal question or granted permission shows the analysis
     * and returns before the tap listener is installed, so the widget stays read-only.
     */
    private void initTureOrFalseQuestionView(QuestionBean bean) {
        if (tureOrFalseView == null) {
            return;
        }
        commonView(bean);
        tureOrFalseView.setVisibility(View.VISIBLE);
        rvCommonOption.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
        tvSubmitAnswer.setVisibility(View.GONE);

        tureOrFalseView.setType(this.entity.type);
        if (entity.type == 3) {
            tureOrFalseView.setCanShowRightAnswer(entity.canShowRightAnswer);
            tureOrFalseView.showMineAnswerNotRight(bean);
        } else {
            if (entity.isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || entity.canShowRightAnswer) {
                showAnswerAnalysis(questionBean);
                tureOrFalseView.showRightAnswer(bean);
                return;
            } else {
                tureOrFalseView.setCanShowRightAnswer(entity.canShowRightAnswer);
                tureOrFalseView.showMineAnswer(bean);
            }
        }
        tureOrFalseView.setCanShowRightAnswer(entity.canShowRightAnswer);
        // A tapped key equal to the fixed string is stored as answer 1, and any other key as 0.
        // The key itself is what gets scored.
        tureOrFalseView.init(key -> {
            if (isShowAnswerKeys) {
                return;
            }
            if (entity.isNormalQuestion() && entity.type != 3) {
                tureOrFalseView.showRightAnswer(bean);
            }

            List<AnswerOption> list = new ArrayList<>();
            if ("\u5bf9".equals(key)) {
                list.add(new AnswerOption(1));
            } else {
                list.add(new AnswerOption(0));
            }
            checkAndShowAnswerKeys(list, key);
        });
    }

    /**
     * Blanks are ordered when the type category is "T1". The analysis test here is the same one
     * initInputOptionAdapter applies.
     */
    private void initInputAnswerQuestionView(QuestionBean bean) {
        commonView(bean);
        if (rvCommonOption == null) {
            return;
        }
        rvCommonOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
        boolean isOrder = "T1".equals(bean.type.category);
        initInputOptionAdapter(isOrder);

        if (entity.isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || entity.canShowRightAnswer) {
            showAnswerAnalysis(questionBean);
        }
    }

    /**
     * Prefills the box from the first saved answer's content, or clears it. The resource list is
     * hidden here even if commonView showed it. Type 3 leaves the box editable.
     */
    private void initShortAnswerQuestionView(QuestionBean bean) {
        commonView(bean);
        if (null == etInputAnswer) {
            return;
        }

        etInputAnswer.setVisibility(View.VISIBLE);
       if(CollectionUtil.isNotEmpty(bean.userAnswer)){
           etInputAnswer.setText(bean.userAnswer.get(0).answerContent);
       }else{
           etInputAnswer.setText("");
       }


        rvCommonOption.setVisibility(View.GONE);
        rvResource.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);

        if (entity.type == 3) {
            LogUtil.e("do nothing");
        } else {
            // An answered normal question or granted permission shows the analysis and locks the
            // box with the saved text.
            if (entity.isNormalQuestion() && CollectionUtil.isNotEmpty(questionBean.userAnswer) || entity.canShowRightAnswer) {
                showAnswerAnalysis(bean);
                if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
                    etInputAnswer.setText(bean.userAnswer.get(0).getAnswerContent());
                }
                etInputAnswer.setEnabled(false);
            }
        }
    }

    /**
     * The resource taps open slides as an answer page unless showing the right answer is allowed.
     */
    private void initOperateQuestionView(QuestionBean bean) {
        commonView(bean, !entity.canShowRightAnswer);
        rvCommonOption.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Runs on the main thread for every fragment instance registered with EventBus.
     * "show_answer_key" redraws and then forces the analysis. "do_question_again" clears the flags
     * and the saved answers in place, redraws, and resets the text box, the true/false widget and
     * the analysis.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "show_answer_key":
                initViewData(questionBean);
                showAnswerAnalysis(questionBean);
                break;
            case "do_question_again":
                isShowAnswerKeys = false;
                entity.canShowRightAnswer = false;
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
     * Creates the presenter on first use and re-attaches this view on every call.
     */
    private QuestionInfoPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new QuestionInfoPresenter();
        }
        mPresenter.attachView(this);
        return mPresenter;
    }

    /**
     * Same lazy creation and re-attachment as getPresenter, for the match presenter.
     */
    private MatchQuestionInfoPresenter getMatchPresenter() {
        if (matchPresenter == null) {
            matchPresenter = new MatchQuestionInfoPresenter();
        }
        matchPresenter.attachView(this);
        return matchPresenter;
    }

    @Override
    protected void loadNetData() {
        // Each entity type maps to a presenter call; type 888 loads nothing. Type 20 asks for the
        // max-score version only when the argument bean has isShowMaxScore set. Unlisted types use
        // the general getQuestionInfo call.
        switch (entity.type) {
            case 1:
            case 2:
            case 19:
                getPresenter().getTestQuestionInfo(entity.libId, questionID, entity.type);
                break;
            case 3:
            case 999:
                getPresenter().getDailyQuestionInfo(questionID, entity.libId, entity.type);
                break;
            case 44:
                getPresenter().getQuestionInfo(questionID, entity.libId, entity.catalogId, entity.type, true);
                break;
            case 20:
                if (questionBean != null && questionBean.isShowMaxScore) {
                    getPresenter().getMaxScoreQuestionInfo(entity.libId, questionID, entity.type);
                } else {
                    getPresenter().getTestQuestionInfo(entity.libId, questionID, entity.type);
                }
                break;
            case 888:
                LogUtil.e("do nothing");
                break;
            case 45:
            case 46:
                getMatchPresenter().getMatchQuestionInfo(questionID, entity.libId, entity.uuid, entity.trainMode);
                break;
            default:
                getPresenter().getQuestionInfo(questionID, entity.libId, entity.catalogId, entity.type);
                break;
        }
    }

    /**
     * Routes by entity type. Type 5 splits on errorQuestionType 8, types 45 to 47 go to the match
     * presenter with its extra ids, and unlisted types use the general submit.
     */
    private void submitAnswer(List<AnswerOption> answers, int correct) {
        int type = entity.type;
        switch (type) {
            case 1:
            case 2:
            case 19:
            case 20:
                getPresenter().submitTestAnswer(entity.libId, questionID, answers, correct, entity.type);
                break;
            case 5:
                if (entity.errorQuestionType == 8) {
                    getPresenter().submitDailyWrongQuestionAnswer(entity.libId, entity.dailyId, questionID,
                            entity.errorQuestionType, answers, correct);
                } else {
                    getPresenter().submitWrongQuestionAnswer(entity.libId, entity.catalogId, questionID,
                            entity.errorQuestionType, answers, correct);
                }
                break;
            case 45:
            case 46:
            case 47:
                getMatchPresenter().submitAnswer(entity.matchId, entity.libId, entity.catalogId, questionID,
                        entity.type, answers, correct, entity.source, entity.uuid);
                break;
            default:
                getPresenter().submitAnswer(entity.libId, entity.catalogId, questionID, entity.type, answers, correct);
                break;
        }
    }

    @Override
    public void onQuestionInfoSuccess(QuestionBean bean) {
        if (bean == null) {
            return;
        }
        // Stamps this fragment's position onto the loaded bean before anyone sees it.
        bean.pos = pos;

        // Types 5 and 47 drop any saved answers, so the question always starts unanswered.
        if (entity.type == 5 || entity.type == 47) {
            if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
                bean.userAnswer.clear();
            }
        } else if (entity.type == 3 && ZMStringUtil.isNotEmpty(entity.dailyId)) {
            // restore the locally saved answer only when it belongs to this position
            UserAnswer answer = DailyHelper.getUserAnswer(entity.dailyId, questionID);
            // A saved answer stored under a different position is ignored.
            if (answer != null && answer.pos == pos) {
                bean.userAnswer = answer.userAnswer;
            }
        }
        // Listeners get the bean before rendering. Type 3 then hides the analysis instead of
        // restoring it.
        EventBus.getDefault().post(new EventCenter<>("question_info", bean));
        initViewData(bean);
        if (entity.type == 3) {
            answerKeysView.hide();
        } else {
            initAnswerViewData(bean);
        }
    }

    @Override
    public void onSubmitAnswerSuccess(String bean) {
        // Only type 3 reacts to a successful submit, by asking for a single-question refresh.
        if (entity.type == 3) {
            EventBus.getDefault().post(new EventCenter<>("refresh_one_question"));
        }
    }
}
