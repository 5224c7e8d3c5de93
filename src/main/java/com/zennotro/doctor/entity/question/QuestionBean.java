/*
 * One question as shown and answered: the stem for choice or fill-in questions, options,
 * resources, correct and user answers, score, status and exam-mode flags. It can be seeded from an
 * AnswerSituationBean status row and later filled with content through copy. copy leaves ids,
 * status, position and flags untouched. The getters supply display fallbacks: id falls back from
 * questionId to id, fill-in markers become underlines, and scores stored in hundredths are shown
 * in points. Missing analysis gets a placeholder text.
 */
package com.zennotro.doctor.entity.question;

import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.question.QuestionInfoView;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {
    public int status;//答题状态，1未作答 2错误 3正确
    public boolean collected;//是否收藏
    public int pos;//在题集中的位置
    //id与questionId是重复数据，取代这个字段
    public String questionId;
    //id_topicId，在试题中是小题id
    public String id_topicId;

    public String bulletId;

    //题目类型与说明
    public QuestionType type;
    public String typeTitle;

    //题干
    public String content;// 选择题
    public String question;// 填空题

    public String answerText;// 问答题显示

    //解析
    public String analysis;

    //选项
    public List<QuestionOption> optionList;

    public List<QuestionRes> commonResources;//题目图片列表，与content或question同时存在

    public List<QuestionRes> resourceList;//选项图片列表

    //答案
    public List<AnswerOption> answer;//设置id和optionId

    public List<AnswerOption> userAnswer;//用户自己设置id和optionId

    public Double correct;

    public double score;
    public boolean isShowMaxScore = false;

    //题目类型
    public String alias;
    public String id;
    public String topicId;
    //国考接口控制字段
    public boolean isShowAnswerKeys; //打开答案解析
    public boolean isComplete;//true交卷
    public boolean isCompleteTitle; //true第一次交卷
    public boolean canShowRightAnswer;//true能看答案解析
    
    public QuestionInfoView.SubmitAnswerListen submitAnswerListen;//用户作答后，通知父层做一系列的添加标识操作

    /**
     * A null situation leaves every field at its default, so status stays 0, which AnswerSheetBean
     * later maps to unanswered.
     */
    public QuestionBean(AnswerSituationBean situationBean) {
        if (situationBean == null) {
            return;
        }

        questionId = situationBean.questionId;
        // id_topicId is seeded with the plain question id, because a status row carries no topic
        // id.
        id_topicId = situationBean.questionId;
        collected = situationBean.collected;
        status = situationBean.status;
    }

    /**
     * Copies content, answers and score by reference, so the lists are shared with data rather
     * than duplicated. Status, collected, pos, ids, alias and the exam flags keep their current
     * values.
     */
    public void copy(QuestionBean data) {
        this.type = data.type;
        this.typeTitle = data.typeTitle;
        this.content = data.content;
        this.question = data.question;
        this.answerText = data.answerText;
        this.analysis = data.analysis;
        this.optionList = data.optionList;
        this.commonResources = data.commonResources;
        this.resourceList = data.resourceList;
        this.answer = data.answer;
        this.userAnswer = data.userAnswer;
        this.correct = data.correct;
        this.score = data.score;
    }

    public String getQuestionId() {
        // A non-empty questionId wins. Otherwise id is returned, and it may itself be null.
        if (ZMStringUtil.isEmpty(questionId)) {
            return id;
        }
        return questionId;
    }

    public String getQuestionIdAndTopicId() {
        // A null topicId is concatenated as text, so question 42 gives "42_null".
        return getQuestionId() + "_" + topicId;
    }

    public String getQuestion() {
        // Each "#_" marker becomes six underscores, so "A #_ B" turns into "A ______ B".
        if (ZMStringUtil.isNotEmpty(question) && question.contains("#_")) {
            return question.replace("#_", "______");
        }
        return question;
    }

    public String getQuestionAndScore() {
        // A zero score shows the stem without a score suffix.
        if (this.score == 0) {
            return getQuestion();
        }
        // Score is stored in hundredths, so 250 is divided to 2.5 before getFormatScore2 formats
        // it for the "(…分)" suffix.
        String score = ZMStringUtil.getFormatScore2(this.score / 100.0);
        return getQuestion() + "(" + score + "分)";
    }

    public QuestionType getType() {
        // Lazily creates and stores an empty QuestionType, so callers never receive null and later
        // calls reuse the same instance.
        if (type == null) {
            type = new QuestionType();
        }
        return type;
    }

    public String getCorrect() {
        if (correct == null || correct == 0) {
            return "0分";
        }
        // correct is also stored in hundredths. Double division keeps the fraction, so 150.0 gives
        // "1.5分".
        return correct / 100 + "分";
    }

    public String getAnalysis() {
        // An empty or null analysis shows the fixed placeholder text.
        if (ZMStringUtil.isEmpty(analysis)) {
            return "暂无答案解析";
        }
        return analysis;
    }
}
