/*
 * Forwards each question-detail and answer-submission request to the shared Retrofit client and
 * hands back the resulting RxJava Observable untouched, so callers subscribe, choose threads and
 * handle errors themselves. Detail lookups use the question API, except the offline-test lookup,
 * which uses the course API. No state is held, so the methods may be called in any order.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.QuestionInfoContract;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class QuestionInfoModel implements QuestionInfoContract.Model {

    /**
     * All five arguments are passed through unchanged, including isCollect, which is sent as given
     * rather than worked out here.
     */
    @Override
    public Observable<BaseResponse<QuestionBean>> getQuestionInfo(String bankId, String questionId, String chapterId, Integer type, boolean isCollect) {
        return RetrofitClient.getInstance().getQuestionApi().getQuestionInfo(bankId, questionId, chapterId, type, isCollect);
    }

    /**
     * The comparison unboxes type, so a null type throws NullPointerException before any request
     * is built; any other value, for example 3, is sent as is.
     */
    @Override
    public Observable<BaseResponse<QuestionBean>> getTestQuestionInfo(String bankId, String questionId, Integer type) {
        // types 19 and 20 are requested as type 1
        if (type == 19 || type == 20) {
            return RetrofitClient.getInstance().getQuestionApi().getTestQuestionInfo(bankId, questionId, 1);
        } else {
            return RetrofitClient.getInstance().getQuestionApi().getTestQuestionInfo(bankId, questionId, type);
        }
    }

    /**
     * The type argument is not passed on: the request always carries 1, so type 2 and type 20
     * produce the same request.
     */
    @Override
    public Observable<BaseResponse<QuestionBean>> getMaxScoreQuestionInfo(String bankId, String questionId, Integer type) {
        return RetrofitClient.getInstance().getQuestionApi().getMaxScoreQuestionInfo(bankId, questionId, 1);
    }

    /**
     * Unlike the other lookups here, this one uses the course API and keys the question by course
     * and exam instead of by bank.
     */
    @Override
    public Observable<BaseResponse<QuestionBean>> getOfflineTestQuestionInfo(String courseId, String questionId, String examId) {
        return RetrofitClient.getInstance().getCourseApi().getOfflineQuestionInfo(courseId, questionId, examId);
    }

    @Override
    public Observable<BaseResponse<QuestionBean>> getDailyQuestionInfo(String dailyId, String questionId, Integer payType) {
        return RetrofitClient.getInstance().getQuestionApi().getDailyQuestionInfo(dailyId, questionId, payType);
    }


    /**
     * Each submit method sends the caller's prebuilt request body unchanged; filling in its fields
     * is up to the caller.
     */
    @Override
    public Observable<BaseResponse<String>> submitAnswer(RequestBody requestBody) {
        return RetrofitClient.getInstance().getQuestionApi().submitAnswer(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> submitTestAnswer(RequestBody requestBody) {
        return RetrofitClient.getInstance().getQuestionApi().submitTestAnswer(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> submitWrongQuestionAnswer(RequestBody requestBody) {
        return RetrofitClient.getInstance().getQuestionApi().submitWrongQuestionAnswer(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> submitDailyWrongQuestionAnswer(RequestBody requestBody) {
        return RetrofitClient.getInstance().getQuestionApi().submitDailyWrongQuestionAnswer(requestBody);
    }

}
