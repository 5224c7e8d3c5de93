/*
 * Sends a caller-built map of fields to the model's updateUserInfo request. The map becomes a
 * request body through HttpUtils, and the observable runs through the shared scheduler transformer
 * and the view's auto-dispose binding. Flag 0 calls onUpdateUserInfoSuccess with no data, and any
 * other flag passes the server message to onError.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.UpdateUserOrgInfoContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.user.UpdateUserOrgInfoModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UpdateUserOrgInfoPresenter extends BasePresenter<UpdateUserOrgInfoContract.View> implements UpdateUserOrgInfoContract.Presenter {
    private final UpdateUserOrgInfoContract.Model model;

    public UpdateUserOrgInfoPresenter() {
        model = new UpdateUserOrgInfoModel();
    }

    @Override
    public void updateUserInfo(HashMap<String, Object> hashMap) {
        if (!isViewAttached()) {
            return;
        }

        // The map is sent as given. The presenter adds no keys, so every field the server needs
        // must already be in it.
        RequestBody requestBody = HttpUtils.createRequestBody(hashMap);
        model.updateUserInfo(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        if (objectBaseResponse.getFlag() == 0) {
                            mView.onUpdateUserInfoSuccess();
                        } else {
                            mView.onError(objectBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go only to dealErrorResponse, so hideLoading, which sits in
                        // onComplete, is not reached on this path.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
