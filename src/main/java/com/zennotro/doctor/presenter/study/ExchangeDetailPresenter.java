/*
 * Requests one exchange record by id through ExchangeDetailModel and delivers it to the attached
 * view. The model's observable goes through RxScheduler.Obs_io_main and the view's
 * bindAutoDispose. The observer shows loading on subscribe, sends flag-0 data to
 * onExchangeDetailSuccess and any other flag's message to onError, and calls hideLoading in
 * onComplete.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.ExchangeDetailContract;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.mine.ExchangeDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ExchangeDetailPresenter extends BasePresenter<ExchangeDetailContract.View>
        implements ExchangeDetailContract.Presenter {

    /**
     * Sole source of exchange detail requests, created once per presenter.
     */
    private final ExchangeDetailContract.Model model = new ExchangeDetailModel();

    @Override
    public void getExchangeDetail(Integer exchangeId) {
        // No request is started without an attached view.
        if (!isViewAttached()) {
            return;
        }
        model.getExchangeDetail(exchangeId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ExchangeCodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ExchangeCodeBean> response) {
                        // Flag 0 passes the ExchangeCodeBean to the view; any other value passes
                        // only the message.
                        if (response.getFlag()==0){
                            mView.onExchangeDetailSuccess(response.getData());
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go straight to dealErrorResponse, and this observer makes no
                        // view call here.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
