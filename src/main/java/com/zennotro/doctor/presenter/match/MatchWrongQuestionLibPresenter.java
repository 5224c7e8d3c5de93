/*
 * Loads one page of a match's wrong-question libraries and hands the items to the attached view.
 * getMatchWrongQuestionLibList returns at once when no view is attached. Otherwise it subscribes
 * through RxScheduler.Obs_io_main and bindAutoDispose, showing loading on subscribe and hiding it
 * on completion.
 */
package com.zennotro.doctor.presenter.match;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.match.MatchWrongQuestionLibContract;
import com.zennotro.doctor.entity.match.MatchWrongQuestionLibBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.match.MatchWrongQuestionLibModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class MatchWrongQuestionLibPresenter extends BasePresenter<MatchWrongQuestionLibContract.View>
        implements MatchWrongQuestionLibContract.Presenter {

    /**
     * The model is fixed for the presenter's lifetime, so every page request goes to the same
     * instance.
     */
    private final MatchWrongQuestionLibContract.Model mModel = new MatchWrongQuestionLibModel();

    @Override
    public void getMatchWrongQuestionLibList(String megagameId, int pageNum) {
        if (!isViewAttached()) return;

        // The match id, pageNum and the fixed page size of 15 reach the model.
        mModel.getMatchWrongQuestionLibList(megagameId, pageNum, 15)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<MatchWrongQuestionLibBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<MatchWrongQuestionLibBean>> value) {
                        // On flag 0 only getList of the paged wrapper reaches
                        // onMatchWrongQuestionLibSuccess; other flags pass the server message to
                        // onError.
                        if (value.getFlag() == 0) {
                            mView.onMatchWrongQuestionLibSuccess(value.getData().getList());
                        } else {
                            mView.onError(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the request itself, as opposed to a nonzero flag, go to the
                        // inherited dealErrorResponse rather than directly to mView.onError.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
