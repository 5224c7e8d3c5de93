/*
 * Sends a quit-organization request through OrgQuitModel and reports the result to the view.
 * quitOrg takes no arguments. Flag 0 sends the response data string to onQuitOrgSuccess, other
 * flags send the message to onError, and thrown errors go to dealErrorResponse. Loading is shown
 * on subscribe and hidden on completion.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.OrgQuitContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.user.OrgQuitModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class OrgQuitPresenter extends BasePresenter<OrgQuitContract.View> implements OrgQuitContract.Presenter{

    private final OrgQuitContract.Model model = new OrgQuitModel();

    @Override
    public void quitOrg() {
        // Without a view attached the request is never built or subscribed.
        if (!isViewAttached()) return;
        model.quitOrg()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse.getFlag() == 0)
                            mView.onQuitOrgSuccess(baseResponse.getData());
                        else mView.onError(baseResponse.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    // Reached only after a normal finish. The error path ends in dealErrorResponse
                    // instead.
                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
