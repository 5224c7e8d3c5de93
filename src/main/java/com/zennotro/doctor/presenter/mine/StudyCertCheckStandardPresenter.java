/*
 * Fetches the user's certificate record for the certificate-standard check and passes it to the
 * attached view. Loading is shown for the duration of the request, and non-zero flags become error
 * messages.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.StudyCertCheckStandardContract;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.mine.StudyCertCheckStandardModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class StudyCertCheckStandardPresenter extends BasePresenter<StudyCertCheckStandardContract.View> implements StudyCertCheckStandardContract.Presenter {

    private final StudyCertCheckStandardContract.Model model = new StudyCertCheckStandardModel();

    @Override
    public void checkCertStandard() {
        if (!isViewAttached()) return;
        // The model call is getUserCert. No standard is evaluated in this presenter; it only
        // forwards the UserCertBean.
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
                            // Flag 0 gives the view the UserCertBean; other flags send the
                            // response message to onError.
                            mView.onUserCertSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that produce no response go to the inherited dealErrorResponse,
                        // and hideLoading is only reached through onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
