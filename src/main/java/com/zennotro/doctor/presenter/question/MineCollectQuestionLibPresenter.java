/*
 * Loads the question libraries the user has collected and hands that list to the view.
 * getMineCollectQuestionLibList checks that a view is attached, requests the list from the model,
 * applies RxScheduler.Obs_io_main(), ties the subscription to the view with bindAutoDispose() and
 * shows loading while the request runs.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.MineCollectQuestionContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.questoin.MineCollectQuestionLibModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 我收藏的题
 */
public class MineCollectQuestionLibPresenter extends BasePresenter<MineCollectQuestionContract.View> implements MineCollectQuestionContract.Presenter {

    /**
     * Built in the constructor and reused for every list request.
     */
    private final MineCollectQuestionContract.Model model;

    public MineCollectQuestionLibPresenter() {
        model = new MineCollectQuestionLibModel();
    }

    @Override
    public void getMineCollectQuestionLibList() {
        // Without an attached view the request is skipped entirely, so no loading indicator or
        // callback appears.
        if (!isViewAttached()) {
            return;
        }
        model.getMineCollectQuestionLibList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionLibBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionLibBean>> response) {
                        // Flag 0 is the only success case and passes the list on unchanged; any
                        // other flag shows the server message, while thrown errors go to
                        // dealErrorResponse.
                        if (response.getFlag() == 0) {
                            mView.onCollectQuestionLibListSuccess(response.getData());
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
