/*
 * Fetches the daily question for a child major and a collect-or-error type and passes it to the
 * view. getOneDayQuestion returns early for a detached view or a zero argument, converts both ints
 * to strings for the model, and then handles the response the same way: a loading indicator, a
 * flag check and dealErrorResponse.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.OneDayQuestionContract;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.questoin.OneDayQuestionModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class OneDayQuestionPresenter extends BasePresenter<OneDayQuestionContract.View> implements OneDayQuestionContract.Presenter {

    private final OneDayQuestionContract.Model model;

    public OneDayQuestionPresenter() {
        model = new OneDayQuestionModel();
    }

    @Override
    public void getOneDayQuestion(int childMajorId, int collectOrErrorType) {
        if (!isViewAttached()) {
            return;
        }
        // Zero in either argument ends the call silently, with no request, no loading indicator
        // and no error callback; a call with (5, 0), for example, does nothing.
        if (childMajorId == 0 || collectOrErrorType == 0) {
            return;
        }
        // The model takes strings, so each int is converted by string concatenation; 12 and 3
        // become "12" and "3".
        model.getOneDayQuestion(childMajorId + "", collectOrErrorType + "")
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<DailyQuestionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<DailyQuestionBean> response) {
                        // Only flag 0 passes the DailyQuestionBean to the view.
                        if (response.getFlag() == 0) {
                            mView.onOneDayQuestionSuccess(response.getData());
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
