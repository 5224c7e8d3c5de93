/*
 * Loads the error-question chapter list for one library and passes it to the attached view. After
 * two guards, the model observable goes through RxScheduler.Obs_io_main and the view's
 * bindAutoDispose. The observer shows loading on subscribe and hides it on completion. It forwards
 * the data on flag 0 and the server message otherwise.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.ErrorQuestionChapterContract;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.questoin.ErrorQuestionChapterModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ErrorQuestionChapterPresenter extends BasePresenter<ErrorQuestionChapterContract.View> implements ErrorQuestionChapterContract.Presenter {

    private final ErrorQuestionChapterContract.Model model = new ErrorQuestionChapterModel();

    @Override
    public void getErrorQuestionChapterList(String libraryId, Integer type) {
        if (!isViewAttached()) return;
        // An empty libraryId ends the call silently: no request is made, no loading indicator
        // appears and no error reaches the view. Whether null counts as empty depends on
        // ZMStringUtil.isEmpty.
        if (ZMStringUtil.isEmpty(libraryId)) return;
        // type is a boxed Integer and goes to the model as given, null included.
        model.getErrorQuestionChapterList(libraryId, type).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionChapterBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionChapterBean>> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            // The whole list from the response is handed over unchanged.
                            mView.onQuestionChapterListSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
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
