/*
 * Saves and reads a user's daily-question answers in Hawk storage. Each key joins the logged-in
 * user id, the page id and the question id, so answers are separate per user and page. getAnswers
 * turns a question list into one answer entry per question.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.DailyQuestionAnswerBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：每日一题帮助类
 */
public class DailyHelper {

    //userId_pageId_questionId

    public static void saveUserAnswer(String pageId, String questionId, UserAnswer userAnswer) {
        String answerKey = LoginHelper.getUserId() + "_" + pageId + "_" + questionId;
        // Saving the same user, page and question again replaces the earlier answer.
        HawkUtil.put(answerKey, userAnswer);
    }

    public static UserAnswer getUserAnswer(String pageId, String questionId) {
        String answerKey = LoginHelper.getUserId() + "_" + pageId + "_" + questionId;
        // The stored value is cast back to UserAnswer; null means nothing was saved under this
        // key.
        return (UserAnswer) HawkUtil.get(answerKey);
    }

    public static List<DailyQuestionAnswerBean> getAnswers(List<QuestionBean> list,
                                                           String pageId) {
        List<DailyQuestionAnswerBean> result = new ArrayList<>();
        if (CollectionUtil.isEmpty(list)) return result;

        // The result keeps the question order and has exactly one entry per question.
        for (int i = 0; i < list.size(); i++) {
            String questionId = list.get(i).questionId;
            UserAnswer userAnswer = getUserAnswer(pageId, questionId);
            if (userAnswer != null){
                result.add(new DailyQuestionAnswerBean(questionId, userAnswer.userAnswer, userAnswer.status));
            }else{
                ArrayList<AnswerOption> options = new ArrayList<>();
                // An unanswered question gets an empty option list and status 1.
                result.add(new DailyQuestionAnswerBean(questionId, options, 1));
            }
        }

        return result;
    }

}
