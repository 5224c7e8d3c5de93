/*
 * Loads the best-selling goods list from HotGoodsModel for an attached view. It returns the list
 * together with the requested product type, showing loading at subscription and hiding it on
 * completion.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.HotGoodsContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.goods.HotGoodsModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class HotGoodsPresenter extends BasePresenter<HotGoodsContract.View> implements HotGoodsContract.Presenter {
    private final HotGoodsContract.Model model = new HotGoodsModel();

    /**
     * 获取热门商品列表
     */
    public void getHotGoodsList(Integer type) {
        // The single argument becomes productType, and the second filter, named type, is sent as
        // null.
        getHotGoodsList(type, null);
    }

    /**
     * 获取热门商品列表
     * 类型 1标本，2模型，3耗材，4简约标本,6虚拟仿真解剖产品
     */
    @Override
    public void getHotGoodsList(Integer productType, Integer type) {
        if (!isViewAttached()) return;
        // The list type is the same for every call, so this presenter requests no other ranking.
        Integer listType = 3;//热销榜单
        model.getHotGoodsList(listType, productType, type).compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<ListAndTotalResponse<GoodsBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        if (response.getFlag() == 0) {
                            // productType is echoed with the list so a view that loads several
                            // product types can tell which result arrived; the total from the
                            // paged wrapper is dropped.
                            mView.onHotGoodsListSuccess(productType, response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the stream without onComplete, so this observer never reaches
                        // hideLoading on failure.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
