/*
 * Declares the roles for fetching the system time, which the model delivers as a Long inside a
 * BaseResponse. The presenter call takes no arguments and returns nothing, and the View receives
 * the time as a boxed Long through onSystemTimeSuccess.
 */
package com.zennotro.doctor.contract.common;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface SystemTimeContract {
    interface Model {
        /**
         * 获取系统时间
         */
        Observable<BaseResponse<Long>> getSystemTime();

    }

    interface View extends BaseView {
        void onSystemTimeSuccess(Long time);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getSystemTime();
    }

}
