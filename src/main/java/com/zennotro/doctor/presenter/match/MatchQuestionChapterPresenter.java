/*
 * Loads the chapter list of a match's question library and hands it to the attached view.
 * getMatchQuestionLibChapterList checks that the view is attached, then subscribes to the model's
 * Observable through RxScheduler.Obs_io_main and the view's bindAutoDispose converter. It shows
 * loading on subscribe and hides it on completion.
 */
package com.zennotro.doctor.presenter.match;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.match.MatchQuestionChapterContract;
import com.zennotro.doctor.entity.match.MatchQuestionChapterBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.match.MatchQuestionChapterModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class MatchQuestionChapterPresenter extends BasePresenter<MatchQuestionChapterContract.View>
        implements MatchQuestionChapterContract.Presenter {

    private final MatchQuestionChapterContract.Model mModel = new MatchQuestionChapterModel();

    @Override
    public void getMatchQuestionLibChapterList(String megagameId) {
        // Returns with no request when the view is detached, so no loading state is shown and no
        // callback fires.
        if (!isViewAttached()) return;

        mModel.getMatchQuestionLibChapterList(megagameId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<MatchQuestionChapterBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<MatchQuestionChapterBean>> value) {
                        // Flag 0 passes the list exactly as returned, which may be empty; any
                        // other flag sends the server message to onError, and a failed request
                        // goes to dealErrorResponse.
                        if (value.getFlag() == 0) {
                            mView.onMatchQuestionLibChapterSuccess(value.getData());
                        } else {
                            mView.onError(value.getMessage());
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
