/*
 * Requests a value typed as Long from SystemTimeModel and delivers it to the attached view. The
 * request is skipped when no view is attached. Otherwise it runs through the RxScheduler
 * transformer and the view's bindAutoDispose, shows loading on subscribe and hides it on
 * completion. Flag 0 delivers the value, any other flag reports the server message, and stream
 * errors go to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.common;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.common.SystemTimeContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.common.SystemTimeModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class SystemTimePresenter extends BasePresenter<SystemTimeContract.View>
        implements SystemTimeContract.Presenter{

    private final SystemTimeContract.Model model = new SystemTimeModel();

    @Override
    public void getSystemTime() {
        if (!isViewAttached()) {
            return;
        }

        model
                .getSystemTime()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Long>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Long> result) {
                        if (result.getFlag() == 0) {
                            // The boxed Long from getData is passed unchanged, so the view
                            // receives null if the response carried no data.
                            mView.onSystemTimeSuccess(result.getData());
                        } else {
                            mView.onError(result.getMessage());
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
