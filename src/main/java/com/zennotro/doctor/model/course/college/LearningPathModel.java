/*
 * Supplies a learning path view with four course API lists keyed by courseId: path data, homework,
 * exams and path reports. Each call is independent and keeps no state, and the homework and exam
 * calls match those in CollegeHomeworkAndExamModel.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.LearningPathContract;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.learn.LearnPathReportBean;
import com.zennotro.doctor.entity.learn.LearningPathDataBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class LearningPathModel implements LearningPathContract.Model {

    @Override
    public Observable<BaseResponse<List<LearningPathDataBean>>> getLearningPathData(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getLearningPathDataList(courseId);
    }

    /**
     * Named for tests, but it fetches homework via getHomeworkList and returns HomeworkCatalogBean
     * items.
     */
    @Override
    public Observable<BaseResponse<List<HomeworkCatalogBean>>> getCourseTestList(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getHomeworkList(courseId);
    }


    /**
     * Uses the V3 exam list, as CollegeHomeworkAndExamModel does, rather than the
     * getCourseExamList call of CollegeCourseExamModel.
     */
    @Override
    public Observable<BaseResponse<List<ExamBean>>> getCourseExamList(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getCourseExamListV3(courseId);

    }

    @Override
    public Observable<BaseResponse<List<LearnPathReportBean>>> getLearningPathReportList(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getLearningPathReportList(courseId);
    }

}
