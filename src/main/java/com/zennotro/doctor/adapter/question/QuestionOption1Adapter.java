/*
 * Backs a RecyclerView list of exam option rows, each with a tick icon, a letter index and option
 * text, and colours each row by what the user picked and, when turned on, by the correct answer. A
 * single-choice question keeps one picked position in choicePos, while a multiple-choice question
 * keeps a position-to-flag map. setChoicePos updates these on taps, and showMineAnswer and
 * showMineAnswerNotRightAnswer fill them from a saved QuestionBean. showRightAnswer turns the
 * bean's answer option ids into list positions, and convert reads all of this shared state to pick
 * one of three row styles. Call setMultipleChoice first, because every other method branches on
 * it.
 */
package com.zennotro.doctor.adapter.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import java.util.Set;

/**
 * 考试试题选项的adapter  iv_choice（选择图标） + tv_option（ABCDEF...图标） + tv_option_content（选项内容）
 */
public class QuestionOption1Adapter extends BaseQuickAdapter<QuestionOption, BaseViewHolder> {

    private boolean isMultipleChoice = false;    //判断是否可以多选，默认只能单选

    /**
     * -1 means no option is picked. setChoicePos or the saved-answer loaders write it, and convert
     * compares it with each row's layout position.
     */
    private int choicePos = -1;       //单选情况下点击的选项pos

    /**
     * Stays -1 until showRightAnswer finds an option whose id matches an answer entry.
     * showSingleAnswerView compares it with choicePos.
     */
    private int rightAnswerPos = -1;   //单选情况下正确答案的选项pos

    /**
     * Unticked positions stay in the map with value 0 instead of being removed, so every reader
     * tests for the value 1, not for the key being present.
     */
    private final Map<Integer, Integer> choices = new HashMap<>(); //多选情况下点击的选项pos的集合  checked: 1:勾选   0：取消勾选

    /**
     * Only showRightAnswer adds entries, and no method in this class removes them.
     */
    private final Map<Integer, Integer> rightAnswersMap = new HashMap<>(); //多选情况下正确答案的选项pos的集合   value:1 为正确答案

    private boolean showRightAnswer = false;  //是否显示正确答案 默认不显示

    /**
     * Set by showMineAnswer and showMineAnswerNotRightAnswer. A call made while it is true resets
     * it instead of loading the answer again.
     */
    private boolean showMineAnswer; //是否显示自己的答案

    public QuestionOption1Adapter(@Nullable List<QuestionOption> data) {
        super(R.layout.item_question_option_content, data);
    }

    /**
     * Does not refresh rows by itself, so set it before loading answers or handling taps.
     */
    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
    }

    /**
     * Returns the field itself, so callers see later taps, and changes they make alter what rows
     * show after the next refresh.
     */
    public Map<Integer, Integer> getChoices() {
        return choices;
    }

    /**
     * 获取选中状态选项的索引组成的字符串 --> A 或 ABC...
     */
    public String getMineAnswerStr() {
        // For single choice the result is the one letter QuestionHelper.getIndex gives for
        // choicePos. For multiple choice it joins the letters of every position whose flag is 1,
        // in the map's iteration order, and skips ticked-then-unticked positions. Example: choices
        // {0:1, 1:0, 3:1} yields the letters for positions 0 and 3 only.
        StringBuilder mineAnswer = new StringBuilder();
        if (!isMultipleChoice) {
            //单选
            mineAnswer = new StringBuilder(QuestionHelper.getIndex(choicePos));
        } else {
            //多选
            Set<Integer> posList = choices.keySet();
            for (Integer pos : posList) {
                Integer checked = choices.get(pos);
                if (checked != null && checked == 1) {
                    //记录选中状态的选项
                    String index = QuestionHelper.getIndex(pos);
                    mineAnswer.append(index);
                }
            }
        }
        return mineAnswer.toString();
    }

    /**
     * 设置选中状态的选项pos
     */
    public void setChoicePos(int positon) {
        // Single choice overwrites the picked position, so tapping another row moves the
        // selection. Multiple choice flips that position's flag, and a missing entry counts as
        // unticked: tapping row 2 twice gives {2:1}, then {2:0}. Every row is redrawn because the
        // previously picked row changes style too.
        if (!isMultipleChoice) {
            //单选
            choicePos = positon;
        } else {
            //多选
            Integer checked = choices.get(positon);
            if (checked == null || checked == 0) {
                //勾选
                choices.put(positon, 1);
            } else {
                //取消勾选
                choices.put(positon, 0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 显示正确答案，已显示时关闭
     */
    public void showRightAnswer(QuestionBean bean) {
        // Works as a toggle. A second call, a null bean, or an empty answer or option list only
        // clears the flag, refreshes the rows and returns.
        if (showRightAnswer || bean == null || CollectionUtil.isEmpty(bean.answer) || CollectionUtil.isEmpty(bean.optionList)) {
            showRightAnswer = false;
            notifyDataSetChanged();
            return;
        }
        showRightAnswer = true;
        if (!isMultipleChoice) {
            //单选
            int size = bean.optionList.size();
            // Compares each option id with every answer's optionId. The break ends only the inner
            // scan, so if several options match, the last matching position wins. Example: option
            // ids [11, 12, 13] with answer optionId 12 set rightAnswerPos to 1.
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
            // Marks each option whose id appears in the answer list. Example: option ids [11, 12,
            // 13] with answer ids 11 and 13 mark positions 0 and 2.
            for (int i = 0; i < size; i++) {
                QuestionOption option = bean.optionList.get(i);
                int optionId = option.id;
                for (int j = 0; j < bean.answer.size(); j++) {
                    if (optionId == bean.answer.get(j).optionId) {
                        //当前位置为正确答案的选项
                        rightAnswersMap.put(i, 1);  //记录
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
        // A repeat call, a null bean or an empty option list clears both display flags and returns
        // without refreshing rows. An empty userAnswer list passes this check, sets the flag and
        // leaves the picks as they were.
        if (showMineAnswer || bean == null || CollectionUtil.isEmpty(bean.optionList)) {
            showMineAnswer = false;
            showRightAnswer = false;
            return;
        }
        showMineAnswer = true;
        if (!isMultipleChoice) {
            //单选
            int size = bean.optionList.size();
            // Compares ids by value through equals. The last option matching any user answer
            // becomes choicePos.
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
            // Ticks every option the user answered on top of the flags the map already holds.
            // Nothing is cleared first.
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
        // Cleared first, so every outcome renders the plain answering style. Unlike
        // showMineAnswer, the check below also needs a non-empty userAnswer, and it refreshes rows
        // before returning.
        showRightAnswer = false;
        if (showMineAnswer || bean == null || CollectionUtil.isEmpty(bean.userAnswer) || CollectionUtil.isEmpty(bean.optionList)) {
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
        // This position is the key into choicePos, choices and rightAnswersMap. It must line up
        // with the positions passed to setChoicePos and with the optionList order used by the
        // loaders.
        int pos = baseViewHolder.getLayoutPosition();

        RelativeLayout rlChoice = baseViewHolder.getView(R.id.rl_choice);
        ImageView ivChoice = baseViewHolder.getView(R.id.iv_choice);
        TextView tvOption = baseViewHolder.getView(R.id.tv_option);
        TextView tvOptionContent = baseViewHolder.getView(R.id.tv_option_content);
        ImageView ivRight = baseViewHolder.getView(R.id.iv_right);

        //设置索引
        if (ZMStringUtil.isEmpty(option.index)) {
            // When the option carries no index text, a letter is derived from the row position.
            tvOption.setText(QuestionHelper.getIndex(pos));
        } else {
            tvOption.setText(option.index);
        }
        //设置内容
        tvOptionContent.setText(option.content);
        //设置状态
        if (showRightAnswer) {
            //显示正确答案时显示用户的选中状态
            if (!isMultipleChoice) {
                //单选
                showSingleAnswerView(pos, rlChoice, ivRight);
            } else {
                //多选
                showMultipleAnswerView(pos, ivChoice, rlChoice, ivRight);
            }
        } else {
            //页面状态显示
            showAnswerView(pos, rlChoice, ivChoice);
        }

    }

    /**
     * Used only while correct answers are shown for multiple choice. A correct row is green even
     * when it is unticked, a ticked row that is not correct gets the red error icon and
     * background, and any other row is neutral. Example: answer positions {0, 2} with ticks {2, 3}
     * make rows 0 and 2 green, row 3 red and row 1 neutral.
     */
    private void showMultipleAnswerView(int pos, ImageView ivChoice, RelativeLayout rlChoice, ImageView ivRight) {
        //隐藏选择icon状态图标
        ivChoice.setVisibility(View.GONE);

        Integer rightAnswer = rightAnswersMap.get(pos);  //正确答案
        Integer choice = choices.get(pos);  //选中状态
        if (rightAnswer != null && rightAnswer == 1) {
            //正确答案 --> 显示正确状态
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_question_option_right);
            rlChoice.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
        } else {
            if (choice == null || choice == 0) {
                //未选中状态 --> 不是正确答案，又没有勾选
                ivRight.setVisibility(View.GONE);
                rlChoice.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            } else if (choice == 1) {
                //选择错误状态
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.mipmap.icon_question_option_red_error);
                rlChoice.setBackgroundResource(R.drawable.bg_question_option_error_corners8);
            }
        }
    }

    /**
     * 显示单选正确状态
     */
    private void showSingleAnswerView(int pos, RelativeLayout rlChoice, ImageView ivRight) {
        // When the pick equals the answer, only that row turns green. Otherwise the picked row
        // turns red and the answer row green. Example: choicePos 2 with rightAnswerPos 0 makes row
        // 2 red, row 0 green and the rest neutral. If both are still -1, every row is neutral.
        if (choicePos == rightAnswerPos) {
            if (choicePos == pos) {
                //选中正确答案 -->变绿色
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.mipmap.icon_question_option_right);
                rlChoice.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
            } else {
                //未选中状态
                ivRight.setVisibility(View.GONE);
                rlChoice.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            }
        } else {
            //选择错误时显示正确答案，错误答案
            if (choicePos == pos) {
                //选择错误状态
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.mipmap.icon_question_option_red_error);
                rlChoice.setBackgroundResource(R.drawable.bg_question_option_error_stroke_corners8);
            } else if (rightAnswerPos == pos) {
                //选中正确答案 -->变绿色
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.mipmap.icon_question_option_right);
                rlChoice.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
            } else {
                //未选中状态
                ivRight.setVisibility(View.GONE);
                rlChoice.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            }
        }
    }

    /**
     * 显示考试页面的状态
     */
    private void showAnswerView(int pos, RelativeLayout rlChoice, ImageView ivChoice) {
        // Normal answering view. Single choice hides the tick icon and gives the picked row the
        // theme border. Multiple choice shows the tick icon and swaps its image by flag, while
        // every row keeps the neutral border.
        if (!isMultipleChoice) {
            //单选
            ivChoice.setVisibility(View.GONE);
            if (choicePos == pos) {
                //选中状态
                rlChoice.setBackgroundResource(R.drawable.bg_theme_stroke_corners8);
            } else {
                //未选中状态
                rlChoice.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            }
        } else {
            //多选
            ivChoice.setVisibility(View.VISIBLE);
            Integer checked = choices.get(pos);  //选中状态
            if (checked != null && checked == 1) {
                //选中状态
                ivChoice.setImageResource(R.mipmap.icon_question_option_choice2);
                rlChoice.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            } else {
                //未选中状态
                ivChoice.setImageResource(R.mipmap.icon_question_option_choice1);
                rlChoice.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            }
        }
    }
}
