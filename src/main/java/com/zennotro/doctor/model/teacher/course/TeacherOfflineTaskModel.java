/*
 * Loads a course's offline tasks by calling the teacher API's offline class list endpoint with the
 * course id; the Observable comes back unchanged.
 */
package com.zennotro.doctor.model.teacher.course;

import com.zennotro.doctor.contract.teacher.course.TeacherOfflineTaskContract;
import com.zennotro.doctor.entity.teacher.TeacherOfflineClassroomBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class TeacherOfflineTaskModel implements TeacherOfflineTaskContract.Model {

    @Override
    public Observable<BaseResponse<List<TeacherOfflineClassroomBean>>> getOfflineTaskList(String courseId) {
        // Task and class naming differ here: the result items are offline classroom beans.
        return RetrofitClient.getInstance().getTeacherApi()
                .getOfflineClassList(courseId);
    }
}
