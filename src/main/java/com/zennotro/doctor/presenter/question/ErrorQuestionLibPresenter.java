/*
 * Loads one page of error-question libraries of a given type and passes that page's items to the
 * view. The model observable runs through RxScheduler.Obs_io_main and the view's bindAutoDispose,
 * with loading shown on subscribe and hidden on completion. On flag 0, only the list inside the
 * ListAndTotalResponse reaches the view. Any other flag sends the server message to onError.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.ErrorQuestionLibContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.questoin.ErrorQuestionLibModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ErrorQuestionLibPresenter extends BasePresenter<ErrorQuestionLibContract.View> implements ErrorQuestionLibContract.Presenter {

    private final ErrorQuestionLibContract.Model model = new ErrorQuestionLibModel();

    @Override
    public void getErrorQuestionLibList(int pageNum, int type) {
        if (!isViewAttached()) return;
        // The page size is fixed at 15, and pageNum and type reach the model unchanged, so each
        // call maps to one page of one type.
        model.getErrorQuestionLibList(pageNum, 15, type).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<QuestionLibBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<QuestionLibBean>> listAndTotalResponseBaseResponse) {
                        if (listAndTotalResponseBaseResponse.getFlag() == 0) {
                            mView.onQuestionLibListSuccess(listAndTotalResponseBaseResponse.getData().getList());
                        } else {
                            mView.onError(listAndTotalResponseBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base class handler receives any failure; hideLoading is only called
                        // from onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

}
