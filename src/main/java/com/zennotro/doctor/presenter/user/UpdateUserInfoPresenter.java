/*
 * Sends user field changes to the server through two calls that differ only in which model method
 * they use. Each call takes a caller-built map, turns it into a request body through HttpUtils,
 * and runs the model's observable through the shared scheduler transformer and the view's
 * auto-dispose binding. Both report success through the same data-less onUpdateUserInfoSuccess.
 * The view therefore cannot tell from that callback which request succeeded.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.UpdateUserInfoContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.user.UpdateUserInfoModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class UpdateUserInfoPresenter extends BasePresenter<UpdateUserInfoContract.View> implements UpdateUserInfoContract.Presenter {
    private final UpdateUserInfoContract.Model model;

    public UpdateUserInfoPresenter() {
        model = new UpdateUserInfoModel();
    }

    /**
     * The caller owns the map's keys and values. The presenter adds nothing and sends exactly what
     * the map holds.
     */
    @Override
    public void updateUserInfo(HashMap<String, Object> hashMap) {
        if (!isViewAttached()) {
            return;
        }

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
                        // The response body is typed Object and ignored, so only the flag decides
                        // between onUpdateUserInfoSuccess and onError with the server message.
                        if (objectBaseResponse.getFlag() == 0) {
                            mView.onUpdateUserInfoSuccess();
                        } else {
                            mView.onError(objectBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only dealErrorResponse runs, and since onComplete does not
                        // follow an error, hideLoading is not called here.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Identical to updateUserInfo except that it calls model.updateUserInfo2. If both are issued
     * together, the view receives two onUpdateUserInfoSuccess calls with nothing to tell them
     * apart.
     */
    @Override
    public void updateUserInfo2(HashMap<String, Object> hashMap) {
        if (!isViewAttached()) {
            return;
        }

        RequestBody requestBody = HttpUtils.createRequestBody(hashMap);
        model.updateUserInfo2(requestBody)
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
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
