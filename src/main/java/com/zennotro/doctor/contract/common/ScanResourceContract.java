/*
 * Declares the roles for turning a scanned parameter string into a ScanResultBean, either as the
 * resource itself or as its path. Both model calls take one string and yield the same bean type.
 * Only the path request carries an extra token, and it does so on the presenter and View sides
 * only.
 */
package com.zennotro.doctor.contract.common;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.ScanResultBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 扫码获取资源
 */
public interface ScanResourceContract {
    interface Model {

        /**
         * 扫码获取资源
         */
        Observable<BaseResponse<ScanResultBean>> getResource(String param);


        /**
         * 扫码获取资源路径
         */
        Observable<BaseResponse<ScanResultBean>> getResourcePath(String param);
    }

    interface View extends BaseView {
        /**
         * 扫码获取资源
         */
        void onScanResourceSuccess(ScanResultBean scanResultBean);

        /**
         * 扫码获取资源路径
         */
        void onResourcePathSuccess(ScanResultBean scanResultBean, String token);

        void showLoading();

        void hideLoading();

        void onError(String error);

    }

    interface Presenter {

        void getResource(String param);


        void getResourcePath(String param, String token);
    }
}
