/*
 * Supports joining a classroom by key through RetrofitClient's course API. getClassroomInfo looks
 * up the classroom for a key, and joinClassroom submits a key to join it. Nothing here requires
 * the lookup before the join, and both calls return the Observable unchanged.
 */
package com.zennotro.doctor.model.classroom;

import com.zennotro.doctor.contract.classroom.ClassroomJoinContract;
import com.zennotro.doctor.entity.classroom.ClassroomInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class ClassroomJoinModel implements ClassroomJoinContract.Model{

    @Override
    public Observable<BaseResponse<ClassroomInfoBean>> getClassroomInfo(String key) {
        return RetrofitClient.getInstance().getCourseApi().getClassroomInfo(key);
    }

    @Override
    public Observable<BaseResponse<String>> joinClassroom(String key) {
        return RetrofitClient.getInstance().getCourseApi().joinClassroom(key);
    }
}
