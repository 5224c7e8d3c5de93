/*
 * Contract for the history-taking case list: paged case loading, collecting and uncollecting a
 * case, reading training info and starting a training session. Presenter methods are void, so
 * results come back only through the view callbacks.
 */
package com.zennotro.doctor.contract.inquiry;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.inquiry.HistoryTakingBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface HistoryTakingContract {
    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<HistoryTakingBean>>> getCaseList(Integer type, Integer page, Integer pageSize);
        Observable<BaseResponse<Integer>> cancelCollect(String userId);
        Observable<BaseResponse<Integer>> collect(String userId);
        Observable<BaseResponse<TrainInfoBean>> getTrainingInfo(String id);
        Observable<BaseResponse<TrainInfoBean>> startTraining(RequestBody body);
    }

    interface View extends BaseView {
        void onCaseListSuccess(List<HistoryTakingBean> caseBankBeanList);
        void onCancelCollectSuccess(int id, Integer collectId);
        void onCollectSuccess(int id, Integer collectId);
        void onTrainingInfoSuccess(TrainInfoBean trainInfoBean);
        void onStartTrainingSuccess(TrainInfoBean trainSessionBean, boolean isNew);
    }

    interface Presenter {
        /**
         * Takes no page size, but the model call needs one, so the implementation supplies it.
         */
        void getCaseList(Integer type, Integer page);
        /**
         * The int id is not sent to the model, which takes only the string. It is handed back to
         * the view in onCancelCollectSuccess together with the collect id the model returns.
         */
        void cancelCollect(int id, String userId);
        void collect(int id, String userId);
        void getTrainingInfo(String id);
        void startTraining(String caseId);
    }
}
