/*
 * Contract for a filtered, paged list of training records and for record deletion. One model list
 * call feeds two view callbacks, one for training records and one for growth records, so the
 * implementation chooses which to call.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.TrainRecordBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface TrainingRecordContract {
    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<TrainRecordBean>>> getTrainRecordList(Integer page, Integer limit, String startTime, String endTime, String key, String name, String item, Integer id);
        Observable<BaseResponse<String>> delete(String id, int trainId);
    }

    interface View extends BaseView {
        void onTrainingRecordListSuccess(List<TrainRecordBean> records);
        void onGrowRecordListSuccess(List<TrainRecordBean> records);
        void onDeleteSuccess(TrainRecordBean bean);
    }

    interface Presenter {
        /**
         * Takes no limit, so the model's limit argument is supplied by the implementation.
         */
        void getTrainRecordList(Integer page, String startTime, String endTime, String key, String name, String item, Integer id);
        void delete(TrainRecordBean bean, int trainId);
    }
}
