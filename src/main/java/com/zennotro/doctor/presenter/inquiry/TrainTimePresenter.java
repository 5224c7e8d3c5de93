/*
 * Tells the server that a training session has started or ended, identified by trainId. Both
 * methods use the model created in the constructor, compose the call through RxScheduler and bind
 * it to the view. They show loading when subscribed and hide it on completion. Neither forwards
 * response data: a zero flag triggers no view callback, so on success the only visible effect is
 * hideLoading, while a nonzero flag shows the server message through onError.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainTimeContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.inquiry.TrainTimeModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 问诊考试
 */
public class TrainTimePresenter extends BasePresenter<TrainTimeContract.View> implements TrainTimeContract.Presenter {
    private final TrainTimeContract.Model model;

    public TrainTimePresenter(){
        model = new TrainTimeModel();
    }

    @Override
    public void start(String trainId) {
        // No view means no request; start and end each make this check on their own.
        if (!isViewAttached()){
            return;
        }

        model.start(trainId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Only failures are reported here; the string data of a successful
                        // response is ignored.
                        if (response.getFlag() != 0) {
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
    public void end(String trainId) {
        if (!isViewAttached()){
            return;
        }

        // Nothing in this class records whether start was called or succeeded, so end does not
        // depend on it and the order of the two calls is up to the caller.
        model.end(trainId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() != 0) {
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
