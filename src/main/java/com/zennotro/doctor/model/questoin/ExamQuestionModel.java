/*
 * Wraps four question API calls for an exam: the full list of questions, the list of error
 * questions, the countdown data, and submission of the whole exam. The first three take the same
 * int exam id, while submission takes a body instead. No state is kept between calls.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.ExamQuestionContract;
import com.zennotro.doctor.entity.question.ExamCountdownBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class ExamQuestionModel implements ExamQuestionContract.Model {
    @Override
    public Observable<BaseResponse<List<QuestionBean>>> getExamQuestionIDs(int id) {
        return RetrofitClient.getInstance().getQuestionApi().getExamQuestionIds(id);
    }

    @Override
    public Observable<BaseResponse<List<QuestionBean>>> getExamQuestionErrorIDs(int id) {
        // Returns the same List of QuestionBean type as getExamQuestionIDs, so both results can be
        // handled alike.
        return RetrofitClient.getInstance().getQuestionApi().getExamQuestionErrorIds(id);
    }

    @Override
    public Observable<BaseResponse<ExamCountdownBean>> getExamCountdown(int id) {
        return RetrofitClient.getInstance().getQuestionApi().getExamCountdown(id);
    }

    @Override
    public Observable<BaseResponse<String>> submitExam(RequestBody body) {
        return RetrofitClient.getInstance().getQuestionApi().submitExam(body);
    }
}
