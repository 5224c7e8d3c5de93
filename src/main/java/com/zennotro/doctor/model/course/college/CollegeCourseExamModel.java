/*
 * Lists a course's tests and exams through the course API, then opens an exam or a test through
 * the question API, so one model spans two client APIs. Results come back as each call's
 * Observable, unchanged.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.CollegeCourseExamContract;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.question.ExamEnterBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class CollegeCourseExamModel implements CollegeCourseExamContract.Model {

    @Override
    public Observable<BaseResponse<List<ExamBean>>> getCourseTestList(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseTestList(courseId);
    }

    @Override
    public Observable<BaseResponse<List<ExamBean>>> getCourseExamList(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseExamList(courseId);
    }

    /**
     * Exam entry takes an int recordId while test entry below takes a String, so callers must keep
     * the id in the type that each contract method expects.
     */
    @Override
    public Observable<BaseResponse<ExamEnterBean>> getExamEnter(int recordId) {
        return RetrofitClient.getInstance().getQuestionApi().getExamEnter(recordId);
    }

    @Override
    public Observable<BaseResponse<Integer>> getTestEnter(String recordId) {
        return RetrofitClient.getInstance().getQuestionApi().getTestEnter(recordId);
    }


}
