/*
 * Logs in with an access token: oneKeyLogin wraps the token with the same loginPlatform and
 * expireTime values LoginPresenter sends, builds a RequestBody with HttpUtils and posts it through
 * OneKeyLoginModel. The observer shows loading on subscribe and hides it on completion. It passes
 * the LoginBean to onLoginSuccess on flag 0, the message to onError otherwise, and stream errors
 * to dealErrorResponse.
 */
package com.zennotro.doctor.login.presenter;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.contract.OneKeyLoginContract;
import com.zennotro.doctor.login.model.OneKeyLoginModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class OneKeyLoginPresenter extends BasePresenter<OneKeyLoginContract.View> implements OneKeyLoginContract.Presenter {

    private final OneKeyLoginContract.Model model = new OneKeyLoginModel();

    @Override
    public void oneKeyLogin(String accessToken) {
        // No view, no request: every callback below goes through mView.
        if (!isViewAttached()) return;

        Map<String, Object> params = new HashMap<>();
        // The token is put into the map exactly as given; a null token still goes in, since
        // HashMap accepts null values.
        params.put("accessToken", accessToken);
        params.put("loginPlatform", 2);
        // 2,592,000 is 30 × 86,400, the same value LoginPresenter sends.
        params.put("expireTime", 2592000);  // expireTime 30天
        RequestBody body = HttpUtils.createRequestBody(params);

        model.oneKeyLogin(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<LoginBean> response) {
                        if (response.getFlag() == 0) {
                            // Only flag 0 counts as success here.
                            mView.onLoginSuccess(response.getData());
                        } else {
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
