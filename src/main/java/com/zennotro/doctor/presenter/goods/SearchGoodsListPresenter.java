/*
 * Loads one page of the full goods search for a SearchGoodsListContract.View. getSearchGoodsList
 * sends the caller's filters and a fixed page size to the model, then shows loading when the
 * subscription starts. A response with flag 0 gives the view both the total count and the page's
 * items. Any other flag sends the server's message to onError. If no view is attached, the method
 * returns before any request and the view hears nothing.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.SearchGoodsListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.goods.SearchGoodsListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 搜索全部商品列表
 */
public class SearchGoodsListPresenter extends BasePresenter<SearchGoodsListContract.View>
        implements SearchGoodsListContract.Presenter {

    private final SearchGoodsListContract.Model model = new SearchGoodsListModel();

    @Override
    public void getSearchGoodsList(Integer pageNum, String searchName, List<Integer> searchTagIdList, Integer goodsType ,Integer dist, List<Integer> brandIdList) {
        // Returning here skips both the request and the loading indicator, so a detached view gets
        // no callbacks at all.
        if (!isViewAttached()) {
            return;
        }

        // The page size is fixed here, so callers choose only pageNum; every call asks for pages
        // of 15.
        Integer pageSize = 15;

        model.getSearchGoodsList(pageNum, pageSize, searchName, searchTagIdList, goodsType, dist, brandIdList)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        // Flag 0 is the only success case, and both the total and the page list go
                        // to the view. Every other flag is reported with the server's own message.
                        if (response.getFlag() == 0) {
                            mView.onSearchGoodsListSuccess(response.getData().getTotal(), response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request never reaches onComplete, so hideLoading is not called
                        // here; dealErrorResponse handles this path instead.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

}
