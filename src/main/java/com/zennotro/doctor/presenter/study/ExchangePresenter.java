/*
 * Redeems an exchange code. codeExchange puts the code and password into a request body and sends
 * it through CodeExchangeModel. The view gets showLoading when the subscription starts. It then
 * gets either the integer returned on success or the server's error message, and hideLoading when
 * the stream completes.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.ExchangeContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.mine.CodeExchangeModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * @Description: 兑换码兑换 presenter
 */
public class ExchangePresenter extends BasePresenter<ExchangeContract.View> implements ExchangeContract.Presenter {

    private final ExchangeContract.Model model;

    /**
     * Each presenter builds its own CodeExchangeModel, and the final field keeps that model for
     * the presenter's whole life.
     */
    public ExchangePresenter() {
        model = new CodeExchangeModel();
    }

    @Override
    public void codeExchange(String code, String password) {
        // With no attached view there is nowhere to report, so no request is built or sent.
        if (!isViewAttached()) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("password", password);
        RequestBody body = HttpUtils.createRequestBody(params);
        model.codeExchange(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        // A flag of 0 marks success and passes the response data to the view. Any
                        // other flag sends the server's message to onError instead.
                        if (response.getFlag() == 0) mView.onCodeExchangeSuccess(response.getData());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures go to the base presenter's shared handler
                        // rather than to the flag check above.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
