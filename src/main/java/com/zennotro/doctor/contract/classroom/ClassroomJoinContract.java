/*
 * Declares the MVP roles for joining a classroom by its class code. The model looks up the
 * classroom's info and submits the join request, and the view gets either a ClassroomInfoBean or
 * the join result as a String.
 */
package com.zennotro.doctor.contract.classroom;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.classroom.ClassroomInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 加入课堂契约接口
 */
public interface ClassroomJoinContract {

    // Model 层接口
    interface Model {
        Observable<BaseResponse<ClassroomInfoBean>> getClassroomInfo(String classCode);
        Observable<BaseResponse<String>> joinClassroom(String classCode);
    }

    // View 层接口
    interface View extends BaseView {
        void onClassroomInfoSuccess(ClassroomInfoBean data);
        void onJoinClassroomSuccess(String message);
    }

    // Presenter 层接口
    interface Presenter {
        void getClassroomInfo(String classCode);
        void joinClassroom(String classCode);
    }
}
