/*
 * Asks CompleteInfoModel whether the user's information is complete and passes the result to the
 * view. checkCompleteInfo returns early without a view and shows loading on subscribe. Flag 0
 * sends the response data string to onCheckCompleteInfoSuccess, and other flags send the message
 * to onError. Thrown errors go to dealErrorResponse, and loading is hidden on completion.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.CompleteInfoContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.user.CompleteInfoModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class InfoCompletePresenter extends BasePresenter<CompleteInfoContract.View> implements CompleteInfoContract.Presenter {

    private final CompleteInfoContract.Model model = new CompleteInfoModel();

    @Override
    public void checkCompleteInfo() {
        // Without an attached view no request is made and no callback can reach mView.
        if (!isViewAttached()) return;
        model.checkCompleteInfo()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        // The data string is forwarded as returned. This presenter neither reads
                        // nor checks it.
                        if (baseResponse.getFlag() == 0)
                            mView.onCheckCompleteInfoSuccess(baseResponse.getData());
                        else mView.onError(baseResponse.getMessage());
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
