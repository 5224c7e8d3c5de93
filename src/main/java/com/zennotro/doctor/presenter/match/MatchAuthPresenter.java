/*
 * Asks the model for a match's details and for the user's access to it, and reports each result to
 * the attached view. Both methods follow the same shape. They return early when no view is
 * attached, then run the model's Observable through RxScheduler.Obs_io_main and the view's
 * bindAutoDispose converter. They show loading on subscribe, route the response by its flag, and
 * hide loading on completion. Failures of the request itself go to the inherited dealErrorResponse
 * instead of the view's own callbacks.
 */
package com.zennotro.doctor.presenter.match;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.match.MatchAuthContract;
import com.zennotro.doctor.entity.match.MatchDetailBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.match.MatchAuthModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class MatchAuthPresenter extends BasePresenter<MatchAuthContract.View> implements MatchAuthContract.Presenter {

    /**
     * The model is created once per presenter and never replaced, so both requests here go to the
     * same MatchAuthModel instance.
     */
    private final MatchAuthContract.Model mModel = new MatchAuthModel();

    @Override
    public void getMatchDetail(String megagameId) {
        // Without an attached view the method returns before any request is made, because every
        // callback below dereferences mView.
        if (!isViewAttached()) return;

        mModel.getMatchDetail(megagameId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<MatchDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<MatchDetailBean> value) {
                        // A flag of 0 delivers the payload to the success callback; any other flag
                        // sends the server message to onError instead.
                        if (value.getFlag() == 0) {
                            mView.onMatchDetailSuccess(value.getData());
                        } else {
                            mView.onError(value.getMessage());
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
    public void checkMatchAuth(String megagameId) {
        if (!isViewAttached()) return;

        mModel.checkMatchAuth(megagameId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> value) {
                        if (value.getFlag() == 0) {
                            mView.onMatchAuthSuccess(value.getData());
                        } else if (value.getFlag() == 100102) {
                            mView.onMatchNoAuthSuccess(value.getMessage());
                        } else {
                            mView.onError(value.getMessage());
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
