/*
 * Shows a two-option true/false answer row. Two tappable boxes use backgrounds and icons to mark
 * the user's pick and, once answers are revealed, which option is correct. A tap records the pick
 * in mineAnswer and reports it through Callback, but only after init has supplied a callback and
 * while neither isShowAnswerKeys nor canShowRightAnswer is set. The show methods rebuild the pick
 * from a QuestionBean's userAnswer and the key from its answer, each mapped through
 * QuestionHelper.getTureOrFalse, then paint one of several states. initDoAgainView clears the
 * flags, the pick and all styles so the question can be taken again.
 */
package com.zennotro.doctor.widget.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

/*
说明：判断题选项类
*/
public class QuestionTrueOrFalseView extends LinearLayout {

    private RelativeLayout rlRight, rlError;
    private ImageView ivRight, ivError;
    private Callback callback;
    private int type;
    /**
     * A tap sets this to "对" or "错"; the show methods set it to what QuestionHelper.getTureOrFalse
     * returns for the bean's last user answer. When userAnswer is empty they leave it unchanged,
     * so an earlier tap can still be compared and drawn.
     */
    private String mineAnswer;
    /**
     * Set only by showRightAnswer and cleared only by initDoAgainView; while true, both boxes
     * ignore taps.
     */
    private boolean isShowAnswerKeys;//是否显示了正确答案
    /**
     * Changed from outside through setCanShowRightAnswer; it blocks taps and makes showMineAnswer
     * paint correct and wrong marks instead of a plain selection.
     */
    private boolean canShowRightAnswer;//是否可以显示正确答案

    public QuestionTrueOrFalseView(Context context) {
        super(context);
        initView();
    }

    public QuestionTrueOrFalseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionTrueOrFalseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot true the layout is added to this view and the root is returned, so the
        // lookups below search this view's new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_question_true_false_option, this, true);
        rlRight = view.findViewById(R.id.rl_right);
        rlError = view.findViewById(R.id.rl_error);
        ivRight = view.findViewById(R.id.iv_right);
        ivError = view.findViewById(R.id.iv_error);
        rlRight.setOnClickListener(view1 -> {
            if (canShowRightAnswer || isShowAnswerKeys) {//显示了正确答案则不能再选择
                return;
            }
            // Until init supplies a callback the tap does nothing at all, so neither the highlight
            // nor mineAnswer changes.
            if (callback == null) {
                return;
            }
            // The chosen box gets the themed border and the other the neutral one; mineAnswer is
            // stored before the callback runs, so it already holds the new pick during that call.
            rlRight.setBackgroundResource(R.drawable.bg_theme_stroke_corners8);
            rlError.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            mineAnswer = "对";
            callback.onRight("对");
        });
        // Mirrors the first box: the same two guards, the two styles swapped, and "错" recorded and
        // passed to onRight.
        rlError.setOnClickListener(view12 -> {
            if (canShowRightAnswer || isShowAnswerKeys) {//显示了正确答案则不能再选择
                return;
            }
            if (callback == null) {
                return;
            }
            rlRight.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            rlError.setBackgroundResource(R.drawable.bg_theme_stroke_corners8);
            mineAnswer = "错";
            callback.onRight("错");
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public void showRightAnswer(QuestionBean bean) {
        // Returns before touching any state when the bean or its answer list is empty, so
        // isShowAnswerKeys stays false and taps remain possible.
        if (bean == null) {
            return;
        }
        if (CollectionUtil.isEmpty(bean.answer)) {
            return;
        }
        // From here on taps are locked until initDoAgainView runs.
        isShowAnswerKeys = true;
        String rightAnswer = "";
        if (CollectionUtil.isNotEmpty(bean.answer)) {
            // Each pass overwrites rightAnswer, so with several entries only the last entry's
            // mapping is kept.
            for (int i = 0; i < bean.answer.size(); i++) {
                rightAnswer = QuestionHelper.getTureOrFalse(bean.answer.get(i).optionId);
            }
        }
        // An empty userAnswer leaves mineAnswer as it was, for example from a tap, and that older
        // value is compared below.
        if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
            for (int i = 0; i < bean.userAnswer.size(); i++) {
                mineAnswer = QuestionHelper.getTureOrFalse(bean.userAnswer.get(i).optionId);
            }
        }
        // equals returns false for a null mineAnswer, so a question with no recorded pick goes to
        // the wrong-answer branch.
        if (rightAnswer.equals(mineAnswer)) {//回答正确，显示正确答案
            // On a correct pick only the correct box gets the tick and the right-style border; the
            // other box keeps its current icon and border.
            if (rightAnswer.equals("对")) {
                ivRight.setVisibility(VISIBLE);
                ivRight.setImageResource(R.mipmap.icon_question_option_right);
                rlRight.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
            } else {
                ivError.setVisibility(VISIBLE);
                ivError.setImageResource(R.mipmap.icon_question_option_right);
                rlError.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
            }
        } else {//回答错误，显示正确答案
            // On a wrong pick both icons become visible: the correct box gets the tick and the
            // other box gets the red cross and error border.
            if (rightAnswer.equals("对")) {
                ivRight.setVisibility(VISIBLE);
                ivRight.setImageResource(R.mipmap.icon_question_option_right);
                rlRight.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
                ivError.setVisibility(VISIBLE);
                ivError.setImageResource(R.mipmap.icon_question_option_red_error);
                rlError.setBackgroundResource(R.drawable.bg_question_option_error_stroke_corners8);
            } else {
                // Any rightAnswer other than "对" lands here and is drawn with "错" as correct: a
                // red cross on the first box and a tick on the second.
                ivRight.setVisibility(VISIBLE);
                ivRight.setImageResource(R.mipmap.icon_question_option_red_error);
                rlRight.setBackgroundResource(R.drawable.bg_question_option_error_stroke_corners8);
                ivError.setVisibility(VISIBLE);
                ivError.setImageResource(R.mipmap.icon_question_option_right);
                rlError.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
            }
        }
    }

    public void showMineAnswer(QuestionBean bean) {
        // Unlike showRightAnswer, this neither sets isShowAnswerKeys nor returns early on an empty
        // key, so rightAnswer can stay "" and then reaches the last branch below.
        if (bean == null) {
            return;
        }
        String rightAnswer = "";
        if (CollectionUtil.isNotEmpty(bean.answer)) {
            for (int i = 0; i < bean.answer.size(); i++) {
                rightAnswer = QuestionHelper.getTureOrFalse(bean.answer.get(i).optionId);
            }
        }
        if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
            for (int i = 0; i < bean.userAnswer.size(); i++) {
                mineAnswer = QuestionHelper.getTureOrFalse(bean.userAnswer.get(i).optionId);
            }
        }
        // Nothing is drawn when ZMStringUtil reports that there is no pick.
        if (ZMStringUtil.isEmpty(mineAnswer)) {
            return;
        }
        // Without the reveal flag only the pick is highlighted; the chosen side's icon is hidden
        // and the other icon's visibility is left unchanged.
        if (!canShowRightAnswer) {
            if (mineAnswer.equals("对")) {
                ivRight.setVisibility(GONE);
                rlRight.setBackgroundResource(R.drawable.bg_theme_stroke_corners8);
                rlError.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            } else {
                ivError.setVisibility(GONE);
                rlRight.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
                rlError.setBackgroundResource(R.drawable.bg_theme_stroke_corners8);
            }
        } else {
            if (rightAnswer.equals(mineAnswer)) {//回答正确，显示正确答案
                if (rightAnswer.equals("对")) {
                    ivRight.setVisibility(VISIBLE);
                    ivRight.setImageResource(R.mipmap.icon_question_option_right);
                    rlRight.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
                } else {
                    ivError.setVisibility(VISIBLE);
                    ivError.setImageResource(R.mipmap.icon_question_option_right);
                    rlError.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
                }
            } else {//回答错误，显示正确答案
                if (rightAnswer.equals("对")) {
                    ivRight.setVisibility(VISIBLE);
                    ivRight.setImageResource(R.mipmap.icon_question_option_right);
                    rlRight.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
                    ivError.setVisibility(VISIBLE);
                    ivError.setImageResource(R.mipmap.icon_question_option_red_error);
                    rlError.setBackgroundResource(R.drawable.bg_question_option_error_stroke_corners8);
                } else {
                    // This extra test separates a "错" key from an unknown one. For example, an
                    // empty key with pick "对" fails both tests, so both boxes reset to neutral
                    // with no icons.
                    if (rightAnswer.equals("错")) {
                        ivRight.setVisibility(VISIBLE);
                        ivRight.setImageResource(R.mipmap.icon_question_option_red_error);
                        rlRight.setBackgroundResource(R.drawable.bg_question_option_error_stroke_corners8);
                        ivError.setVisibility(VISIBLE);
                        ivError.setImageResource(R.mipmap.icon_question_option_right);
                        rlError.setBackgroundResource(R.drawable.bg_question_option_right_stroke_corners8);
                    } else {
                        ivRight.setVisibility(GONE);
                        ivError.setVisibility(GONE);
                        rlRight.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
                        rlError.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
                    }
                }
            }
        }
    }

    public void showMineAnswerNotRight(QuestionBean bean) {
        // Draws the same as the unrevealed branch of showMineAnswer, but ignores
        // canShowRightAnswer and never reads the answer key.
        if (bean == null) {
            return;
        }
        if (CollectionUtil.isNotEmpty(bean.userAnswer)) {
            for (int i = 0; i < bean.userAnswer.size(); i++) {
                mineAnswer = QuestionHelper.getTureOrFalse(bean.userAnswer.get(i).optionId);
            }
        }
        if (ZMStringUtil.isEmpty(mineAnswer)) {
            return;
        }

        if (mineAnswer.equals("对")) {
            ivRight.setVisibility(GONE);
            rlRight.setBackgroundResource(R.drawable.bg_theme_stroke_corners8);
            rlError.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
        } else {
            ivError.setVisibility(GONE);
            rlRight.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
            rlError.setBackgroundResource(R.drawable.bg_theme_stroke_corners8);
        }

    }

    //再做一次初始化页面
    public void initDoAgainView() {
        // Also clears canShowRightAnswer, so a caller that wants answers revealed on the next
        // attempt must call setCanShowRightAnswer again after this.
        mineAnswer = "";
        isShowAnswerKeys = false;
        canShowRightAnswer = false;
        ivRight.setVisibility(GONE);
        ivError.setVisibility(GONE);
        rlRight.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
        rlError.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
    }

    public void init(Callback callback) {
        // Taps depend on this callback; the view is also made visible here.
        this.callback = callback;
        setVisibility(VISIBLE);
    }

    public void setCanShowRightAnswer(boolean canShowRightAnswer) {
        this.canShowRightAnswer = canShowRightAnswer;
    }

    /**
     * onRight receives the picked value, "对" or "错", whether or not it is correct.
     */
    public interface Callback {
        void onRight(String answer);
    }


}
