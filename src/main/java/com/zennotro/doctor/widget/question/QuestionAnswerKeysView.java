/*
 * Renders the answer review for one QuestionBean: the user's answer, the correct answer, the
 * analysis text and, for some screen types, a score. The two-argument show first builds the user's
 * answer from userAnswer, using text answers joined with "；" or option ids converted through
 * QuestionHelper. It then delegates to the three-argument show, which picks the visible areas from
 * the screen type int and the question's type code. getRightAnswer builds the correct-answer text
 * the same way and can write answerText back into the bean.
 */
package com.zennotro.doctor.widget.question;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class QuestionAnswerKeysView extends LinearLayout {
    private LinearLayout ll_score_area;
    private TextView tv_get_score;
    private RelativeLayout rlAnswerArea;
    private TextView tvMineAnswer;
    /**
     * llRightAnswer1 and llRightAnswer2 are alternative containers for the correct answer;
     * initRightAnswerView shows exactly one of them, depending on the type code.
     */
    private LinearLayout llRightAnswer1;
    private LinearLayout llRightAnswer2;
    private TextView tvRightAnswer1;
    private TextView tvRightAnswer2;
    /**
     * llAnswerArea and llAnswerArea2 both show the analysis; only type code 100005 uses the second
     * one.
     */
    private LinearLayout llAnswerArea;
    private TextView tvAnswerKeys;
    private LinearLayout llAnswerArea2;
    private TextView tvAnswerKeys2;

    public QuestionAnswerKeysView(Context context) {
        super(context);
        initView();
    }

    public QuestionAnswerKeysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionAnswerKeysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot set to true the layout is added to this view, and the lookups below
        // search inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_question_answer_keys, this, true);
        ll_score_area = view.findViewById(R.id.ll_score_area);
        tv_get_score = view.findViewById(R.id.tv_get_score);
        rlAnswerArea = view.findViewById(R.id.rl_answer_area);
        tvMineAnswer = view.findViewById(R.id.tv_mine_answer);
        llRightAnswer1 = view.findViewById(R.id.ll_right1);
        llRightAnswer2 = view.findViewById(R.id.ll_right2);
        tvRightAnswer1 = view.findViewById(R.id.tv_right_answer1);
        tvRightAnswer2 = view.findViewById(R.id.tv_right_answer2);
        llAnswerArea = view.findViewById(R.id.ll_answer_area);
        tvAnswerKeys = view.findViewById(R.id.tv_answer_keys_content);
        llAnswerArea2 = view.findViewById(R.id.ll_answer_area2);
        tvAnswerKeys2 = view.findViewById(R.id.tv_answer_keys_content2);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show(int type, QuestionBean questionBean) {
        // A null bean leaves the view's visibility unchanged.
        if (questionBean == null) {
            return;
        }

        setVisibility(VISIBLE);
        StringBuilder builder = new StringBuilder();
        // An empty userAnswer leaves the builder empty, and the three-argument show then displays
        // "未作答".
        if (CollectionUtil.isNotEmpty(questionBean.userAnswer)) {
            for (int i = 0; i < questionBean.userAnswer.size(); i++) {
                AnswerOption answerOption = questionBean.userAnswer.get(i);
                if (ZMStringUtil.isNotEmpty(answerOption.answerContent)) {
                    // T1 类答案带序号
                    if ("T1".equals(questionBean.type.category)) {
                        // Example for category T1: contents "x" and "y" give "1.x；2.y；".
                        builder.append(i + 1).append(".").append(answerOption.answerContent).append("；");
                    } else {
                        builder.append(answerOption.answerContent).append("；");
                    }
                } else {
                    // 证明是选择题，将optionId转换成选择题A、B、C、D、E
                    if (ZMStringUtil.isNotEmpty(questionBean.typeTitle)
                            && questionBean.typeTitle.contains("判断题")) {
                        // 判断题
                        builder.append(QuestionHelper.getTureOrFalse(answerOption.optionId));
                    } else {
                        // Choice answers are appended with no separator between options.
                        builder.append(QuestionHelper.getIndexByOptionId(answerOption.optionId));
                    }
                }
            }
        }
        show(type, builder.toString(), questionBean);
    }

    // String mineAnswer是我的答案
    public void show(int type, String mineAnswer, QuestionBean questionBean) {
        // This can also be called directly with a prepared string; with a null bean it only makes
        // the view visible.
        setVisibility(VISIBLE);
        initMineAnswerView(questionBean, mineAnswer);
        if (questionBean != null) {
            checkAndShowScoreArea(type, questionBean);
            // 100005 类题目不展示正确答案
            if ("100005".equals(questionBean.type.type)) {
                rlAnswerArea.setVisibility(GONE);
            } else {
                rlAnswerArea.setVisibility(VISIBLE);
                initRightAnswerView(questionBean);
            }
            if (ZMStringUtil.isEmpty(questionBean.analysis)) {
                llAnswerArea.setVisibility(GONE);
                llAnswerArea2.setVisibility(GONE);
            } else {
                // Both analysis views get the text, and the visibility lines below decide which
                // one is shown.
                tvAnswerKeys.setText(questionBean.analysis);
                tvAnswerKeys2.setText(questionBean.analysis);
                if ("100005".equals(questionBean.type.type)) {
                    llAnswerArea2.setVisibility(VISIBLE);
                    llAnswerArea.setVisibility(GONE);
                } else {
                    llAnswerArea2.setVisibility(GONE);
                    llAnswerArea.setVisibility(VISIBLE);
                }
            }
        }
    }

    private void checkAndShowScoreArea(int type, QuestionBean questionBean) {
        // 类型 14/15 判完分的展示得分情况
        if (type == 14 || type == 15) {
            if (questionBean != null) {
                // A null correct value counts as "not scored yet" and hides the area.
                if (questionBean.correct == null) {
                    ll_score_area.setVisibility(GONE);
                } else {
                    ll_score_area.setVisibility(VISIBLE);
                    tv_get_score.setText(questionBean.getCorrect());
                }
            }
        } else {
            ll_score_area.setVisibility(GONE);
        }
    }

    private void initMineAnswerView(QuestionBean questionBean, String mineAnswer) {
        if (questionBean == null) {
            return;
        }

        // 100005/100006 类题目不展示我的答案
        if ("100005".equals(questionBean.type.type)
                || "100006".equals(questionBean.type.type)) {
            tvMineAnswer.setVisibility(GONE);
        } else {
            tvMineAnswer.setVisibility(VISIBLE);
            // 设置我的答案
            String text = "我的答案：" + (ZMStringUtil.isEmpty(mineAnswer) ? "未作答" : mineAnswer);
            SpannableString spannableString = new SpannableString(text);
            // The span covers characters 0 to 5, which is exactly the five-character label
            // "我的答案：", so only the label takes this color.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3D3D3D")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMineAnswer.setText(spannableString);
        }

    }

    private void initRightAnswerView(QuestionBean questionBean) {
        // 没有正确答案的情况，不展示正确答案
        if (ZMStringUtil.isEmpty(questionBean.answerText) && CollectionUtil.isEmpty(questionBean.answer)) {
            tvRightAnswer1.setVisibility(GONE);
            tvRightAnswer2.setVisibility(GONE);
            return;
        } else {
            tvRightAnswer1.setVisibility(VISIBLE);
            tvRightAnswer2.setVisibility(VISIBLE);
        }

        // 100001~100003 类题目使用第一种正确答案布局
        if ("100001".equals(questionBean.type.type)
                || "100002".equals(questionBean.type.type)
                || "100003".equals(questionBean.type.type)) {
            llRightAnswer1.setVisibility(VISIBLE);
            llRightAnswer2.setVisibility(GONE);
        } else {
            llRightAnswer1.setVisibility(GONE);
            llRightAnswer2.setVisibility(VISIBLE);
        }

        // The span below again covers only the five-character label "正确答案：".
        String answer = "正确答案：" + getRightAnswer(questionBean);
        SpannableString spannableString = new SpannableString(answer);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3D3D3D")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRightAnswer1.setText(spannableString);
        tvRightAnswer2.setText(spannableString);
    }

    /**
     * Builds the correct-answer text from the answer list, and falls back to answerText whenever
     * nothing was appended.
     */
    private String getRightAnswer(QuestionBean questionBean) {
        StringBuilder answerBuilder = new StringBuilder();
        if (CollectionUtil.isNotEmpty(questionBean.answer)) {
            for (int i = 0; i < questionBean.answer.size(); i++) {
                Integer optionId = questionBean.answer.get(i).optionId;
                String content = questionBean.answer.get(i).answerContent;
                if ("100003".equals(questionBean.type.type)) {
                    // 判断题
                    if (ZMStringUtil.isEmpty(questionBean.answerText)) {
                        // Only fills answerText while it is still empty, so it takes its value
                        // from the first option in the list. This changes the bean itself, and
                        // nothing is appended to the builder for this type.
                        questionBean.answerText = QuestionHelper.getTureOrFalse(optionId);
                    }
                } else if ("100004".equals(questionBean.type.type)) {
                    // 按内容拼接答案
                    if (ZMStringUtil.isNotEmpty(content)) {
                        // T1 类答案带序号
                        if ("T1".equals(questionBean.type.category)) {
                            answerBuilder.append(i + 1).append(".").append(content).append("；");
                        } else {
                            answerBuilder.append(content).append("；");
                        }
                    } else {
                        // 内容为空时只保留分隔符
                        answerBuilder.append("").append("；");
                    }
                } else {
                    // 证明是选择题，将 optionId 转成 A、B、C、D、E
                    answerBuilder.append(QuestionHelper.getIndexByOptionId(optionId));
                }
            }
        }

        String answer = answerBuilder.toString();
        // An empty builder, as happens for type 100003 or an empty answer list, returns answerText
        // instead, which may itself be null or empty.
        return ZMStringUtil.isEmpty(answer) ? questionBean.answerText : answer;
    }
}
