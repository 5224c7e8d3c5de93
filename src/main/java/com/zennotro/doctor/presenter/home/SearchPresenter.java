/*
 * Fetches search recommendations from SearchModel and reports them to the attached search view. It
 * uses the same attach check, RxScheduler.Obs_io_main transform and bindAutoDispose conversion as
 * the other presenters.
 */
package com.zennotro.doctor.presenter.home;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.home.SearchContract;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RxScheduler;
import com.zennotro.doctor.model.home.SearchModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    private final SearchContract.Model model = new SearchModel();

    @Override
    public void getSearchRecommend() {
        // The view check comes first because each callback below calls into mView.
        if(!isViewAttached()) return;
        model.getSearchRecommend()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<SearchRecommendBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<SearchRecommendBean>> response) {
                        // Flag 0 passes the recommendation list to onSearchRecommendSuccess; any
                        // other flag shows the server message through onError, and loading is
                        // still hidden in onComplete.
                        if (response.getFlag() == 0)
                            mView.onSearchRecommendSuccess(response.getData());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Thrown errors skip hideLoading here and go straight to
                        // dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
