/*
 * Declares the MVP roles for classroom sign-in: the model reads the sign status for a class id and
 * posts a student's sign-in as a RequestBody that returns an Integer.
 */
package com.zennotro.doctor.contract.classroom;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.classroom.SignStatusBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 签到契约接口
 */
public interface SignContract {

    // Model 层接口
    interface Model {
        Observable<BaseResponse<SignStatusBean>> getSignStatus(Integer classId);
        Observable<BaseResponse<Integer>> studentSign(RequestBody body);
    }

    // View 层接口
    interface View extends BaseView {
        void onSignStatusSuccess(SignStatusBean data);
        void onStudentSignSuccess(Integer data);
    }

    // Presenter 层接口
    interface Presenter {
        void getSignStatus(Integer classId);
        /**
         * Receives latitude and longitude as strings plus a sign code, while the model call takes
         * them only inside a RequestBody.
         */
        void studentSign(Integer classId, String latitude, String longitude, String signCode);
    }
}
