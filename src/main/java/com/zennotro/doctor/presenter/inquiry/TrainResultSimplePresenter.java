/*
 * Fetches two kinds of sample lists for a training, both as lists of TrainCaseWritingSampleBean,
 * through the model built in the constructor. Each method first checks that a view is attached and
 * composes the model call through RxScheduler. It then binds the call to the view, shows loading
 * on subscribe and hides it on completion. The two requests share no state and report through
 * separate view callbacks, so either can be called alone or both in turn.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainResultSimpleContract;
import com.zennotro.doctor.entity.inquiry.TrainCaseWritingSampleBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.inquiry.TrainResultSimpleModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 考试结果
 */
public class TrainResultSimplePresenter extends BasePresenter<TrainResultSimpleContract.View> implements TrainResultSimpleContract.Presenter {

    /**
     * Owned by this presenter and shared by both request methods.
     */
    private final TrainResultSimpleContract.Model model;

    public TrainResultSimplePresenter(){
        model = new TrainResultSimpleModel();
    }

    @Override
    public void getCaseWritingSample(String trainId) {
        if (!isViewAttached()){
            return;
        }

        model.getCaseWritingSample(trainId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<TrainCaseWritingSampleBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<TrainCaseWritingSampleBean>> response) {
                        // Flag 0 passes the data to the view; any other flag passes the server
                        // message to onError.
                        if (response.getFlag() == 0) {
                            mView.onCaseWritingSampleSuccess(response.getData());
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
    public void getTrainSkillSample2(String trainId, Integer type) {
        if (!isViewAttached()){
            return;
        }

        // The type argument is sent with the request and also captured by the observer below, so
        // it is still available when the reply arrives.
        model.getTrainSkillSample2(trainId,type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<TrainCaseWritingSampleBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<TrainCaseWritingSampleBean>> response) {
                        if (response.getFlag() == 0) {
                            // Handing type back lets the view tell apart results from calls made
                            // with different types, for example 1 and 2, even though both use the
                            // same list type.
                            mView.onTrainSkillSample2Success(response.getData(),type);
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
