/*
 * Declares the roles for one-key login. The presenter receives only an access token, while the
 * model expects an OkHttp RequestBody, so the presenter has to wrap the token into a body; a
 * successful call hands the view a LoginBean.
 */
package com.zennotro.doctor.login.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginBean;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface OneKeyLoginContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onLoginSuccess(LoginBean response);

        void onError(String error);

    }

    interface Presenter {
        /**
         * 一键登录
         * @param accessToken
         */
        void oneKeyLogin(String accessToken);

    }

    interface Model {
        Observable<BaseResponse<LoginBean>> oneKeyLogin(RequestBody body);
    }
}
