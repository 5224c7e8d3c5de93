/*
 * Loads the list of exchange records through ExchangeListModel and gives it to the attached view.
 * The request is built only when a view is attached, then routed through RxScheduler.Obs_io_main
 * and bindAutoDispose. The observer shows loading on subscribe and forwards flag-0 data to
 * onExchangeListSuccess or the message to onError. It calls hideLoading in onComplete.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.ExchangeListContract;
import com.zennotro.doctor.entity.mine.ExchangeCodeBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.mine.ExchangeListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ExchangeListPresenter extends BasePresenter<ExchangeListContract.View>
        implements ExchangeListContract.Presenter {

    /**
     * Single model instance behind every list request of this presenter.
     */
    private final ExchangeListContract.Model model = new ExchangeListModel();

    @Override
    public void getExchangeList() {
        // Returning here skips the request entirely when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        model.getExchangeList().compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<ExchangeCodeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<ExchangeCodeBean>> response) {
                        // Flag 0 sends the full list to the view; any other flag sends only the
                        // response message.
                        if (response.getFlag()==0){
                            mView.onExchangeListSuccess(response.getData());
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is passed only to dealErrorResponse, with no direct call on
                        // the view.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
