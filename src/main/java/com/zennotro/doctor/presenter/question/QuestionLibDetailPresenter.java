/*
 * Asks QuestionLibDetailModel for one question library's details by id and hands the result to the
 * attached view. The view is checked once, before the request is built. A flag of 0 delivers the
 * data to onQuestionLibDetailSuccess; any other flag sends the message to onError, and thrown
 * errors go to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.QuestionLibDetailContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.questoin.QuestionLibDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class QuestionLibDetailPresenter extends BasePresenter<QuestionLibDetailContract.View> implements QuestionLibDetailContract.Presenter {
    private final QuestionLibDetailContract.Model model = new QuestionLibDetailModel();

    @Override
    public void getQuestionLibDetail(String libraryId) {
        if (!isViewAttached()) return;
        model.getQuestionLibDetail(libraryId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<QuestionLibBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // These callbacks use mView directly; the check before subscribing is the
                        // only isViewAttached guard in this chain.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<QuestionLibBean> questionLibBeanBaseResponse) {
                        if (questionLibBeanBaseResponse.getFlag() == 0) {
                            mView.onQuestionLibDetailSuccess(questionLibBeanBaseResponse.getData());
                        } else {
                            mView.onError(questionLibBeanBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Not reached when onError fires, since a stream ends with either onError
                        // or onComplete, never both.
                        mView.hideLoading();
                    }
                });
    }
}
