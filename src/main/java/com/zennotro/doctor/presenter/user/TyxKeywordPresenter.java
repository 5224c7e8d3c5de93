/*
 * Fetches one page of keywords that match a name. The caller chooses the page and the search name,
 * and the presenter fixes the page size. The model's observable runs through the shared scheduler
 * transformer and the view's auto-dispose binding. On a flag of 0 only the list of strings reaches
 * the view.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.TyxContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.user.TyxKeywordModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class TyxKeywordPresenter extends BasePresenter<TyxContract.View> implements TyxContract.Presenter {
    private final TyxContract.Model model;

    public TyxKeywordPresenter() {
        model = new TyxKeywordModel();
    }

    @Override
    public void getTyxKeyword(Integer page, String name) {
        if (!isViewAttached()) {
            return;
        }
        // The page size is fixed here at 20 for every call, and callers cannot change it.
        Integer count = 20;

        model.getTyxKeyword(page, count, name)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<String>> listAndTotalResponseBaseResponse) {
                        if (listAndTotalResponseBaseResponse.getFlag() == 0) {
                            // Only getList() reaches the view and the total is dropped. A page
                            // with fewer than 20 entries is the only sign in this callback that no
                            // further page follows.
                            mView.onTyxKeywordSuccess(listAndTotalResponseBaseResponse.getData().getList());
                        } else {
                            mView.onError(listAndTotalResponseBaseResponse.getMessage());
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
