/*
 * Stores each offline answer in local Hawk storage under a key built from the logged-in user and
 * the product, chapter and question ids, then rebuilds a chapter's full answer list from those
 * entries. Save, read and delete all build their key through getKey, so changing the key format
 * leaves existing stored answers unreachable.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.DailyQuestionAnswerBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.entity.question.UserAnswer;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线做题答案的本地存储
 */
public class OfflineTestHelper {

    /**
     * Keys take the form userId_productId+chapterId_questionId; for example, user "u1", product
     * "p2", chapter "c3" and question "q4" give "u1_p2+c3_q4", so each logged-in user gets
     * separate entries.
     */
    public static String getKey(String productId, String chapterId, String questionId) {
        String userId = LoginHelper.getUserId();
        String key = userId + "_" + productId + "+" + chapterId + "_" + questionId;
        LogUtil.e("请求----key = " + key);
        return userId + "_" + productId + "+" + chapterId + "_" + questionId;
    }

    public static void deleteUserAnswer(String productId, String chapterId, String questionId) {
        String key = getKey(productId, chapterId, questionId);
        HawkUtil.delete(key);
    }

    public static void saveUserAnswer(String productId, String chapterId, String questionId, UserAnswer answer) {
        String key = getKey(productId, chapterId, questionId);
        HawkUtil.put(key, answer);
    }

    public static UserAnswer getUserAnswer(String productId, String chapterId, String questionId) {
        String key = getKey(productId, chapterId, questionId);
        // The stored object is cast back to UserAnswer; getAnswers treats a null result as
        // unanswered.
        return (UserAnswer) HawkUtil.get(key);
    }

    public static List<DailyQuestionAnswerBean> getAnswers(List<QuestionBean> questionList, String productId, String chapterId) {
        List<DailyQuestionAnswerBean> answerList = new ArrayList<>();

        if (CollectionUtil.isEmpty(questionList)) {
            return answerList;
        }

        // One bean is built per question in questionList order, so the result lines up index for
        // index with the questions.
        for (int i = 0; i < questionList.size(); i++) {
            String questionId = questionList.get(i).questionId;
            UserAnswer answer = getUserAnswer(productId, chapterId, questionId);
            if (answer != null) {
                answerList.add(new DailyQuestionAnswerBean(questionId, answer.userAnswer, answer.status));
            } else {
                // A question with no stored answer gets an empty option list and status 1, the
                // code checkAnswer uses for not done.
                ArrayList<AnswerOption> arrayList = new ArrayList<>();
                DailyQuestionAnswerBean answerBean = new DailyQuestionAnswerBean(questionId, arrayList, 1);
                answerList.add(answerBean);
            }
        }

        return answerList;
    }
}
