/*
 * Fetches a page of a course's students, forwarding page number, page size, keyword, course id,
 * class id and sort key in the same order to the teacher API's getStudentList, which returns a
 * list plus total.
 */
package com.zennotro.doctor.model.teacher.course;

import com.zennotro.doctor.contract.teacher.course.TeacherStudentManageContract;
import com.zennotro.doctor.entity.teacher.TeacherStudentBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TeacherStudentManageModel implements TeacherStudentManageContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TeacherStudentBean>>> getStudentManageList(int pageNo, int pageSize, String keyword, String courseId, String classId, String sort) {
        return RetrofitClient.getInstance().getTeacherApi().getStudentList(pageNo, pageSize, keyword, courseId, classId, sort);
    }
}
