/*
 * Runs three logins: phone with code, phone with password, and organisation account with password.
 * Each builds a parameter map, adds the same loginPlatform and expireTime values, turns it into a
 * RequestBody with HttpUtils, sends it through LoginModel and subscribes with an observer of
 * identical shape. A zero flag passes the LoginBean to onLoginSuccess and any other flag its
 * message to onError; loading shows on subscribe and hides on completion, and stream errors go to
 * dealErrorResponse.
 */
package com.zennotro.doctor.login.presenter;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.login.bean.LoginBean;
import com.zennotro.doctor.login.contract.LoginContract;
import com.zennotro.doctor.login.model.LoginModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * LoginModel holds no fields, so one instance serves all three login calls.
     */
    private final LoginContract.Model model = new LoginModel();

    @Override
    public void phoneLogin(String phone, String code) {
        if (!isViewAttached()) return;

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("loginPlatform", 2);
        // 2,592,000 is 30 × 86,400, the number of seconds in thirty days; OneKeyLoginPresenter
        // sends the same value.
        params.put("expireTime", 2592000);  // expireTime 30天
        // HttpUtils.createRequestBody turns the map into the body the model forwards untouched, so
        // the keys above must be the ones the API expects; nothing later renames them.
        RequestBody body = HttpUtils.createRequestBody(params);

        // Order matters: compose wraps the model's Observable before to() hands it to the view's
        // converter, which returns the object subscribe is called on.
        model.phoneLogin(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<LoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<LoginBean> response) {
                        // Flag 0 is the only success value; any other flag shows the server
                        // message instead of completing the login.
                        if (response.getFlag() == 0) {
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
                        // onError does not call hideLoading here; it calls dealErrorResponse in
                        // BasePresenter instead.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void phonePwdLogin(String phoneNum, String password) {
        // Same guard as phoneLogin: with no view attached nothing is built or sent.
        if (!isViewAttached()) return;

        Map<String, Object> params = new HashMap<>();
        // Password login keys the phone as phoneNum, not mobile as in phoneLogin, so the two
        // bodies are not interchangeable.
        params.put("phoneNum", phoneNum);
        params.put("password", password);
        params.put("loginPlatform", 2);
        params.put("expireTime", 2592000);  // expireTime 30天
        RequestBody body = HttpUtils.createRequestBody(params);

        model.phonePwdLogin(body)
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

    @Override
    public void accountLogin(int orgId, String username, String password) {
        // Same guard: no view, no request.
        if (!isViewAttached()) return;

        Map<String, Object> params = new HashMap<>();
        // orgId is put as an int, boxed to Integer in the Object-valued map, while username and
        // password stay strings.
        params.put("orgId", orgId);
        params.put("username", username);
        params.put("password", password);
        params.put("loginPlatform", 2);
        params.put("expireTime", 2592000);  // expireTime 30天
        RequestBody body = HttpUtils.createRequestBody(params);

        // The model calls the API's accountPwdLogin for this body; the observer below matches
        // phoneLogin's.
        model.accountLogin(body)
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
