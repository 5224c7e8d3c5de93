/*
 * Submits a student's sign-in and queries the state of a sign record, showing the results on the
 * attached view. studentSign packs its four arguments into a map, turns the map into an OkHttp
 * RequestBody through HttpUtils, and sends that body through SignModel. getSignStatus passes the
 * signId directly. Both results flow through RxScheduler.Obs_io_main and the view's
 * bindAutoDispose binding, with flag 0 reaching the success callback and other flags reaching
 * onError.
 */
package com.zennotro.doctor.presenter.classroom;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.classroom.SignContract;
import com.zennotro.doctor.entity.classroom.SignStatusBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.classroom.SignModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SignPresenter extends BasePresenter<SignContract.View> implements SignContract.Presenter {

    private final SignContract.Model model = new SignModel();

    @Override
    public void studentSign(Integer signId, String seat, String latitude, String longitude) {
        // Checked before the map is built, so a detached view skips both body creation and the
        // request.
        if (!isViewAttached()) {
            return;
        }
        // HashMap accepts null values, so a null seat or coordinate still becomes an entry;
        // HttpUtils decides how that entry is serialized.
        Map<String, Object> map = new HashMap<>();
        map.put("signId", signId);
        map.put("seat", seat);
        // Coordinates stay strings, so a caller passing "12.5" and "45.0" sends them exactly as
        // written, with no numeric conversion here.
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.studentSign(requestBody).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            // The Integer payload of a successful sign-in is forwarded unchanged
                            // to the view.
                            mView.onStudentSignSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getSignStatus(Integer signId) {
        if (!isViewAttached()) {
            return;
        }
        // The status query needs no body; the signId goes to the model as a plain argument.
        model.getSignStatus(signId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<SignStatusBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<SignStatusBean> response) {
                        if (response.getFlag() == 0) {
                            mView.onSignStatusSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Reached after either flag branch of onNext, so loading is hidden whether
                        // or not the server accepted the request.
                        mView.hideLoading();
                    }
                });
    }
}
