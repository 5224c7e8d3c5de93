/*
 * Fetches the standard a certificate is checked against. The Presenter method is named
 * checkCertStandard, but the only Model call is getUserCert, which returns a UserCertBean. The
 * View callback onUserCertSuccess has the same name and type as in StudyCertContract.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 获取继教码证书校验标准
 */
public interface StudyCertCheckStandardContract {
    interface Model {
        /**
         * 获取继教码证书校验标准
         */
        Observable<BaseResponse<UserCertBean>> getUserCert();
    }

    interface Presenter {
        /**
         * 获取继教码证书校验标准
         */
        void checkCertStandard();
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 获取继教码证书校验标准 [成功]
         */
        void onUserCertSuccess(UserCertBean success);

    }
}
