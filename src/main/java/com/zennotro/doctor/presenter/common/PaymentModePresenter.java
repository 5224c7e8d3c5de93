/*
 * Loads the payment tag list and hands it to the attached view. getPaymentTag asks
 * PaymentModeModel for the tags and subscribes through RxScheduler.Obs_io_main() and the view's
 * bindAutoDispose(). The response flag then picks either the view's success callback or its error
 * message. Loading is shown on subscribe and hidden on completion.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.PaymentModeContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.common.PaymentModeModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class PaymentModePresenter extends BasePresenter<PaymentModeContract.View> implements PaymentModeContract.Presenter {

    /**
     * Each presenter instance builds its own model and holds it for its whole lifetime.
     */
    private final PaymentModeContract.Model model=new PaymentModeModel();

    @Override
    public void getPaymentTag() {
        // No request is made without an attached view, because every callback below calls mView.
        if (!isViewAttached()) {
            return;
        }
        model.getPaymentTag().compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<TagBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<TagBean>> response) {
                        // Flag 0 passes the tag list through as it is. Any other flag shows only
                        // the server message, and onComplete still follows to hide loading.
                        if (response.getFlag()==0){
                            mView.onPaymentTagSuccess(response.getData());
                        }else {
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
