/*
 * Backs a list of compact option cells that show only a letter index, with each cell's background
 * encoding the user's picks and, when turned on, the correct answer. As in QuestionOption1Adapter,
 * choicePos or a position-to-flag map holds the picks, filled by setChoicePos or from a saved
 * QuestionBean, and showRightAnswer turns the answer option ids into positions. convert then picks
 * one of three background paths from these shared flags. Call setMultipleChoice first, since every
 * method branches on it.
 */
package com.zennotro.doctor.adapter.question;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.QuestionOption;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试试题成绩 选项的adapter
 */
public class QuestionOption2Adapter extends BaseQuickAdapter<QuestionOption, BaseViewHolder> {

    private boolean isMultipleChoice = false;    //判断是否可以多选，默认只能单选

    /**
     * -1 means nothing is picked. convert compares it with each row's layout position.
     */
    private int choicePos = -1;       //单选情况下点击的选项pos

    private int rightAnswerPos = -1;   //单选情况下正确答案的选项pos

    /**
     * Unticked positions stay in the map with value 0, so readers test for 1.
     */
    private final Map<Integer, Integer> choices = new HashMap<>(); //多选情况下点击的选项pos的集合  checked: 1:勾选   0：取消勾选

    /**
     * Only showRightAnswer adds entries, and no method here removes them.
     */
    private final Map<Integer, Integer> rightAnswers = new HashMap<>(); //多选情况下正确答案的选项pos的集合   value:1 为正确答案

    private boolean showRightAnswer = false;  //是否显示正确答案 默认不显示

    private boolean showMineAnswer; //是否显示自己的答案


    public QuestionOption2Adapter(@Nullable List<QuestionOption> data) {
        super(R.layout.item_question_option, data);
    }

    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
    }

    /**
     * Returns the field itself, so a caller's changes alter what the cells show after the next
     * refresh.
     */
    public Map<Integer, Integer> getChoices() {
        return choices;
    }


    /**
     * 设置选中状态的选项pos
     */
    public void setChoicePos(int positon) {
        // Single choice overwrites the picked position. Multiple choice flips the flag, and a
        // missing entry counts as unticked: {} becomes {1:1} on a tap of row 1, then {1:0} on a
        // second tap.
        if (!isMultipleChoice) {
            choicePos = positon;
        } else {
            Integer checked = choices.get(positon);
            choices.put(positon, checked == null || checked == 0 ? 1 : 0);
        }
        notifyDataSetChanged();
    }

    /**
     * 显示正确答案，已显示时关闭
     */
    public void showRightAnswer(QuestionBean bean) {
        // Works as a toggle. A second call, a null bean, or an empty answer or option list
        // clears the flag and refreshes the rows.
        if (showRightAnswer || bean == null || CollectionUtil.isEmpty(bean.answer) || CollectionUtil.isEmpty(bean.optionList)) {
            showRightAnswer = false;
            notifyDataSetChanged();
            return;
        }
        showRightAnswer = true;
        if (!isMultipleChoice) {
            //单选
            int size = bean.optionList.size();
            // Compares option ids with each answer's optionId. The break ends only the inner scan,
            // so the last matching option sets rightAnswerPos. Example: ids [5, 6, 7] with answer
            // 7 give position 2.
            for (int i = 0; i < size; i++) {
                QuestionOption option = bean.optionList.get(i);
                int optionId = option.id;
                for (int j = 0; j < bean.answer.size(); j++) {
                    if (optionId == bean.answer.get(j).optionId) {
                        //当前位置为正确答案的选项
                        rightAnswerPos = i;
                        break;
                    }
                }
            }
        } else {
            //多选
            int size = bean.optionList.size();
            // Every option whose id is in the answer list is marked with 1 at its position.
            for (int i = 0; i < size; i++) {
                QuestionOption option = bean.optionList.get(i);
                int optionId = option.id;
                for (int j = 0; j < bean.answer.size(); j++) {
                    if (optionId == bean.answer.get(j).optionId) {
                        //当前位置为正确答案的选项
                        rightAnswers.put(i, 1);  //记录
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 显示自己的选项状态
     */
    public void showMineAnswer(QuestionBean bean) {
        // A repeat call, a null bean or an empty option list clears both flags and returns without
        // a refresh. An empty userAnswer still sets the flag and leaves the picks unchanged.
        if (showMineAnswer || bean == null || CollectionUtil.isEmpty(bean.optionList)) {
            showMineAnswer = false;
            showRightAnswer = false;
            return;
        }
        showMineAnswer = true;
        if (!isMultipleChoice) {
            //单选
            int size = bean.optionList.size();
            // The last option whose id matches any user answer becomes choicePos.
            for (int i = 0; i < size; i++) {
                QuestionOption option = bean.optionList.get(i);
                int optionId = option.id;
                if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
                    int answerSize = bean.userAnswer.size();
                    for (int j = 0; j < answerSize; j++) {
                        if (optionId == bean.userAnswer.get(j).optionId) {
                            //当前位置为用户选择的选项
                            choicePos = i;
                            break;
                        }
                    }
                }
            }
        } else {
            //多选
            int size = bean.optionList.size();
            // Adds a tick for each answered option on top of the existing flags. Nothing is
            // cleared first.
            for (int i = 0; i < size; i++) {
                QuestionOption option = bean.optionList.get(i);
                int optionId = option.id;
                if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
                    int answerSize = bean.userAnswer.size();
                    for (int j = 0; j < answerSize; j++) {
                        if (optionId == bean.userAnswer.get(j).optionId) {
                            //当前位置为用户选择的选项
                            choices.put(i, 1);
                            break;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 显示自己的选项状态，不显示正确答案状态
     */
    public void showMineAnswerNotRightAnswer(QuestionBean bean) {
        // Cleared before the guard, so every outcome renders the plain answering style. This guard
        // does not check userAnswer, so an empty list still sets showMineAnswer and refreshes with
        // the picks unchanged.
        showRightAnswer = false;
        if (showMineAnswer || bean == null || CollectionUtil.isEmpty(bean.optionList)) {
            showMineAnswer = false;
            notifyDataSetChanged();
            return;
        }
        showMineAnswer = true;
        if (!isMultipleChoice) {
            //单选
            int size = bean.optionList.size();
            for (int i = 0; i < size; i++) {
                QuestionOption option = bean.optionList.get(i);
                Integer optionId = option.id;
                if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
                    int answerSize = bean.userAnswer.size();
                    for (int j = 0; j < answerSize; j++) {
                        if (optionId.equals(bean.userAnswer.get(j).optionId)) {
                            //当前位置为用户选择的选项
                            choicePos = i;
                            break;
                        }
                    }
                }
            }
        } else {
            //多选
            int size = bean.optionList.size();
            for (int i = 0; i < size; i++) {
                QuestionOption option = bean.optionList.get(i);
                int optionId = option.id;
                if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
                    int answerSize = bean.userAnswer.size();
                    for (int j = 0; j < answerSize; j++) {
                        if (optionId == bean.userAnswer.get(j).optionId) {
                            //当前位置为用户选择的选项
                            choices.put(i, 1);
                            break;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, QuestionOption option) {
        if (option == null) {
            return;
        }
        // The layout position keys every lookup into the pick and answer state.
        int pos = baseViewHolder.getLayoutPosition();

        TextView tvOption = baseViewHolder.getView(R.id.tv_option);

        //设置索引
        if (ZMStringUtil.isEmpty(option.index)) {
            // Falls back to a letter derived from the position when the option has no index text.
            tvOption.setText(QuestionHelper.getIndex(pos));
        } else {
            tvOption.setText(option.index);
        }

        //设置状态
        if (showRightAnswer) {
            //显示正确答案时显示用户的选中状态
            if (!isMultipleChoice) {
                //单选
                showSingleAnswerView(pos, tvOption);
            } else {
                //多选
                showMultipleAnswerView(pos, tvOption);
            }
        } else {
            //页面状态显示
            showAnswerView(pos, tvOption);
        }
    }

    /**
     * Correct positions get the right-answer background whether ticked or not, ticked wrong
     * positions get the error background, and the rest stay neutral. Example: answers {1} with
     * ticks {1, 2} make row 1 right, row 2 error and row 0 neutral.
     */
    private void showMultipleAnswerView(int pos, TextView tvOption) {
        Integer rightAnswer = rightAnswers.get(pos);  //正确答案
        Integer choice = choices.get(pos);  //选中状态
        if (rightAnswer != null && rightAnswer == 1) {
            //正确答案 --> 显示正确状态
            tvOption.setBackgroundResource(R.drawable.bg_question_option_right_corners8);
        } else {
            if (choice == null || choice == 0) {
                //未选中状态 --> 不是正确答案，又没有勾选
                tvOption.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            } else if (choice == 1) {
                //选择错误状态
                tvOption.setBackgroundResource(R.drawable.bg_question_option_error_corners8);
            }
        }
    }

    /**
     * 显示单选正确状态
     */
    private void showSingleAnswerView(int pos, TextView tvOption) {
        // When the pick equals the answer, only that row turns green. Otherwise the picked row
        // shows the error background and the answer row green. With both still at -1, every row is
        // neutral.
        if (choicePos == rightAnswerPos) {
            if (choicePos == pos) {
                //选中正确答案 -->变绿色
                tvOption.setBackgroundResource(R.drawable.bg_question_option_right_corners8);
            } else {
                //未选中状态
                tvOption.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            }
        } else {
            //选择错误时显示正确答案，错误答案
            if (choicePos == pos) {
                //选择错误状态
                tvOption.setBackgroundResource(R.drawable.bg_question_option_error_corners8);
            } else if (rightAnswerPos == pos) {
                //选中正确答案 -->变绿色
                tvOption.setBackgroundResource(R.drawable.bg_question_option_right_corners8);
            } else {
                //未选中状态
                tvOption.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            }
        }
    }

    /**
     * 显示考试页面的状态
     */
    private void showAnswerView(int pos, TextView tvOption) {
        // Regular answering view. In both modes a picked row gets the theme border and the rest
        // the neutral one, with no right or wrong colouring.
        if (!isMultipleChoice) {
            //单选
            if (choicePos == pos) {
                //选中状态
                tvOption.setBackgroundResource(R.drawable.bg_theme_stroke_corners8);
            } else {
                //未选中状态
                tvOption.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            }
        } else {
            //多选
            Integer checked = choices.get(pos);  //选中状态
            if (checked != null && checked == 1) {
                //选中状态
                tvOption.setBackgroundResource(R.drawable.bg_theme_stroke_corners8);
            } else {
                //未选中状态
                tvOption.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            }
        }
    }
}
