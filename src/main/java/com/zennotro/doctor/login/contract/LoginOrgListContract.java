/*
 * Declares the roles for fetching the organizations a login can use. The presenter passes a name
 * and password straight through to the model as strings, and the view receives the resulting
 * LoginOrgBean list or an error message.
 */
package com.zennotro.doctor.login.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginOrgBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface LoginOrgListContract {
    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onLoginOrgListSuccess(List<LoginOrgBean> response);

        void onError(String error);

    }

    interface Presenter {
        void getLoginOrgList(String name, String pwd);
    }

    interface Model {
        Observable<BaseResponse<List<LoginOrgBean>>> getLoginOrgList(String name, String pwd);
    }
}
