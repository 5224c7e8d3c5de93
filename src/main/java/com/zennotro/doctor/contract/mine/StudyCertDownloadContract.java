/*
 * Sends an update of the certificate download status through a request that takes no arguments.
 * The Model's BaseResponse carries a String, but onUpdateCertDownloadStatusSuccess takes no
 * parameters, so that String is not handed to the View.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 继教码证书下载相关接口
 */
public interface StudyCertDownloadContract {
    interface Model {
        /**
         * 更新证书下载状态
         */
        Observable<BaseResponse<String>> updateCertDownloadStatus();
    }

    interface Presenter {
        /**
         * 更新证书下载状态
         */
        void updateCertDownloadStatus();
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 更新证书下载状态【成功】
         */
        void onUpdateCertDownloadStatusSuccess();
    }
}
