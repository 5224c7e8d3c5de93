/*
 * Shows one practice question from a video-practice flow, loads it through the presenter, takes
 * the user's answer and reports the outcome. initView reads the arguments: question, video id,
 * zero-based position, a display type and whether answers are revealed. loadNetData then asks the
 * presenter for the question, and the success callback redraws through initViewData, which picks a
 * drawing routine from the question's type code. Answers reach checkAndShowAnswerKeys from an
 * option tap or from the submit button; it checks locally, posts EventBus events for the answer
 * sheet and sends results other than 1 to the presenter. The flags isShowAnswerKeys and
 * canShowRightAnswer are shared by every path, and EventBus events let the host reset the question
 * or force the analysis open.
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
import com.zennotro.doctor.contract.question.VirtualPracticeQuestionInfoContract;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.AnswerSheetBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionOption;
import com.zennotro.doctor.entity.question.QuestionRes;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.presenter.question.VirtualVideoPracticeQuestionInfoPresenter;
import com.zennotro.doctor.ui.CommonAudioPlayActivity;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.FixUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.question.QuestionAnswerKeysView;
import com.zennotro.doctor.widget.question.QuestionTrueOrFalseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VirtualQuestionFragment extends BaseMvpFragment<VirtualVideoPracticeQuestionInfoPresenter> implements VirtualPracticeQuestionInfoContract.View {
    private TextView tvSubmitAnswer, tvQuestion, tvQuestionType, tvQuestionTitle;
    private RecyclerView rvCommonOption, rvCommonRes;
    private RecyclerView rvResource, rvOption;
    /**
     * Holds the selection state that the submit button reads; in the shared-option layout it is
     * built but never attached to a RecyclerView.
     */
    private QuestionOption1Adapter option1Adapter;
    private QuestionOption2Adapter option2Adapter;
    private QuestionInputOptionAdapter inputOptionAdapter;
    private EditText etInputAnswer;
    private QuestionTrueOrFalseView tureOrFalseView;
    private QuestionAnswerKeysView answerKeysView;
    /**
     * Set true by showAnswerAnalysis and by a successful submit; while true, option and
     * true-or-false taps return early, so an answered question can't be changed until
     * "do_question_again" clears it.
     */
    private boolean isShowAnswerKeys = false;
    /**
     * When true, commonView hides the submit button, correct answers are marked as soon as the
     * user answers, and the drawing routines open the analysis at once; it comes from the
     * arguments, the setter or a successful submit.
     */
    private boolean canShowRightAnswer = false;
    private QuestionBean questionBean;
    /**
     * Zero-based index of the question; shown as pos + 1 in the title and sent with every
     * answer-sheet event so listeners can match the result to its slot.
     */
    private int pos;
    /**
     * Integer display type from the arguments, passed as-is to answerKeysView and tureOrFalseView;
     * it is separate from the string type code inside questionBean.
     */
    private int type;
    private String videoId, questionId;

    /**
     * Only updates the flag; views already drawn keep their state until initViewData runs again.
     */
    public void setCanShowRightAnswer(boolean canShowRightAnswer) {
        this.canShowRightAnswer = canShowRightAnswer;
    }

    /**
     * With no arguments every field keeps its default, so the later network request gets null ids.
     */
    private void getIntentValues() {
        if (getArguments() == null) {
            return;
        }
        questionBean = (QuestionBean) getArguments().getSerializable("QuestionBean");
        if (questionBean != null) {
            // questionId is only taken from the bean; a missing bean leaves it null, while pos,
            // type, videoId and the reveal flag are still read.
            questionId = questionBean.getQuestionId();
        }
        pos = getArguments().getInt("pos");
        type = getArguments().getInt("type");
        videoId = getArguments().getString("videoId");
        canShowRightAnswer = getArguments().getBoolean("canShowRightAnswer");
    }

    @Override
    protected void initView(View view) {
        // Arguments must be read before any drawing, since commonView and the answer views depend
        // on pos, type and canShowRightAnswer.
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
     * Collects the answer for the types that need an explicit submit. Codes with no branch here,
     * such as 100001 and 100003, do nothing because those questions answer on tap. Every branch
     * except the operation one rejects empty input with a toast before anything is recorded.
     */
    public void submitAndCheckAnswer() {
        if (questionBean != null && questionBean.type!= null) {
            switch (questionBean.type.type) {
                case "100002":
                    //多选
                    String multiAnswerStr = option1Adapter.getMineAnswerStr();
                    if (ZMStringUtil.isEmpty(multiAnswerStr)) {
                        ToastUtil.showToast("请输入答案");
                        return;
                    }
                    if (canShowRightAnswer) {
                        option1Adapter.showRightAnswer(questionBean);
                    }
                    // Builds the answer from the adapter's choice map, keyed by option index; only
                    // entries equal to 1 are added, and a missing index counts as not chosen.
                    // Example: options A, B, C with choices {0:1, 2:1} give the ids of A and C in
                    // list order.
                    List<AnswerOption> data = new ArrayList<>();
                    List<QuestionOption> mList = option1Adapter.getData();
                    Map<Integer, Integer> choiceList = option1Adapter.getChoices();
                    for (int i = 0; i < mList.size(); i++) {
                        Integer value = choiceList.get(i);
                        if (value != null && value == 1) {
                            AnswerOption answerOption = new AnswerOption(mList.get(i).id);
                            data.add(answerOption);
                        }
                    }
                    checkAndShowAnswerKeys(data, multiAnswerStr);
                    return;
                case "100004":
                    //填空
                    if (inputOptionAdapter == null) {
                        return;
                    }
                    String answerStr = inputOptionAdapter.getAnswerStr();
                    if (ZMStringUtil.isEmpty(answerStr)) {
                        ToastUtil.showToast("请输入答案");
                        return;
                    }
                    if (canShowRightAnswer) {
                        // With reveal on, setEnabled(false) is called on the blanks before the
                        // check runs.
                        inputOptionAdapter.setEnabled(false);
                    }
                    List<AnswerOption> fillAnswerList = new ArrayList<>();
                    List<QuestionOption> answerList = inputOptionAdapter.getData();
                    // Each blank's text becomes one answer option in blank order; if the adapter
                    // has no rows, nothing is checked or posted.
                    if (CollectionUtil.isNotEmpty(answerList)) {
                        for (int i = 0; i < answerList.size(); i++) {
                            AnswerOption option = new AnswerOption(answerList.get(i).answer);
                            fillAnswerList.add(option);
                        }
                        checkAndShowAnswerKeys(fillAnswerList, answerStr);
                    }
                    return;
                case "100005":
                    //简答
                    String input = etInputAnswer.getText().toString();
                    if (ZMStringUtil.isEmpty(input)) {
                        ToastUtil.showToast("请输入答案");
                        return;
                    }
                    if (canShowRightAnswer) {
                        etInputAnswer.setEnabled(false);
                    }

                    // The whole text becomes a single answer option, and the same text is the
                    // string checked locally.
                    List<AnswerOption> answerOptions = new ArrayList<>();
                    answerOptions.add(new AnswerOption(input));
                    checkAndShowAnswerKeys(answerOptions, input);
                    return;
                // Skips local checking: sends an empty answer list with a fixed answer type of 4
                // straight to the presenter, so the view changes only when
                // onSubmitPracticeAnswerSuccess runs.
                case "100006":
                    //操作
                    submitAnswer(new ArrayList<>(), 4);

                    return;
            }
        }
    }

    /**
     * 本地对答案，保存用户答案并通知答题卡，答错时提交
     */
    private void checkAndShowAnswerKeys(List<AnswerOption> userAnswer, String answer) {
        // The analysis is drawn before the check, so isShowAnswerKeys is already true when the
        // fill-in branch below tests it; with reveal off that branch is usually skipped.
        if (canShowRightAnswer) {
            showAnswerAnalysis(answer, questionBean);
        }
        // checkResult serves both as the answer-sheet status and, when it isn't 1, as the answer
        // type sent to the presenter; only a result of 1 stays local.
        int checkResult = QuestionHelper.checkAnswer(answer, questionBean);
        AnswerSheetBean answerSheetBean = new AnswerSheetBean(pos, checkResult);
        // The answer-sheet event goes out before the answer is stored on the bean, and both events
        // carry pos so listeners can update the right slot.
        EventBus.getDefault().post(new EventCenter<>("refresh_question", answerSheetBean));

        // Storing the answer on the bean makes later redraws take the answered branch of each
        // drawing routine.
        questionBean.userAnswer = userAnswer;
        EventBus.getDefault().post(new EventCenter<>("question_answer", new UserAnswer(pos, checkResult, userAnswer)));


        if ("100004".equals(questionBean.type.type) && isShowAnswerKeys) {
            if (inputOptionAdapter != null) {
                inputOptionAdapter.showRightAnswer2(questionBean);
            }
        }
        // When the presenter reports success, onSubmitPracticeAnswerSuccess turns reveal on and
        // redraws, so a result other than 1 ends with the analysis shown even if reveal was off.
        if (checkResult != 1) {
            submitAnswer(userAnswer, checkResult);
        }
    }


    /**
     * Called after initViewData on load; shows the analysis only when the bean already holds a
     * user answer and reveal is on, otherwise does nothing.
     */
    public void initAnswerViewData(QuestionBean questionBean) {
        if (questionBean != null && !CollectionUtil.isEmpty(questionBean.userAnswer) && canShowRightAnswer) {
            showAnswerAnalysis(questionBean);
        }
    }

    /**
     * 绘制题目
     */
    public void initViewData(QuestionBean questionBean) {
        // The stored bean is the one that submit, checking and the EventBus handler all read; a
        // null bean or type leaves the previous question in place.
        if (questionBean == null || questionBean.type == null) {
            return;
        }
        this.questionBean = questionBean;


        // An unknown type code hits default and draws nothing, leaving earlier views as they were.
        String type = questionBean.type.type;
        switch (type) {
            case "100001":
                //单选
                initChoiceQuestionView(false, questionBean);
                break;
            case "100002":
                //多选
                initChoiceQuestionView(true, questionBean);
                break;
            case "100003":
                //判断
                initTureOrFalseQuestionView(questionBean);
                break;
            case "100004":
                //填空
                initInputAnswerQuestionView(questionBean);
                break;
            case "100005":
                //简答
                initShortAnswerQuestionView(questionBean);
                break;
            case "100006":
                //操作
                initOperateQuestionView(questionBean);
                break;
            default:
                break;
        }
    }


    /**
     * 绘制通用视图
     */
    private void commonView(QuestionBean questionBean) {
        // Resources drawn through this overload get enable false; only the operation question
        // passes true.
        commonView(questionBean, false);
    }

    private void commonView(QuestionBean questionBean, boolean enable) {
        // tvQuestionType is null until initView has run, so a redraw before the views are bound is
        // skipped.
        if (tvQuestionType == null) {
            return;
        }
        tvQuestionType.setText(questionBean.typeTitle);
        tvQuestion.setVisibility(View.VISIBLE);
        // The visible number is one-based: pos 0 shows as "1." followed by the question and score
        // text.
        tvQuestion.setText((pos + 1) + "." + questionBean.getQuestionAndScore());

        if (ZMStringUtil.isEmpty(questionBean.content)) {
            tvQuestionTitle.setVisibility(View.GONE);
        } else {
            tvQuestionTitle.setVisibility(View.VISIBLE);
            tvQuestionTitle.setText(questionBean.content);
        }

        // Shared resources and the question's own resources go into separate grids, each hidden
        // when its list is empty.
        if (CollectionUtil.isEmpty(questionBean.commonResources)) {
            rvCommonRes.setVisibility(View.GONE);
        } else {
            rvCommonRes.setVisibility(View.VISIBLE);
            initResourceAdapter(questionBean.commonResources, rvCommonRes, enable);
        }
        if (CollectionUtil.isEmpty(questionBean.resourceList)) {
            rvResource.setVisibility(View.GONE);
        } else {
            rvResource.setVisibility(View.VISIBLE);
            initResourceAdapter(questionBean.resourceList, rvResource, enable);
        }

        // Sets the default submit-button visibility; the type-specific routines run after this and
        // may override it.
        if (canShowRightAnswer) {
            tvSubmitAnswer.setVisibility(View.GONE);
        } else {
            tvSubmitAnswer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化资源列表
     */
    private void initResourceAdapter(List<QuestionRes> data, RecyclerView recyclerView, boolean operator) {
        // Builds a three-column grid whose taps open a resource by its type string: an image
        // preview with the download button off, the video player, the audio player or the slide
        // detail screen; a type matching none of these does nothing on tap.
        QuestionResourceAdapter adapter = new QuestionResourceAdapter(data);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            QuestionRes questionRes = adapter.getData().get(position);
            if ("图片".equals(questionRes.type)) {
                ImagePreview.getInstance()
                        .setContext(getContext())
                        .setImage(FixUtil.fixResUrl(questionRes.cover))
                        .setShowDownButton(false)
                        .start();
            } else if ("视频".equals(questionRes.type)) {
                // Video and audio get an empty title and the raw path, while images use the cover
                // passed through FixUtil.fixResUrl.
                VideoPlayActivity.startActivity(getActivity(), "", questionRes.path);
            } else if ("音频".equals(questionRes.type)) {
                CommonAudioPlayActivity.startActivity(getActivity(), "", questionRes.path);
            } else if ("标本".equals(questionRes.type)) {
                // Opening a slide needs its id; an empty id only logs an error and nothing opens.
                if (ZMStringUtil.isNotEmpty(questionRes.id)) {
                    SlideEntity slideEntity = new SlideEntity(questionRes.id, "question");
                    SlideDetailActivity.startActivity(getActivity(), slideEntity);
                } else {
                    LogUtil.e("标本打开异常:type=" + questionRes.type + "，id=" + questionRes.id);
                }
            }
        });
    }

    /**
     * 显示解析
     */
    private void showAnswerAnalysis(QuestionBean questionBean) {
        // An empty answer string selects the show overload that takes only the bean.
        showAnswerAnalysis("", questionBean);
    }

    /**
     * 显示解析
     */
    private void showAnswerAnalysis(String answerStr, QuestionBean questionBean) {
        // With an empty answer string the bean argument is shown; with a typed answer the stored
        // this.questionBean is passed rather than the argument.
        if (ZMStringUtil.isEmpty(answerStr)) {
            answerKeysView.show(type, questionBean);
        } else {
            answerKeysView.show(type, answerStr, this.questionBean);
        }
        // This flag locks further taps and lets checkAndShowAnswerKeys reveal fill-in answers.
        isShowAnswerKeys = true;
        //隐藏提交按钮
        tvSubmitAnswer.setVisibility(View.GONE);
    }


    /**
     * Lays the options out in a vertical list. In multiple choice a tap only toggles the selection
     * and the submit button reads it later; in single choice a tap selects and checks at once.
     */
    private void initNormalOptionAdapter(boolean isMultiple, QuestionBean questionBean) {
        if (rvOption == null) {
            return;
        }
        if (CollectionUtil.isEmpty(questionBean.optionList)) {
            rvOption.setVisibility(View.GONE);
            return;
        } else {
            rvOption.setVisibility(View.VISIBLE);
        }
        option1Adapter = new QuestionOption1Adapter(questionBean.optionList);
        option1Adapter.setMultipleChoice(isMultiple);

        // An existing answer or reveal mode opens the analysis and marks correct options before
        // the user's choices are redrawn; otherwise only the saved choices are restored.
        if (CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) {
            //回显
            showAnswerAnalysis(questionBean);
            option1Adapter.showRightAnswer(questionBean);
            option1Adapter.showMineAnswer(questionBean);
        } else {
            option1Adapter.showMineAnswer(questionBean);
        }

        rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOption.setAdapter(option1Adapter);
        option1Adapter.setOnItemClickListener((adapter, view, position) -> {
            // Once the analysis is open the choice is frozen, so an answered question ignores
            // taps.
            if (isShowAnswerKeys) {
                return;
            }
            //设置选中
            option1Adapter.setChoicePos(position);
            if (!isMultiple) {
                //单选逻辑
                if (canShowRightAnswer) {
                    //显示正确答案
                    option1Adapter.showRightAnswer(questionBean);
                }


                QuestionOption questionOption = option1Adapter.getData().get(position);
                // The answer string is derived from the tapped position by QuestionHelper.getIndex
                // and is what checkAnswer compares; the option id is what gets stored and
                // submitted.
                String answerStr = QuestionHelper.getIndex(position);
                List<AnswerOption> answerOptions = new ArrayList<>();
                answerOptions.add(new AnswerOption(questionOption.id));
                checkAndShowAnswerKeys(answerOptions, answerStr);
            }
        });
    }


    /**
     * Draws the shared-option layout: the options in rvCommonOption and a five-column grid of
     * selectable items in rvOption, both built from the same optionList. Taps go to
     * option2Adapter, and option1Adapter mirrors multiple-choice taps so submitAndCheckAnswer
     * finds them.
     */
    private void initSpecialOptionAdapter(boolean isMultiple, QuestionBean questionBean) {
        if (rvOption == null) {
            return;
        }
        if (CollectionUtil.isEmpty(questionBean.optionList)) {
            rvOption.setVisibility(View.GONE);
            rvCommonOption.setVisibility(View.GONE);
            return;
        } else {
            rvOption.setVisibility(View.VISIBLE);
            rvCommonOption.setVisibility(View.VISIBLE);
        }
        QuestionOption3Adapter option3Adapter = new QuestionOption3Adapter(questionBean.optionList);
        rvCommonOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCommonOption.setAdapter(option3Adapter);

        option2Adapter = new QuestionOption2Adapter(questionBean.optionList);
        option2Adapter.setMultipleChoice(isMultiple);
        // option1Adapter is not shown here; it keeps the choices read by the submit button.
        option1Adapter = new QuestionOption1Adapter(questionBean.optionList);
        option1Adapter.setMultipleChoice(isMultiple);
        option1Adapter.showMineAnswer(questionBean);
        rvOption.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvOption.setAdapter(option2Adapter);

        if (CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) {
            //回显
            showAnswerAnalysis(questionBean);
            option2Adapter.showRightAnswer(questionBean);
            option2Adapter.showMineAnswer(questionBean);
        } else {
            option2Adapter.showMineAnswer(questionBean);
        }
        option2Adapter.setOnItemClickListener((adapter, view, position) -> {
            if (isShowAnswerKeys) {
                return;
            }
            // Both adapters are toggled on each multiple-choice tap so their selections stay in
            // step; without the second call submit would see nothing chosen.
            if (isMultiple) {
                option2Adapter.setChoicePos(position);
                option1Adapter.setChoicePos(position);
            }
            if (!isMultiple) {
                //单选逻辑
                if (canShowRightAnswer) {
                    //显示正确答案
                    option2Adapter.showRightAnswer(questionBean);
                }
                // Single choice updates only option2Adapter and checks immediately, so
                // option1Adapter plays no part in that mode.
                option2Adapter.setChoicePos(position);

                QuestionOption questionOption = option2Adapter.getData().get(position);
                String answerStr = QuestionHelper.getIndex(position);
                List<AnswerOption> answerOptions = new ArrayList<>();
                answerOptions.add(new AnswerOption(questionOption.id));
                checkAndShowAnswerKeys(answerOptions, answerStr);
            }
        });
    }


    /**
     * 初始化填空输入视图
     *
     * @param isOrderly true 顺序填空，false 无顺序
     */
    private void initInputOptionAdapter(boolean isOrderly) {
        // Relies on questionBean already being stored, since the blanks are counted from it.
        if (rvOption == null) {
            return;
        }
        rvOption.setVisibility(View.VISIBLE);
        List<QuestionOption> fillData = new ArrayList<>();
        // The number of blanks comes from optionList when it has entries, otherwise from the
        // answer list; three options give rows labelled "1.", "2." and "3.".
        if (CollectionUtil.isNotEmpty(questionBean.optionList)) {
            for (int i = 0; i < questionBean.optionList.size(); i++) {
                fillData.add(new QuestionOption((i + 1) + "."));
            }
        } else {
            for (int i = 0; i < questionBean.answer.size(); i++) {
                fillData.add(new QuestionOption((i + 1) + "."));
            }
        }
        inputOptionAdapter = new QuestionInputOptionAdapter(fillData);
        inputOptionAdapter.setOrderly(isOrderly);
        // Saved answers are handed over before the adapter is attached, so the first layout
        // already shows them.
        inputOptionAdapter.setUserAnswer(questionBean.userAnswer, true);


        rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOption.setAdapter(inputOptionAdapter);

        // An answered question or reveal mode shows the correct answers; otherwise input is
        // enabled and the saved answers are redrawn.
        if (CollectionUtil.isNotEmpty(questionBean.userAnswer) || canShowRightAnswer) {
            //已经提交且需要回显
            showAnswerAnalysis(questionBean);
            inputOptionAdapter.showRightAnswer(questionBean);
        } else {
            inputOptionAdapter.setEnabled(true);
            inputOptionAdapter.showMineAnswer(questionBean);
        }
    }


    /**
     * 初始化选择视图
     */
    private void initChoiceQuestionView(boolean isMultiple, QuestionBean questionBean) {
        // A null tureOrFalseView means the views are not bound yet, and then nothing is drawn.
        if (tureOrFalseView == null) {
            return;
        }
        commonView(questionBean);
        // Whether the options are shared is read from the type's structure flags, and that picks
        // the adapter layout.
        if (Structure.contain(questionBean.type.getStructure(), Structure.share.getIndex())) {
            //共享选项单独处理
            initSpecialOptionAdapter(isMultiple, questionBean);
        } else {
            initNormalOptionAdapter(isMultiple, questionBean);
        }

        // Multiple choice keeps the submit button only while unanswered and not revealing; single
        // choice always hides it because a tap submits.
        if (isMultiple) {
            if (CollectionUtil.isNotEmpty(this.questionBean.userAnswer) || canShowRightAnswer) {
                tvSubmitAnswer.setVisibility(View.GONE);
            } else {
                tvSubmitAnswer.setVisibility(View.VISIBLE);
            }
        } else {
            tvSubmitAnswer.setVisibility(View.GONE);
        }
        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
    }


    /**
     * 绘制判断视图
     */
    private void initTureOrFalseQuestionView(QuestionBean questionBean) {
        // Nothing is drawn when the views are not bound yet.
        if (tureOrFalseView == null) {
            return;
        }
        commonView(questionBean);
        tureOrFalseView.setVisibility(View.VISIBLE);
        rvCommonOption.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
        tvSubmitAnswer.setVisibility(View.GONE);
        // Passes the integer display type from the arguments, not the question's type code.
        tureOrFalseView.setType(type);
        // An answered question or reveal mode marks the right answer and never wires the tap
        // callback, so no new answer can be given.
        if (CollectionUtil.isNotEmpty(this.questionBean.userAnswer) || canShowRightAnswer) {
            //回显
            showAnswerAnalysis(this.questionBean);
            tureOrFalseView.showRightAnswer(questionBean);
        } else {
            tureOrFalseView.setCanShowRightAnswer(canShowRightAnswer);
            tureOrFalseView.showMineAnswer(questionBean);
            tureOrFalseView.setCanShowRightAnswer(canShowRightAnswer);
            // The callback always calls showRightAnswer, then maps the tapped string: the string
            // compared below gives option 1, any other value 0, while the raw string is what is
            // checked locally.
            tureOrFalseView.init(answer -> {
                if (isShowAnswerKeys) {
                    return;
                }
                tureOrFalseView.showRightAnswer(questionBean);
                List<AnswerOption> answerOptions = new ArrayList<>();
                if ("对".equals(answer)) {
                    answerOptions.add(new AnswerOption(1));
                } else {
                    answerOptions.add(new AnswerOption(0));
                }
                checkAndShowAnswerKeys(answerOptions, answer);
            });
        }
    }

    /**
     * 绘制填空视图
     */
    private void initInputAnswerQuestionView(QuestionBean questionBean) {
        // Unlike the other routines, the common view is drawn before the null check.
        commonView(questionBean);
        if (rvCommonOption == null) {
            return;
        }
        rvCommonOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);

        // Blanks are treated as ordered only when the type category is "T1".
        initInputOptionAdapter("T1".equals(questionBean.type.category));
        if (CollectionUtil.isNotEmpty(this.questionBean.userAnswer) || canShowRightAnswer) {
            //回显
            showAnswerAnalysis(this.questionBean);
        }
    }


    /**
     * 绘制简答视图
     */
    private void initShortAnswerQuestionView(QuestionBean questionBean) {
        commonView(questionBean);
        etInputAnswer.setVisibility(View.VISIBLE);
        // Pre-fills the field with the first saved answer's content; an empty string clears text
        // left from an earlier draw.
        if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
            etInputAnswer.setText(questionBean.userAnswer.get(0).answerContent);
        } else {
            etInputAnswer.setText("");
        }

        rvCommonOption.setVisibility(View.GONE);
        rvResource.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);
        // An answered question or reveal mode opens the analysis and locks the field; nothing in
        // this routine enables it again, so the reset event does that itself.
        if (CollectionUtil.isNotEmpty(this.questionBean.userAnswer) || canShowRightAnswer) {
            //回显
            showAnswerAnalysis(questionBean);

            if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
                etInputAnswer.setText(questionBean.userAnswer.get(0).getAnswerContent());
            }
            etInputAnswer.setEnabled(false);
        }
    }


    /**
     * 绘制操作视图
     */
    private void initOperateQuestionView(QuestionBean questionBean) {
        // Operation questions pass enable true for resources and always show the submit button,
        // overriding the reveal-mode hiding in commonView.
        commonView(questionBean, true);
        tvSubmitAnswer.setVisibility(View.VISIBLE);
        rvCommonOption.setVisibility(View.GONE);
        rvOption.setVisibility(View.GONE);
        tureOrFalseView.setVisibility(View.GONE);
        etInputAnswer.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread so views can be touched directly; "do_question_again" resets the
     * flags and saved answer before redrawing, and "show_answer_key" redraws and opens the
     * analysis.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case "do_question_again":
                // The flags must be cleared before initViewData, or the redraw would take the
                // answered branches and lock input again.
                isShowAnswerKeys = false;
                canShowRightAnswer = false;
                // The saved answer is emptied so each drawing routine treats the question as
                // unanswered.
                if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
                    questionBean.userAnswer.clear();
                }
                initViewData(questionBean);
                // The short-answer routine never sets the field enabled, so the reset does it
                // here, along with clearing the text, resetting the true-or-false view and hiding
                // the analysis.
                etInputAnswer.setEnabled(true);
                etInputAnswer.setText("");
                tureOrFalseView.initDoAgainView();
                answerKeysView.hide();
                break;
            case "show_answer_key":
                initViewData(questionBean);
                showAnswerAnalysis(questionBean);
                break;
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Creates the presenter lazily and attaches this view on every call, so loading and submitting
     * go through the same instance.
     */
    private VirtualVideoPracticeQuestionInfoPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new VirtualVideoPracticeQuestionInfoPresenter();
        }
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void loadNetData() {
        // Uses the ids read from the arguments; the response arrives in
        // onVideoPracticeQuestionInfoSuccess.
        getPresenter().getVideoPracticeQuestionInfo(videoId, questionId);
    }

    private void submitAnswer(List<AnswerOption> list, int answerType) {
        // answerType is either the local check result or 4 from the operation branch.
        getPresenter().submitPracticeAnswer(videoId, questionId, answerType, list);
    }

    @Override
    public void onVideoPracticeQuestionInfoSuccess(QuestionBean result) {
        if (result == null) {
            return;
        }
        // Stamps the fragment's position on the loaded bean before broadcasting it, so listeners
        // of "question_info" know which slot it fills.
        result.pos = pos;
        EventBus.getDefault().post(new EventCenter<>("question_info", result));

        // initViewData replaces the stored bean with this result.
        initViewData(result);
        initAnswerViewData(result);
    }

    @Override
    public void onSubmitPracticeAnswerSuccess(String result) {
        // A successful submit turns on both flags, then redraws so every routine takes its
        // answered branch and shows the analysis.
        isShowAnswerKeys = true;
        canShowRightAnswer = true;
        initViewData(questionBean);
        showAnswerAnalysis(questionBean);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

}
