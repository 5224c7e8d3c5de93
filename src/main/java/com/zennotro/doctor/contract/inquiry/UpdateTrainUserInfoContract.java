/*
 * Contract for updating training user info. The presenter takes a map of fields, the
 * implementation turns it into the RequestBody the model sends, and the view gets a no-data
 * success callback.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public interface UpdateTrainUserInfoContract {
    interface Model {
        Observable<BaseResponse<String>> updateUserInfo(RequestBody body);
    }

    interface View extends BaseView {
        void onUpdateUserInfoSuccess();
    }

    interface Presenter {
        void updateUserInfo(HashMap<String, Object> requestBody);
    }
}
