/*
 * Reports a learning record for a product through LearnModel. The three-argument learnReport puts
 * the product id and product type into a map and turns the map into a request body. It passes that
 * body, together with the isVideo flag, to the model. A flag of 0 makes no view call, and any
 * other flag shows the server message through onError.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.user.LearnModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class LearnPresenter extends BasePresenter<LearnContract.View> implements LearnContract.Presenter {

    private final LearnContract.Model model = new LearnModel();

    public void learnReport(boolean isVideo) {

    }

    @Override
    public void learnReport(boolean isVideo ,String productId, int productType) {
        if (!isViewAttached()) return;
        HashMap<String, Object> map = new HashMap<>();

        map.put("productId", productId);
        // productType is autoboxed to Integer when stored in the map of Objects. productId is
        // stored as given, including null.
        map.put("productType", productType);

        RequestBody requestBody = HttpUtils.createRequestBody(map);
        model.learnReport(isVideo,requestBody)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> baseResponse) {
                        // The Integer data in the response is never read. On flag 0 the stream
                        // simply ends with onComplete hiding loading.
                        if (baseResponse.getFlag() != 0)
                            mView.onError(baseResponse.getMessage());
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
