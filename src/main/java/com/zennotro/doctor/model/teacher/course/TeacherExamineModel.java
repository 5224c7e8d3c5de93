/*
 * Supplies the teacher examine screen's data by handing the id straight to the teacher API's
 * getExamineList call and returning its Observable unchanged, with no local state.
 */
package com.zennotro.doctor.model.teacher.course;

import com.zennotro.doctor.contract.teacher.course.TeacherExamineContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TeacherExamineModel implements TeacherExamineContract.Model {

    @Override
    public Observable<BaseResponse<String>> getExamine(String id) {
        return RetrofitClient.getInstance().getTeacherApi()
                .getExamineList(id);
    }
}
