/*
 * Loads one exchange code record by id from ExchangeDetailModel and passes it to the attached
 * view. It follows the common presenter sequence of attach check, RxScheduler.Obs_io_main
 * transform, bindAutoDispose conversion and a loading-aware observer.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.ExchangeDetailContract;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.mine.ExchangeDetailModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ExchangeDetailPresenter extends BasePresenter<ExchangeDetailContract.View> implements ExchangeDetailContract.Presenter {

    private final ExchangeDetailContract.Model model = new ExchangeDetailModel();

    @Override
    public void getExchangeDetail(Integer id) {
        if(!isViewAttached()) return;
        model.getExchangeDetail(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ExchangeCodeBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<ExchangeCodeBean> response) {
                        // Flag 0 passes the ExchangeCodeBean to onExchangeDetailSuccess; any other
                        // flag shows the server message via onError, and onComplete still hides
                        // loading.
                        if (response.getFlag() == 0)
                            mView.onExchangeDetailSuccess(response.getData());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors go to dealErrorResponse without a hideLoading call here.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
