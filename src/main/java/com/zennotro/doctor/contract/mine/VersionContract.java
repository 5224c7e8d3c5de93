/*
 * Checks for an app version update. The Presenter's getVersion takes no arguments, while the Model
 * needs five ints: business, version, channel, bundle and fresh. The Presenter must therefore
 * supply all five, and onVersionSuccess takes the resulting VersionBean.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 版本更新相关接口
 */
public interface VersionContract {
    interface Model {

        Observable<BaseResponse<VersionBean>> getVersion(int business,
                                                         int version,
                                                         int channel,
                                                         int bundle,
                                                         int fresh);

    }

    interface Presenter {

        void getVersion();

    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        void onVersionSuccess(VersionBean success);

    }
}
