/*
 * Loads study certificate progress and the user's certificate record through two independent
 * requests to the same model. Each method checks that the view is attached, schedules its
 * Observable and scopes it with bindAutoDispose. It then reports flag 0 data to its own success
 * callback, or the response message to onError.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.StudyCertContract;
import com.zennotro.doctor.entity.mine.StudyCertProgressBean;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.mine.StudyCertModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * @Package com.zennotro.doctor.presenter.mine
 * @Description: 我的 - 学习证书
 */
public class StudyCertPresenter extends BasePresenter<StudyCertContract.View> implements StudyCertContract.Presenter {

    /**
     * Shared by both requests. The presenter keeps no result state, so each response goes straight
     * to the view.
     */
    private final StudyCertContract.Model model = new StudyCertModel();

    @Override
    public void getStudyCertProgress() {
        if (!isViewAttached()) return;
        // The progress and certificate requests don't depend on each other, so callers may issue
        // them in either order.
        model.getStudyCertProgress()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<StudyCertProgressBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request shows and hides loading on its own. If both run at once,
                        // the first to complete calls hideLoading while the other is still
                        // pending.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<StudyCertProgressBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // Flag 0 passes the StudyCertProgressBean to
                            // onStudyCertProgressSuccess.
                            mView.onStudyCertProgressSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
    public void getUserCert() {
        if (!isViewAttached()) return;
        // The same model request and UserCertBean callback are used by
        // StudyCertCheckStandardPresenter.checkCertStandard.
        model.getUserCert()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<UserCertBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<UserCertBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onUserCertSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
