/*
 * Reports a learning event to the server through the model, but only when a view is attached and a
 * non-empty token is stored under "token". A successful response triggers no view callback; only a
 * non-zero flag reaches the view, through onError. Loading is shown on subscribe and hidden on
 * completion, and thrown errors go to dealErrorResponse.
 */
package com.unity3d.player.presenter;

import com.unity3d.player.contract.U3dLearnContract;
import com.unity3d.player.model.U3dLearnModel;
import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class U3dLearnPresenter extends BasePresenter<U3dLearnContract.View> implements U3dLearnContract.Presenter {

    private final U3dLearnContract.Model model;

    public U3dLearnPresenter() {
        model = new U3dLearnModel();
    }


    @Override
    public void learnReport(boolean anatomyLearn) {
        if (!isViewAttached()) {
            return;
        }
        // The stored value is cast to String, so a value of any other type under this key would
        // throw ClassCastException.
        String token = (String) HawkUtil.get("token");
        // Without a token the report is skipped silently: no request, no loading indicator and no
        // error callback.
        if (ZMStringUtil.isEmpty(token)) {
            return;
        }
        // anatomyLearn is passed unchanged to the model, which builds the actual request from it.
        model.learnReport(anatomyLearn)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        // The returned Integer data is ignored; flag 0 needs no view update.
                        if (response.getFlag() != 0) {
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
