/*
 * Fetches search recommendations for a SearchContract.View. getSearchRecommend passes isTop
 * straight to the model and shows loading when the subscription starts. With flag 0, the returned
 * list goes to onSearchRecommendSuccess; other flags go to onError with the server message. If no
 * view is attached, the method returns before any request.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.SearchContract;
import com.zennotro.doctor.entity.search.SearchRecommendBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.goods.SearchModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 搜索推荐
 */
public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    private final SearchContract.Model model = new SearchModel();

    @Override
    public void getSearchRecommend(Integer isTop) {
        if (!isViewAttached()) {
            return;
        }


        // isTop is passed unchanged, including null, because the presenter applies no default or
        // check of its own.
        model.getSearchRecommend(isTop)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<SearchRecommendBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<SearchRecommendBean>> response) {
                        // Only flag 0 counts as success, and the data list is handed over without
                        // checks, so an empty list reaches the view as-is.
                        if (response.getFlag() == 0) {
                            mView.onSearchRecommendSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden only on normal completion in onComplete; errors go
                        // through dealErrorResponse instead.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

}
