/*
 * Asks the server to check the user's study certificate by posting a body that names one
 * certificate, and returns the resulting list of strings to the attached view. The presenter
 * builds the request body itself. The call then follows the same loading, flag and error handling
 * as the other presenters here.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.StudyCertCheckContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.mine.StudyCertCheckModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * @Package com.zennotro.doctor.presenter.mine
 * @Description: 我的 - 学习证书 - 证书校验
 */
public class StudyCertCheckPresenter extends BasePresenter<StudyCertCheckContract.View> implements StudyCertCheckContract.Presenter {

    private final StudyCertCheckContract.Model model = new StudyCertCheckModel();

    @Override
    public void checkStudyCert() {
        // The attachment check runs before the body is built, so a detached view causes no work at
        // all.
        if (!isViewAttached()) return;
        //只传证书名称
        List<String> param = new ArrayList<>();
        param.add("level_1_xszs");

        HashMap<String, Object> paramMap = new HashMap<>();
        // The list goes under the key "param", giving a one-entry map whose value is a one-element
        // list. HttpUtils.createRequestBody turns that map into the OkHttp RequestBody the model
        // sends.
        paramMap.put("param", param);

        RequestBody createRequestBody = HttpUtils.createRequestBody(paramMap);
        model.checkStudyCert(createRequestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<String>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // On flag 0 the list of strings from the response goes to the view as
                            // is.
                            mView.onCheckStudyCertSuccess(baseResponse.getData());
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
