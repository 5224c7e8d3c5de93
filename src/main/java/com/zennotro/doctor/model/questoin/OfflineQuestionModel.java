/*
 * Handles offline course practice: loading practice questions for a course and chapter, submitting
 * an answer, and redoing. Unlike the other question models here, it uses the course API rather
 * than the question API.
 */
package com.zennotro.doctor.model.questoin;

import com.zennotro.doctor.contract.question.OfflineQuestionContract;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class OfflineQuestionModel implements OfflineQuestionContract.Model {
    @Override
    public Observable<BaseResponse<List<QuestionBean>>> getOfflineQuestionIDs(String courseId, String chapterId) {
        return RetrofitClient.getInstance().getCourseApi().getOfflineCoursePracticeIds(courseId, chapterId);
    }

    @Override
    public Observable<BaseResponse<String>> submitQuestionAnswer(RequestBody body) {
        return RetrofitClient.getInstance().getCourseApi().submitOfflineTestAnswer(body);
    }

    @Override
    public Observable<BaseResponse<String>> doOfflineQuestionAgain(RequestBody body) {
        // The API method is named getOfflineQuestionDoAgain, yet it takes a request body like the
        // submit call.
        return RetrofitClient.getInstance().getCourseApi().getOfflineQuestionDoAgain(body);
    }
}
