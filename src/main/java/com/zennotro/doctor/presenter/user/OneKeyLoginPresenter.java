/*
 * Logs the user in with an access token through OneKeyLoginModel and hands the resulting LoginBean
 * to the view. oneKeyLogin puts the token and two fixed integer values into a map and turns it
 * into a request body with HttpUtils.createRequestBody. Flag 0 delivers the response data to
 * onLoginSuccess, and any other flag gives the server message to onError. Thrown errors go to
 * dealErrorResponse.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.OneKeyLoginContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.model.user.OneKeyLoginModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class OneKeyLoginPresenter extends BasePresenter<OneKeyLoginContract.View> implements OneKeyLoginContract.Presenter {

    private final OneKeyLoginContract.Model model = new OneKeyLoginModel();

    @Override
    public void oneKeyLogin(String accessToken) {
        // Returns before building the body when no view is attached, so no login request is sent.
        if (!isViewAttached()) return;

        HashMap<String, Object> map = new HashMap<>();

        map.put("accessToken", accessToken);
        // loginPlatform and expireTime are constants, not parameters, so every call sends 2 and
        // 2592000 whatever the caller passes.
        map.put("loginPlatform", 2);
        map.put("expireTime", 2592000);

        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.oneKeyLogin(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<LoginBean> baseResponse) {
                        // Only the flag decides success. The LoginBean from getData() is forwarded
                        // as returned.
                        if (baseResponse.getFlag() == 0)
                            mView.onLoginSuccess(baseResponse.getData());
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
