/*
 * Chooses which question-id list to fetch from the question API and returns it as an unsubscribed
 * Observable, alongside the collect, wrong-answer and daily lists and the test submission. The
 * two-argument getQuestionIDs maps a numeric question type to an endpoint, while every other
 * method forwards its arguments unchanged. The class holds no state.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.QuestionContract;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class QuestionModel implements QuestionContract.Model {

    /**
     * The chapter list is requested with a body built by the caller, rather than by bank id alone
     * as in the type-4 branch below.
     */
    @Override
    public Observable<BaseResponse<List<QuestionBean>>> getQuestionIDs(RequestBody requestBody) {
        return RetrofitClient.getInstance().getQuestionApi().getChapterQuestionIDs(requestBody);
    }

    /**
     * Worked mapping: 1 or 2 go to the practice list with the same type; 4 goes to the chapter
     * list by bank only; 19 goes to the practice list as type 1; 20 goes to the score practice
     * list as type 1; anything else, such as 3, goes to the collect list carrying its own type.
     */
    @Override
    public Observable<BaseResponse<List<QuestionBean>>> getQuestionIDs(String bankId, int questionType) {
        // the question type selects the endpoint; unknown types fall through to the collect list
        if (questionType == 1 || questionType == 2) {
            return RetrofitClient.getInstance().getQuestionApi()
                    .getPracticeQuestionIDs(bankId, questionType);
        } else if (questionType == 4) {
            // Type 4 drops the type argument entirely.
            return RetrofitClient.getInstance().getQuestionApi().getChapterQuestionIDs(bankId);
        } else if (questionType == 19) {
            return RetrofitClient.getInstance().getQuestionApi()
                    .getPracticeQuestionIDs(bankId, 1);
        } else if (questionType == 20) {
            return RetrofitClient.getInstance().getQuestionApi()
                    .getPracticeScoreQuestionIDs(bankId, 1);
        }
        return RetrofitClient.getInstance().getQuestionApi()
                .getCollectQuestionIDs(bankId, questionType);
    }

    @Override
    public Observable<BaseResponse<List<QuestionBean>>> getCollectQuestionIDs(String bankId, String testId, int payType) {
        return RetrofitClient.getInstance().getQuestionApi()
                .getCollectQuestionIDs(bankId, testId, payType);
    }

    /**
     * Wrong-question ids come from the endpoint named for errors and take the same three arguments
     * as the collect list.
     */
    @Override
    public Observable<BaseResponse<List<QuestionBean>>> getWrongQuestionIDs(String bankId, String testId, int payType) {
        return RetrofitClient.getInstance().getQuestionApi()
                .getErrorQuestionIDs(bankId, testId, payType);
    }

    @Override
    public Observable<BaseResponse<DailyQuestionBean>> getDailyQuestionIDs(String dailyId) {
        return RetrofitClient.getInstance().getQuestionApi()
                .getDailyQuestionIds(dailyId);
    }

    @Override
    public Observable<BaseResponse<DailyQuestionBean>> getDailyWrongQuestionIds(String dailyId) {
        return RetrofitClient.getInstance().getQuestionApi()
                .getDailyWrongQuestionIds(dailyId);
    }

    @Override
    public Observable<BaseResponse<String>> submitTest(RequestBody requestBody) {
        return RetrofitClient.getInstance().getQuestionApi()
                .submitTest(requestBody);
    }
}
