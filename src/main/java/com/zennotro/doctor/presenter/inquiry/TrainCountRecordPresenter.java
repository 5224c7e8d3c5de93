/*
 * Loads the count statistics recorded for one training session and deletes a session, both keyed
 * by practiceId. getTrainCountRecord also passes a practiceMode to the model's getTrainStatistic
 * and hands the returned list to the view unchanged, while delete reports only that it succeeded.
 * Both skip when no view is attached, subscribe through RxScheduler and the view's auto-dispose
 * binding, show loading on subscribe, treat flag 0 as success, send other flags' messages to
 * onError, and hide loading on completion.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainCountRecordContract;
import com.zennotro.doctor.entity.inquiry.TrainCountStatisticsBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.inquiry.TrainCountRecordModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class TrainCountRecordPresenter extends BasePresenter<TrainCountRecordContract.View>
        implements TrainCountRecordContract.Presenter {

    private final TrainCountRecordContract.Model model = new TrainCountRecordModel();

    @Override
    public void getTrainCountRecord(String practiceId, Integer practiceMode) {
        if (!isViewAttached()) {
            return;
        }
        // practiceMode is forwarded without any check, so null or any Integer reaches
        // getTrainStatistic as given.
        model.getTrainStatistic(practiceId, practiceMode).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).
                subscribe(new Observer<BaseResponse<List<TrainCountStatisticsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<TrainCountStatisticsBean>> response) {
                        if (response.getFlag() == 0) {
                            List<TrainCountStatisticsBean> data = response.getData();
                            // The whole List arrives in one response with no paging and is passed
                            // on in the order the server returned it.
                            mView.onTrainCountRecordSuccess(data);
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void delete(String practiceId) {
        if (!isViewAttached()) {
            return;
        }
        model.delete(practiceId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // The String payload is ignored; the view only learns that the
                            // deletion was accepted and gets no id or updated list back.
                            mView.onDeleteSuccess();
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
