/*
 * Sends edited training user information to the server and reports whether the update was
 * accepted. The caller's map is converted to a request body by HttpUtils and passed to the model
 * created in the constructor. The reply's flag then selects onUpdateUserInfoSuccess or onError,
 * with loading shown on subscribe and hidden on completion.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.UpdateTrainUserInfoContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.inquiry.UpdateTrainUserInfoModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TrainUpdateUserInfoPresenter extends BasePresenter<UpdateTrainUserInfoContract.View> implements UpdateTrainUserInfoContract.Presenter {
    private final UpdateTrainUserInfoContract.Model model;

    public TrainUpdateUserInfoPresenter(){
        model = new UpdateTrainUserInfoModel();
    }

    @Override
    public void updateUserInfo(HashMap<String, Object> map) {
        // Checked before the body is built, so nothing is serialized or sent without a view.
        if (!isViewAttached()){
            return;
        }

        // The map's keys and values go into the body as given; this presenter neither adds nor
        // checks any of them.
        RequestBody body = HttpUtils.createRequestBody(map);
        model.updateUserInfo(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            // The success callback takes no arguments, so the string data in the
                            // response is dropped.
                            mView.onUpdateUserInfoSuccess();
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
