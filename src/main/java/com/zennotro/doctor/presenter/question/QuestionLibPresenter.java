/*
 * Loads one page of the question library list, with optional keyword, category and type filters,
 * and gives the view both the total count and the items on that page. The three-argument overload
 * passes a null keyword to the four-argument contract method. That method checks for an attached
 * view, asks the model for a fixed page size, and handles loading, the response flag and errors
 * the same way as the other presenters.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.QuestionLibContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.questoin.QuestionLibModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class QuestionLibPresenter extends BasePresenter<QuestionLibContract.View> implements QuestionLibContract.Presenter {

    private final QuestionLibContract.Model model;

    public QuestionLibPresenter() {
        model = new QuestionLibModel();
    }

    public void getQuestionLibList(Integer page, String category, Integer type) {
        getQuestionLibList(page, null, category, type);
    }

    @Override
    public void getQuestionLibList(Integer page, String keyword, String category, Integer type) {
        if (!isViewAttached()) {
            return;
        }
        // The page size is always 10, so further results come only from further page values; page,
        // keyword, category and type are passed through unchanged, null included.
        model.getQuestionLibList(page, 10, keyword, category, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<QuestionLibBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<QuestionLibBean>> response) {
                        if (response.getFlag() == 0) {
                            // Only flag 0 forwards the total and the page's list, in that order,
                            // to the view.
                            mView.onQuestionLibListSuccess(response.getData().getTotal(), response.getData().getList());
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
