/*
 * Contract for starting a training. The presenter takes a case document id and a training type and
 * builds the RequestBody the model posts. The view gets the resulting training info bean on
 * success.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface TrainBeginContract {
    interface Model {
        Observable<BaseResponse<TrainInfoBean>> startTrain(RequestBody body);
    }

    interface View extends BaseView {
        void onStartTrainSuccess(TrainInfoBean body);
    }

    interface Presenter {
        void startTraining(String caseDocumentId, Integer trainType);
    }
}
