/*
 * Sends a scanned login code's uuid to the server in two steps: scanComplete posts the uuid, and
 * submitComplete posts the same uuid with a submit value. Each step builds a request body from a
 * map through HttpUtils. It then runs the model's observable through the shared scheduler
 * transformer and the view's auto-dispose binding. A response flag of 0 passes the returned string
 * to that step's success callback, and any other flag passes the server message to the view's
 * onError.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.PcScanLoginContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.user.PcScanLoginModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class PcScanLoginPresenter extends BasePresenter<PcScanLoginContract.View> implements PcScanLoginContract.Presenter {
    /**
     * Created once in the constructor and used by both steps.
     */
    private final PcScanLoginContract.Model model;

    public PcScanLoginPresenter() {
        model = new PcScanLoginModel();
    }

    @Override
    public void scanComplete(String uuid) {
        // With no attached view there is nowhere to report, so no request is built or sent.
        if (!isViewAttached()) {
            return;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uuid", uuid);
        RequestBody requestBody = HttpUtils.createRequestBody(hashMap);

        model.scanComplete(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading shows as soon as the subscription starts, before any response
                        // arrives.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        // A non-zero flag is still a normal emission followed by completion, so
                        // hideLoading in onComplete also runs after a server-side refusal.
                        if (baseResponse.getFlag() == 0) {
                            mView.onScanCompleteSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a network or parsing failure only dealErrorResponse runs, because
                        // RxJava never calls onComplete after onError, so hideLoading is not
                        // reached from this observer.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Follows the same flow as scanComplete, but the body also carries "submit" next to "uuid",
     * and success goes to onSubmitCompleteSuccess.
     */
    @Override
    public void submitComplete(String uuid, Integer submit) {
        if (!isViewAttached()) {
            return;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uuid", uuid);
        // submit is put as given, and a null Integer is kept because HashMap accepts null values.
        hashMap.put("submit", submit);
        RequestBody requestBody = HttpUtils.createRequestBody(hashMap);

        model.submitComplete(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onSubmitCompleteSuccess(baseResponse.getData());
                        } else {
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
