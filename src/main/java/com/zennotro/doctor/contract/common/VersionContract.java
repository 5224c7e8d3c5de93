/*
 * Defines the MVP contract for fetching a VersionBean through an RxJava Observable of BaseResponse
 * and handing it to the View.
 */
package com.zennotro.doctor.contract.common;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface VersionContract {
    interface Model {
        Observable<BaseResponse<VersionBean>> getVersion(int type, int clientType, int versionCode, int platform, int channel);
    }

    interface View extends BaseView {
        void onVersionSuccess(VersionBean bean);

        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();
    }

    interface Presenter {
        /**
         * Takes no arguments, so the presenter must supply the type, client type, version code,
         * platform and channel that the Model requires.
         */
        void getVersion();
    }
}
