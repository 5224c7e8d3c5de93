/*
 * Uploads a device token and tells the view whether it was saved. saveDeviceToken puts the token
 * and a fixed platform value into a map. HttpUtils.createRequestBody turns the map into a request
 * body, which is sent through DeviceTokenModel. Flag 0 calls onSaveTokenSuccess, any other flag
 * sends the server message to onError, and thrown errors go to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.DeviceTokenContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.user.DeviceTokenModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class DeviceTokenPresenter extends BasePresenter<DeviceTokenContract.View> implements DeviceTokenContract.Presenter{

    private final DeviceTokenContract.Model model = new DeviceTokenModel();
    @Override
    public void saveDeviceToken(String deviceToken) {
        // Returns before the map is built when no view is attached, so no request is made.
        if (!isViewAttached()) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("token",deviceToken);
        // The platform is stored as the integer 1 whatever the caller passes. The token is stored
        // as given, with no null or empty check before the body is built.
        map.put("platform",1);

        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.saveDeviceToken(requestBody)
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
                            mView.onSaveTokenSuccess();
                        else mView.onError(baseResponse.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden only here, on normal completion. An errored stream
                        // never reaches onComplete.
                        mView.hideLoading();
                    }
                });
    }
}
