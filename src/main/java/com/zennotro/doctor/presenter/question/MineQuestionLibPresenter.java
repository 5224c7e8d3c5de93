/*
 * Loads the user's own question library list for the view. One call checks that a view is
 * attached, fetches from MineQuestionLibModel, applies RxScheduler.Obs_io_main(), binds the
 * subscription to the view via bindAutoDispose() and wraps the request in showLoading and
 * hideLoading.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.MineQuestionLibContract;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.questoin.MineQuestionLibModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 我的题库
 */
public class MineQuestionLibPresenter extends BasePresenter<MineQuestionLibContract.View> implements MineQuestionLibContract.Presenter {

    /**
     * Created once in the constructor; every call to getMineQuestionLibList uses this same
     * instance.
     */
    private final MineQuestionLibContract.Model model;

    public MineQuestionLibPresenter() {
        model = new MineQuestionLibModel();
    }

    @Override
    public void getMineQuestionLibList() {
        if (!isViewAttached()) {
            return;
        }
        model.getMineQuestionLibList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<QuestionLibBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<QuestionLibBean>> response) {
                        // Only flag 0 delivers data to onQuestionLibListSuccess; for a non-zero
                        // flag the view gets response.getMessage() as an error instead.
                        if (response.getFlag() == 0) {
                            mView.onQuestionLibListSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the stream are handled by the base presenter's
                        // dealErrorResponse rather than by the view directly.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
