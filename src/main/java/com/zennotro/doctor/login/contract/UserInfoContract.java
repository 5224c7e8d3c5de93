/*
 * Declares the roles for loading the user's complete profile. Neither presenter nor model takes
 * arguments, and the view receives a UserCompleteInfoBean or an error message.
 */
package com.zennotro.doctor.login.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;

import io.reactivex.rxjava3.core.Observable;

public interface UserInfoContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onUserCompleteInfoSuccess(UserCompleteInfoBean response);

        void onError(String error);

    }

    interface Presenter {
        void getCompleteUserInfo();
    }

    interface Model {
        Observable<BaseResponse<UserCompleteInfoBean>> getCompleteUserInfo();
    }
}
