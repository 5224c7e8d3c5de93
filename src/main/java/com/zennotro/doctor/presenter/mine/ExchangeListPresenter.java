/*
 * Fetches the list of exchange codes from ExchangeListModel and reports it to the attached view,
 * with loading shown on subscribe and hidden on completion.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.ExchangeListContract;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.mine.ExchangeListModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ExchangeListPresenter extends BasePresenter<ExchangeListContract.View> implements ExchangeListContract.Presenter {

    private final ExchangeListContract.Model model = new ExchangeListModel();

    @Override
    public void getExchangeList() {
        // Returning early when no view is attached means no request is sent, since the callbacks
        // all use mView.
        if(!isViewAttached()) return;
        model.getExchangeList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<ExchangeCodeBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<ExchangeCodeBean>> response) {
                        // A zero flag hands getData() to onExchangeListSuccess without inspecting
                        // it. For example, flag 1 routes getMessage() to onError instead, and
                        // onComplete hides loading in both cases.
                        if (response.getFlag() == 0)
                            mView.onExchangeListSuccess(response.getData());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Thrown errors, as distinct from a non-zero flag, are handled only by
                        // dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
