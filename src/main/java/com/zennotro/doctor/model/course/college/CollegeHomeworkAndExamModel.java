/*
 * Combines homework and exam lists from the course API with exam and test entry from the question
 * API. Despite its name, getCourseTestList returns homework catalog entries from getHomeworkList,
 * and the exams come from the V3 exam list.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.CollegeHomeworkAndExamContract;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.question.ExamEnterBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class CollegeHomeworkAndExamModel implements CollegeHomeworkAndExamContract.Model {
    /**
     * Returns HomeworkCatalogBean items, so callers of this contract get homework rather than
     * ExamBean tests.
     */
    @Override
    public Observable<BaseResponse<List<HomeworkCatalogBean>>> getCourseTestList(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getHomeworkList(courseId);
    }

    @Override
    public Observable<BaseResponse<List<ExamBean>>> getCourseExamList(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseExamListV3(courseId);

    }

    /**
     * Uses the same entry calls as CollegeCourseExamModel: an int recordId for exams and a String
     * for tests.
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
