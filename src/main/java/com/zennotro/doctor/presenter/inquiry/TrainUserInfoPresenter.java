/*
 * Loads a list of strings selected by the int male and passes it to the view. The model created in
 * the constructor performs the request. The call is composed through RxScheduler, bound to the
 * view, and observed to toggle loading and to route the result by its flag.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainUserInfoContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.inquiry.TrainUserInfoModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 问诊考试患者用户信息
 */
public class TrainUserInfoPresenter extends BasePresenter<TrainUserInfoContract.View> implements TrainUserInfoContract.Presenter {
    private final TrainUserInfoContract.Model model;

    public TrainUserInfoPresenter(){
        model = new TrainUserInfoModel();
    }

    @Override
    public void getHeadList(int male) {
        if (!isViewAttached()){
            return;
        }

        // male is forwarded unchanged to the model; this presenter places no limit on its value.
        model.getHeadList(male)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<String>> response) {
                        // Flag 0 hands the list to onHeadListSuccess; otherwise the server message
                        // goes to onError.
                        if (response.getFlag() == 0) {
                            mView.onHeadListSuccess(response.getData());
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
