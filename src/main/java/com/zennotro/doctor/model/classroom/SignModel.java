/*
 * Handles classroom sign-in through RetrofitClient's course API. studentSign posts a caller-built
 * request body, and getSignStatus reads the sign state for a classroom id. Neither call depends on
 * the other here, and both return the Observable without subscribing.
 */
package com.zennotro.doctor.model.classroom;

import com.zennotro.doctor.contract.classroom.SignContract;
import com.zennotro.doctor.entity.classroom.SignStatusBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class SignModel implements SignContract.Model{

    @Override
    public Observable<BaseResponse<Integer>> studentSign(RequestBody requestBody) {
        return RetrofitClient.getInstance().getCourseApi().studentSign(requestBody);
    }

    @Override
    public Observable<BaseResponse<SignStatusBean>> getSignStatus(Integer classroomId) {
        return RetrofitClient.getInstance().getCourseApi().getSignStatus(classroomId);
    }
}
