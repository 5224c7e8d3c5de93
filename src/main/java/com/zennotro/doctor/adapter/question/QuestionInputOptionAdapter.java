/*
 * Shows one editable text box per option of a fill-in question and collects what the user types,
 * or replays a stored answer with right or wrong marks. convert picks one of three modes per row:
 * the right-answer view when showRightAnswer is set, the user's-answer view when userAnswer is
 * present and showMineAnswer is set, and otherwise free input seeded from mineAnswerMap. The show
 * methods fill choices or rightAnswersMap by option index and then redraw, while the input mode's
 * text watcher writes typed text into both the option and mineAnswerMap, which getAnswer and
 * getAnswerStr read back.
 */
package com.zennotro.doctor.adapter.question;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionOption;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionInputOptionAdapter extends BaseQuickAdapter<QuestionOption, BaseViewHolder> {

    /**
     * When true, each row shows its index label and getAnswerStr prefixes each answer with its
     * one-based number.
     */
    private boolean isOrderly = true;

    /**
     * Maps an option index to 1 when that option's correct content appears among the user's
     * answers; read by showMineAnswerView.
     */
    private final Map<Integer, Integer> choices = new HashMap<>();

    /**
     * Maps an option index to 1 for rows to mark right in the right-answer view; this class only
     * adds entries and never removes them.
     */
    private final Map<Integer, Integer> rightAnswersMap = new HashMap<>();

    private boolean showRightAnswer;
    private List<AnswerOption> userAnswer;
    private boolean showMineAnswer;
    private boolean isEnabled = true;
    /**
     * Typed text keyed by layout position, written by the text watcher and used to refill the
     * boxes when rows are rebound in input mode.
     */
    private final Map<Integer, String> mineAnswerMap = new HashMap<>();

    public QuestionInputOptionAdapter(List<QuestionOption> data) {
        super(R.layout.item_question_option_input, data);
    }

    /**
     * Copies each non-empty stored answer onto the option at the same index, but only when both
     * lists have the same size; nothing is redrawn here.
     */
    public void setUserAnswer(List<AnswerOption> userAnswer, boolean showMineAnswer) {
        this.userAnswer = userAnswer;
        this.showMineAnswer = showMineAnswer;

        if(CollectionUtil.isNotEmpty(userAnswer)) {
            if(CollectionUtil.isNotEmpty(getData()) && userAnswer.size() == getData().size()) {
                for (int i = 0; i < getData().size(); i++) {
                    if(ZMStringUtil.isNotEmpty(userAnswer.get(i).answerContent)) {
                        getData().get(i).answer = userAnswer.get(i).answerContent;
                    }
                }
            }
        }
    }

    public void setOrderly(boolean orderly) {
        isOrderly = orderly;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * Returns the live map itself, so later typing keeps changing what the caller holds.
     */
    public Map<Integer, String> getAnswer() {
        return mineAnswerMap;
    }

    /**
     * Joins every option's answer with semicolons; with numbering, answers A and B give 1.A;2.B;,
     * without it A;B;. If every answer is empty the result is the empty string.
     */
    public String getAnswerStr() {
        StringBuilder sb = new StringBuilder();
        int nullAnswerCount = 0;
        int allCount = getData().size();
        for (int i = 0; i < getData().size(); i++) {
            String val = getData().get(i).answer;
            if (ZMStringUtil.isEmpty(val)) {
                nullAnswerCount++;
            }
            if (isOrderly) {
                sb.append(i + 1).append(".").append(val).append(";");
            } else {
                sb.append(val).append(";");
            }
        }
        if (allCount == nullAnswerCount) {
            return "";
        } else {
            return sb.toString();
        }
    }
    public void showRightAnswer(QuestionBean bean) {
        // Acts as a toggle: calling it while answers are shown turns them off and redraws the rows.
        // A null bean or an empty answer list also turns them off.
        if(showRightAnswer || bean ==null || CollectionUtil.isEmpty(bean.answer)) {
            showRightAnswer = false;
            notifyDataSetChanged();
            return;
        }
        showRightAnswer = true;
        // A correct answer counts as right if any user answer has equal content, whatever its
        // position, and the index marked is that of the correct answer.
        for (int i = 0; i < bean.answer.size(); i++) {
            String optionAnswerContent = bean.answer.get(i).answerContent;
            if(CollectionUtil.isNotEmpty(bean.userAnswer)) {
                for (int i1 = 0; i1 < bean.userAnswer.size(); i1++) {
                    if(optionAnswerContent.equals(bean.userAnswer.get(i1).answerContent)) {
                        rightAnswersMap.put(i, 1);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void showRightAnswer2(QuestionBean bean) {
        // Same toggle as showRightAnswer, except that turning it off here does not redraw.
        if(showRightAnswer || bean ==null || CollectionUtil.isEmpty(bean.answer)) {
            showRightAnswer = false;
            return;
        }
        showRightAnswer = true;
        this.userAnswer = bean.userAnswer;

        // rightAnswersMap is handed to QuestionHelper.checkAnswerStatus, and showRightAnswerView
        // later reads that map to pick each row's mark.
        QuestionHelper.checkAnswerStatus(bean, rightAnswersMap);
        notifyDataSetChanged();
    }

    /**
     * showRightAnswer is left unchanged and convert tests it first, so these marks appear only
     * while it is false.
     */
    public void showMineAnswer(QuestionBean bean) {
        // 用户答案
        showMineAnswer = true;
        if(CollectionUtil.isNotEmpty(bean.answer)) {
            for (int i = 0; i < bean.answer.size(); i++) {
                String optionAnswerContent = bean.answer.get(i).answerContent;
                if(CollectionUtil.isNotEmpty(bean.userAnswer)) {
                    for (int i1 = 0; i1 < bean.userAnswer.size(); i1++) {
                        if(optionAnswerContent.equals(bean.userAnswer.get(i1).answerContent)) {
                            choices.put(i, 1);
                            break;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void showMineAnswerNotRightAnswer(QuestionBean bean) {
        // Unlike showMineAnswer, this forces the right-answer view off so convert takes the
        // user's-answer branch; with no correct or no user answers it only redraws.
        showMineAnswer = true;
        showRightAnswer = false;
        if(CollectionUtil.isEmpty(bean.answer)|| CollectionUtil.isEmpty(bean.userAnswer)) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < bean.answer.size(); i++) {
            String optionAnswerContent = bean.answer.get(i).answerContent;
            for (int i1 = 0; i1 < bean.userAnswer.size(); i1++) {
                if(optionAnswerContent.equals(bean.userAnswer.get(i1).answerContent)) {
                    choices.put(i, 1);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuestionOption bean) {
        if (bean == null) {
            return;
        }
        // This position is captured by the watcher below, so typed text is filed under the row's
        // position at bind time.
        int pos = baseViewHolder.getLayoutPosition();
        TextView tvOption = baseViewHolder.getView(R.id.tv_option);
        ImageView ivRight = baseViewHolder.getView(R.id.iv_right);
        if (isOrderly) {
            tvOption.setText(bean.index);
            tvOption.setVisibility(View.VISIBLE);
        } else {
            tvOption.setVisibility(View.GONE);
        }
        EditText evOption = baseViewHolder.getView(R.id.ev_option_content);
        // The watcher left by an earlier bind of this recycled view is removed before any text is
        // set, so the setText calls below do not fire it or write into another row's entry.
        Object oldWatcher = evOption.getTag(R.id.ev_option_content);
        if (oldWatcher instanceof TextWatcher) {
            evOption.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        if(showRightAnswer) {
            if(CollectionUtil.isNotEmpty(userAnswer) && userAnswer.size() > pos) {
                AnswerOption option1 = userAnswer.get(pos);
                evOption.setText(option1.getAnswerContent());
                // The option's answer is overwritten with the stored user answer so getAnswerStr
                // returns what is displayed.
                bean.answer =  option1.getAnswerContent();
                evOption.setEnabled(false);
            }
            showRightAnswerView(pos, evOption, ivRight);
        } else {
            // Needs both a stored user answer and showMineAnswer; otherwise the row falls through
            // to free input.
            if(CollectionUtil.isNotEmpty(userAnswer) && showMineAnswer) {
                if(userAnswer.size() > pos) {
                    AnswerOption option1 = userAnswer.get(pos);
                    evOption.setText(option1.getAnswerContent());
                    bean.answer =  option1.getAnswerContent();
                }
                showMineAnswerView(pos, evOption, ivRight);
            } else {
                // With no typed entry for this position the option's answer becomes null and the
                // box shows empty.
                bean.answer = mineAnswerMap.get(pos);
                evOption.setText(mineAnswerMap.get(pos));
                evOption.setEnabled(isEnabled);
                showInputAnswerView(pos, evOption, ivRight);
            }
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String answerContent = editable.toString();
                bean.answer = answerContent;
                mineAnswerMap.put(pos, answerContent);
            }
        };
        evOption.addTextChangedListener(watcher);
        // The watcher is kept in the view's tag under this id so the next bind of this view can
        // find and remove it.
        evOption.setTag(R.id.ev_option_content, watcher);
    }


    private void showRightAnswerView(int pos, EditText evOption, ImageView ivRight) {
        Integer isRightAnswer = rightAnswersMap.get(pos);
        // Any row without a 1 in rightAnswersMap gets the error mark, including rows with no entry
        // at all.
        if(isRightAnswer != null && 1 == isRightAnswer) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_question_option_right);
            evOption.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
        }else {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_question_option_red_error);
            evOption.setBackgroundResource(R.drawable.bg_question_option_error_stroke_corners8);
        }
    }

    private void showMineAnswerView(int pos, EditText evOption, ImageView ivRight) {
        // With no matches recorded at all, the row keeps whatever mark and background it already
        // had.
        if(choices.size() == 0 ) {
            return;
        }
        Integer isRightAnswer = choices.get(pos);
        String answer = evOption.getText().toString();
        // A row is marked right only if it has a 1 in choices and its text is not empty, a single
        // space or the word null.
        if(isRightAnswer == null || 1 != isRightAnswer || "".equals(answer) || " ".equals(answer)
                || "null".equals(answer)) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_question_option_red_error);
            evOption.setBackgroundResource(R.drawable.bg_question_option_error_stroke_corners8);
        }else {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_question_option_right);
            evOption.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
        }
    }

    private void showInputAnswerView(int pos, EditText evOption, ImageView ivRight) {
        // Input mode hides the mark and uses the plain outlined background.
        ivRight.setVisibility(View.GONE);
        evOption.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
    }
}
