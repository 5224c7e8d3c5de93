/*
 * Supplies the classroom list request for MineClassroomListContract. It delegates to the course
 * API of the shared Retrofit client and passes pn and ps through unchanged. The returned
 * Observable is not subscribed here, so whoever subscribes to it triggers the request.
 */
package com.zennotro.doctor.model.classroom;

import com.zennotro.doctor.contract.classroom.MineClassroomListContract;
import com.zennotro.doctor.entity.classroom.ClassroomBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class ClassroomListModel implements MineClassroomListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<ClassroomBean>>> getClassroomList(Integer pn, Integer ps) {
        return RetrofitClient.getInstance().getCourseApi().getClassroomList(pn, ps);
    }
}
