/*
 * Fetches the user's organization detail and sends a join confirmation, both through OrgUserModel.
 * getUserOrgDetail makes its request with no arguments and passes the UserOrgBean to
 * onUserOrgDetailSuccess on flag 0. agreeJoinOrg sends a body built from a map with confirm set to
 * 1, and passes the response string to onAgreeJoinOrgSuccess on flag 0. Both show loading on
 * subscribe, send other flags to onError with the server message and thrown errors to
 * dealErrorResponse.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.OrgUserInfoContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.login.bean.UserOrgBean;
import com.zennotro.doctor.model.user.OrgUserModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class OrgUserPresenter extends BasePresenter<OrgUserInfoContract.View> implements OrgUserInfoContract.Presenter{

    private final OrgUserInfoContract.Model model = new OrgUserModel();

    @Override
    public void getUserOrgInfo() {

    }

    @Override
    public void getUserOrgDetail() {
        // Returns before the model call when no view is attached, so no loading is shown and no
        // callback reaches mView.
        if (!isViewAttached()) return;
        model.getUserOrgDetail()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<UserOrgBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<UserOrgBean> baseResponse) {
                        // The UserOrgBean from getData() is forwarded as returned. Only the flag
                        // decides which callback runs.
                        if (baseResponse.getFlag() == 0)
                            mView.onUserOrgDetailSuccess(baseResponse.getData());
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

    @Override
    public void getUserSelfOrgInfo() {

    }

    @Override
    public void agreeJoinOrg() {
        // Each call builds its own subscription. Calling this and getUserOrgDetail close together
        // gives the same view two showLoading calls, and each hideLoading comes only when that
        // stream completes.
        if (!isViewAttached()) return;

        HashMap<String, Object> map = new HashMap<>();

        // confirm is always 1. The method takes no parameters, so every call sends the same body.
        map.put("confirm", 1);

        // HttpUtils.createRequestBody turns the map into an okhttp RequestBody, which is the form
        // model.agreeJoinOrg takes.
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.agreeJoinOrg(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        // On flag 0 the response string is passed unchanged to
                        // onAgreeJoinOrgSuccess.
                        if (baseResponse.getFlag() == 0)
                            mView.onAgreeJoinOrgSuccess(baseResponse.getData());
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
