/*
 * Declares the roles for resetting a password with a verification code and a new password. The
 * presenter must pack both into a RequestBody for the model, and success returns a LoginBean to
 * the view.
 */
package com.zennotro.doctor.login.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface UpdatePwdContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onResetPwdSuccess(LoginBean response);

        void onError(String error);

    }

    interface Presenter {

        void resetPwd(String authCode, String pwd);

    }

    interface Model {
        Observable<BaseResponse<LoginBean>> resetPwd(RequestBody body);
    }
}
