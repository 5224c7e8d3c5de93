/*
 * Contract for submitting a training by id, with the presenter building the model's RequestBody.
 * Outcomes reach the view as submit success, submit failure with a message, or a separate
 * training-finished signal.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface TrainFinishContract {
    interface Model {
        Observable<BaseResponse<String>> submitTraining(RequestBody body);
    }

    interface View extends BaseView {
        void onSubmitSuccess(String message);
        void onSubmitFail(String message);
        void onTrainFinish();
    }

    interface Presenter {
        void submitTraining(String trainId);
    }
}
