/*
 * Provides the model side of the teacher intro contract, declaring one course-id lookup that
 * yields a response holding a list of strings.
 */
package com.zennotro.doctor.model.teacher.course;

import com.zennotro.doctor.contract.teacher.course.TeacherIntroContract;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class TeacherIntroModel implements TeacherIntroContract.Model {


    @Override
    public Observable<BaseResponse<List<String>>> getTeacherList(String courseId) {
        return null;
    }
}
