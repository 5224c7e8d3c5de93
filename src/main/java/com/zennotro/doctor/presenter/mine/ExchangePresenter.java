/*
 * Redeems a code with a password. It builds a request body from the two values, sends it through
 * CodeExchangeModel and reports the integer result or the server message to the attached view.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.ExchangeContract;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.HttpUtils;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.mine.CodeExchangeModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ExchangePresenter extends BasePresenter<ExchangeContract.View> implements ExchangeContract.Presenter {

    private final ExchangeContract.Model model = new CodeExchangeModel();

    @Override
    public void codeExchange(String code, String password) {
        if(!isViewAttached()) return;
        // The two fields go into a map keyed "code" and "password", which
        // HttpUtils.createRequestBody turns into the request body; HashMap accepts null values, so
        // null input is passed on as is.
        HashMap<String, Object> map = new HashMap<>();
        map.put("code",code);
        map.put("password",password);
        RequestBody body = HttpUtils.createRequestBody(map);

        model.codeExchange(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<Integer> response) {
                        // Flag 0 passes the Integer from getData() to onCodeExchangeSuccess; any
                        // other flag shows getMessage() through onError, and loading is hidden in
                        // onComplete either way.
                        if (response.getFlag() == 0)
                            mView.onCodeExchangeSuccess(response.getData());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only dealErrorResponse handles a thrown error; hideLoading is not called
                        // here.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
