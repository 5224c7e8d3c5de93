/*
 * Requests paged goods lists from GoodsModel for an attached view through two core methods. Both
 * make the same model call but report to different view callbacks: getFreeGoodsList ends in
 * onFreeGoodsListSuccess, and getGoodsList ends in onGoodsListSuccess together with the requested
 * productType. The remaining public methods are overloads that fill in default page, page size,
 * sort and sell model values, then forward to one of these two. Each request shows the view's
 * loading indicator on subscription, hides it on completion and routes stream failures to
 * dealErrorResponse.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.GoodsContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.goods.GoodsModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GoodsPresenter extends BasePresenter<GoodsContract.View> implements GoodsContract.Presenter {
    private final GoodsContract.Model model = new GoodsModel();

    /**
     * 获取上架商品列表
     *
     * @param page        页码
     * @param productType 产品类型1:标本，2:模型，3:耗材，6:虚拟仿真解剖产品
     */
    public void getFreeGoodsList(Integer page, Integer productType, Integer secondType) {
        // Fills page size 15, sort 0, sell model 1 and no category list; the secondType argument
        // is forwarded in the brandId position.
        getFreeGoodsList(page, 15, 0, 1, productType, secondType, null);
    }

    /**
     * 获取上架商品列表
     *
     * @param productType 品类id
     * @param brandId     品牌id
     */
    public void getFreeGoodsList(Integer productType, Integer brandId) {
        // Requests the first page of five items with sort 0 and sell model 1.
        getFreeGoodsList(1, 5, 0, 1, productType, brandId, null);
    }

    /**
     * 获取上架商品列表
     *
     * @param brandId 品牌id
     */
    public void getFreeGoodsList(Integer brandId) {
        // Uses the same defaults as the two-argument form but leaves productType null.
        getFreeGoodsList(1, 5, 0, 1, null, brandId, null);
    }

    /**
     * 获取上架商品列表
     *
     * @param page        页码
     * @param pageSize    每页显示条数
     * @param sort        排序 1正序、0倒序
     * @param sellModel   secondSellModel上架/themeId模板id
     * @param productType 产品类型1:标本，2:模型，3:耗材，6:虚拟仿真解剖产品
     * @param categoryId  虚拟产品二级分类
     */
    @Override
    public void getFreeGoodsList(Integer page, Integer pageSize, Integer sort, Integer sellModel, Integer productType, Integer brandId, List<Integer> categoryId) {
        if (!isViewAttached()) return;
        // The model takes a list of sell models, so the single value is wrapped; a null sellModel
        // still gives a one-element list holding null, not an empty or null list.
        List<Integer> sellModels = new ArrayList<>();
        sellModels.add(sellModel);
        model.getGoodsList(page, pageSize, sort, sellModels, productType, brandId, categoryId).compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<ListAndTotalResponse<GoodsBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        if (response.getFlag() == 0) {
                            // Only the list part of the paged response reaches the view; the total
                            // count is not used here.
                            mView.onFreeGoodsListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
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

    /**
     * 获取解剖标本和耗材商品列表
     *
     * @param type 1标本，3耗材
     */
    public void getAnatomyGoods(Integer type) {
        // Unlike the sell model overloads, this passes null for the sell model list itself rather
        // than a list, with page 1, five items and sort 0.
        getGoodsList(1, 5, 0, null, type, null, null);
    }

    /**
     * 获取商品列表
     *
     * @param productType 品类id
     * @param brandId     品牌id
     */
    public void getGoodsListBySellModel(Integer page, Integer sort, Integer sellModel, Integer productType, Integer brandId) {
        List<Integer> sellModels = new ArrayList<>();
        sellModels.add(sellModel);
        // Page size is fixed at 15 and no second-level category ids are sent.
        getGoodsList(page, 15, sort, sellModels, productType, brandId, null);
    }

    /**
     * 获取商品列表
     *
     * @param secondCategoryId 品类id
     */
    public void getGoodsListBySellModel(Integer page, Integer sort, Integer sellModel, Integer productType, Integer brandId, List<Integer> secondCategoryId) {
        List<Integer> sellModels = new ArrayList<>();
        sellModels.add(sellModel);
        // Same as the overload above, except that the second-level category ids are forwarded.
        getGoodsList(page, 15, sort, sellModels, productType, brandId, secondCategoryId);
    }

    /**
     * 获取商品列表
     *
     * @param productType 品类id
     */
    @Override
    public void getGoodsList(Integer page, Integer pageSize, Integer sort, List<Integer> sellModels, Integer productType, Integer brandId, List<Integer> secondCategoryId) {
        if (!isViewAttached()) return;
        model.getGoodsList(page, pageSize, sort, sellModels, productType, brandId, secondCategoryId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<ListAndTotalResponse<GoodsBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        if (response.getFlag() == 0) {
                            // productType is captured from the call and echoed to the view, so
                            // responses for different product types issued from this presenter can
                            // be told apart.
                            mView.onGoodsListSuccess(productType, response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs only on normal completion, because onError and onComplete are
                        // exclusive in RxJava.
                        mView.hideLoading();
                    }
                });
    }
}
