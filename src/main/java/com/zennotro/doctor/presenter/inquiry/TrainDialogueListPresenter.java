/*
 * Loads the list of AI training reply records for one id and hands it to the attached view. The
 * request comes from the model created in the constructor and is composed through RxScheduler. It
 * is bound to the view with bindAutoDispose before subscribing. The observer then drives the
 * view's loading indicator and picks the success callback or onError by the response flag.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainDialogueListContract;
import com.zennotro.doctor.entity.inquiry.AiTrainReplyBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.inquiry.TrainDialogueListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 问诊考试记录
 */
public class TrainDialogueListPresenter extends BasePresenter<TrainDialogueListContract.View> implements TrainDialogueListContract.Presenter {
    private final TrainDialogueListContract.Model model;

    public TrainDialogueListPresenter(){
        model = new TrainDialogueListModel();
    }

    @Override
    public void getTrainingDialogueList(String id) {
        // With no view attached nothing is requested, since every callback below goes through
        // mView.
        if (!isViewAttached()){
            return;
        }

        model.getTrainingDialogueList(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AiTrainReplyBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<AiTrainReplyBean>> response) {
                        // A flag of 0 is the success case; any other value, for example 1, sends
                        // the server message to onError instead of the data.
                        if (response.getFlag() == 0) {
                            mView.onTrainingDialogueListSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Under the RxJava contract onComplete does not follow an error, so
                        // hideLoading is not called here and this path is left to
                        // dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
