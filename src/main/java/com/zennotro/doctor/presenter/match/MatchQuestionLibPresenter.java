/*
 * Loads one page of a match's question libraries and passes the list from the paged response to
 * the attached view. getMatchQuestionLibList requests pages of a fixed size, shows loading on
 * subscribe and hides it on completion. It sends failed requests to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.match;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.match.MatchQuestionLibContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.match.MatchQuestionLibModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class MatchQuestionLibPresenter extends BasePresenter<MatchQuestionLibContract.View> implements MatchQuestionLibContract.Presenter {

    private final MatchQuestionLibContract.Model mModel = new MatchQuestionLibModel();

    @Override
    public void getMatchQuestionLibList(String megagameId, int pageNum) {
        if (!isViewAttached()) return;

        // Only pageNum varies from call to call; the page size of 15 is the same for every page
        // requested here.
        mModel.getMatchQuestionLibList(megagameId, pageNum, 15)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> value) {
                        if (value.getFlag() == 0) {
                            // Only getList of the paged wrapper reaches the view; nothing else in
                            // the wrapper is passed on.
                            mView.onMatchQuestionLibSuccess(value.getData().getList());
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
