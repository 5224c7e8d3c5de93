/*
 * Serves a course's homework and exam lists by forwarding the same id to two separate teacher API
 * calls; the two methods share no state and can be called in any order.
 */
package com.zennotro.doctor.model.teacher.course;

import com.zennotro.doctor.contract.teacher.course.TeacherHomeworkAndExamContract;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.teacher.TeacherExamBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class TeacherHomeworkAndExamModel implements TeacherHomeworkAndExamContract.Model {
    @Override
    public Observable<BaseResponse<List<HomeworkCatalogBean>>> getCourseTestList(String id) {
        // Named for tests but backed by getHomeworkList.
        return RetrofitClient.getInstance().getTeacherApi().getHomeworkList(id);
    }

    @Override
    public Observable<BaseResponse<List<TeacherExamBean>>> getCourseExamList(String id) {
        return RetrofitClient.getInstance().getTeacherApi().getExamList(id);
    }
}
