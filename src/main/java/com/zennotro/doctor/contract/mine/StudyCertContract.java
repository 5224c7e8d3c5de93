/*
 * Loads a UserCertBean and a StudyCertProgressBean through two argument-free requests, each with
 * its own View success callback. onUserCertSuccess has the same signature as in
 * StudyCertCheckStandardContract, so a screen implementing both views needs only one such method.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.mine.StudyCertProgressBean;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 继教码证书相关接口
 */
public interface StudyCertContract {
    interface Model {
        /**
         * 得到证书
         */
        Observable<BaseResponse<UserCertBean>> getUserCert();

        /**
         * 获取继教码进度
         */
        Observable<BaseResponse<StudyCertProgressBean>> getStudyCertProgress();
    }

    interface Presenter {
        /**
         * 得到证书
         */
        void getUserCert();

        /**
         * 获取继教码进度
         */
        void getStudyCertProgress();
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 得到证书【成功】
         */
        void onUserCertSuccess(UserCertBean success);

        /**
         * 获取继教码进度【成功】
         */
        void onStudyCertProgressSuccess(StudyCertProgressBean success);

    }
}
