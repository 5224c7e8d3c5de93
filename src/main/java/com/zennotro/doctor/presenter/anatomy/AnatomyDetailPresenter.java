/*
 * Loads one anatomy detail record by id. When the response flag is 0 it hands the
 * AnatomyDetailBean to the view; otherwise it sends the server message to onError. The request is
 * skipped when no view is attached. Loading shown at subscription is hidden on both the completion
 * and error paths.
 */
package com.zennotro.doctor.presenter.anatomy;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.anatomy.AnatomyDetailContract;
import com.zennotro.doctor.entity.anatomy.AnatomyDetailBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.anatomy.AnatomyDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AnatomyDetailPresenter extends BasePresenter<AnatomyDetailContract.View> implements AnatomyDetailContract.Presenter {

    /**
     * Concrete AnatomyDetailModel created in the constructor and kept for the presenter's
     * lifetime.
     */
    private final AnatomyDetailContract.Model _model;

    public AnatomyDetailPresenter() {
        super();
        _model = new AnatomyDetailModel();
    }

    @Override
    public void getAnatomyDetail(String id) {
        if (!isViewAttached()) {
            return;
        }
        _model.getAnatomyDetail(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AnatomyDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AnatomyDetailBean> response) {
                        if (response.getFlag() == 0) {
                            // The detail object is forwarded as is, with no check in this method.
                            mView.onAnatomyDetailSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs before dealErrorResponse because onComplete is not called once the
                        // stream has failed.
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
