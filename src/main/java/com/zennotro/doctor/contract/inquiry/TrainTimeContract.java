/*
 * Contract for marking the start and end of timing for an id. The view interface declares no
 * callbacks, so results of these calls are not reported through it.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface TrainTimeContract {
    interface Model {
        Observable<BaseResponse<String>> start(String id);
        Observable<BaseResponse<String>> end(String id);
    }

    interface View extends BaseView {

    }

    interface Presenter {
        void start(String id);
        void end(String id);
    }
}
