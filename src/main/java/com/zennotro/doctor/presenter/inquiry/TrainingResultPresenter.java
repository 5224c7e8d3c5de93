/*
 * Fetches the result of one training by its id and passes it to the view. With a view attached,
 * the model's request is scheduled with RxScheduler.Obs_io_main(), bound through bindAutoDispose()
 * and subscribed, with loading shown until the stream completes.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainingResultContract;
import com.zennotro.doctor.entity.inquiry.TrainResultBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.inquiry.TrainingResultModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class TrainingResultPresenter extends BasePresenter<TrainingResultContract.View> implements TrainingResultContract.Presenter {

    /**
     * Created once in the constructor as a TrainingResultModel and used for every result request.
     */
    private final TrainingResultContract.Model model;

    public TrainingResultPresenter() {
        this.model = new TrainingResultModel();
    }

    @Override
    public void getTrainResult(String trainId) {
        if (!isViewAttached()) {
            return;
        }

        model.getTrainResult(trainId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<TrainResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<TrainResultBean> response) {
                        // Flag 0 hands the TrainResultBean to onTrainResultSuccess; any other flag
                        // shows the server's message. A thrown error goes to dealErrorResponse
                        // instead.
                        if (response.getFlag() == 0) {
                            mView.onTrainResultSuccess(response.getData());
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
