/*
 * Contract for per-training count statistics and deleting a training record. getTrainCountRecord
 * maps to the model's getTrainStatistic with the same id and type. delete passes its id to the
 * model as trainId, and onDeleteSuccess returns nothing.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.TrainCountStatisticsBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface TrainCountRecordContract {
    interface Model {
        Observable<BaseResponse<List<TrainCountStatisticsBean>>> getTrainStatistic(String id, Integer trainType);
        Observable<BaseResponse<String>> delete(String trainId);
    }

    interface View extends BaseView {
        void onTrainCountRecordSuccess(List<TrainCountStatisticsBean> trainTotalBeanList);
        void onDeleteSuccess();
    }

    interface Presenter {
        void getTrainCountRecord(String id, Integer trainType);
        void delete(String id);
    }
}
