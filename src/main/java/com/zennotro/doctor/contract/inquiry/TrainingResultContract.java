/*
 * Contract for loading the result of a training by id. The model returns a wrapped result bean,
 * and the view receives the bean itself on success.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface TrainingResultContract {
    interface Model {
        Observable<BaseResponse<TrainResultBean>> getTrainResult(String id);
    }

    interface View extends BaseView {
        void onTrainResultSuccess(TrainResultBean trainResultBean);
    }

    interface Presenter {
        void getTrainResult(String id);
    }
}
