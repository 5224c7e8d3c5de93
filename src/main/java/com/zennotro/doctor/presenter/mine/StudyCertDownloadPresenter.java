/*
 * Asks the model to update the certificate download status and notifies the attached view when the
 * update succeeded. It uses the usual attach check, loading indicator and flag-based error path.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.StudyCertDownloadContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.mine.StudyCertDownloadModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class StudyCertDownloadPresenter extends BasePresenter<StudyCertDownloadContract.View> implements StudyCertDownloadContract.Presenter {

    private final StudyCertDownloadContract.Model model = new StudyCertDownloadModel();

    @Override
    public void updateCertDownloadStatus() {
        if (!isViewAttached()) return;
        model.updateCertDownloadStatus()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading shown here is cleared in onComplete, which follows onNext
                        // for a normal response.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // The String payload of a flag-0 response is ignored; the view only
                            // learns that the update succeeded.
                            mView.onUpdateCertDownloadStatusSuccess();
                        } else {
                            // Any non-zero flag reports the response message instead, so the
                            // success callback does not fire for it.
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
