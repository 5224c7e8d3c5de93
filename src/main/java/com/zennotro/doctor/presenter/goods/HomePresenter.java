/*
 * Drives the home screen: each public method issues one request through HomeModel for banners,
 * free or rental goods, slides, the function area, the anatomy section or virtual products, then
 * forwards the result to a matching view callback. All methods share one shape: no request without
 * an attached view, the RxScheduler transformer, the view's bindAutoDispose converter, loading
 * shown on subscription and hidden on completion, flag 0 for success, and dealErrorResponse for
 * stream errors. Requests are independent, so several may run at once, and each toggles the
 * loading indicator on its own. Overloads with fewer arguments fill fixed defaults before
 * delegating.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.HomeContract;
import com.zennotro.doctor.entity.common.HomeActionBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeAnatomyBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.goods.HomeModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    private final HomeContract.Model model = new HomeModel();

    /**
     * 获取首页banner
     *
     * @param position banner模板id
     */
    @Override
    public void getHomeBanner(int position, Integer sort) {
        // position is a primitive int, so it cannot be null here, unlike sort.
        if (!isViewAttached()) return;
        model.getHomeBanner(position, sort).compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<List<HomeActionBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<HomeActionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe fires before any item, so the indicator is up before the
                        // result can arrive.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<HomeActionBean>> response) {
                        if (response.getFlag() == 0) {
                            // Banner data arrives as a plain list and is passed through without
                            // unwrapping.
                            mView.onBannerSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures from transport or the pipeline bypass onNext entirely and go to
                        // the base presenter's dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 获取免费体验和租赁商品列表
     *
     * @param brandId 品牌id
     */
    public void getFreeGoodsList(Integer brandId) {
        // Requests the first page of five items with sell model 1, no product type and no category
        // list; only the brand id is filtered on.
        getFreeGoodsList(1, 5, 1, null, brandId, null);
    }

    /**
     * 获取上架商品列表
     *
     * @param page        页码
     * @param pageSize    每页显示条数
     * @param sellModel   secondSellModel上架/themeId模板id
     * @param productType 产品类型1:标本，2:模型，3:耗材，6:虚拟仿真解剖产品
     */
    @Override
    public void getFreeGoodsList(Integer page, Integer pageSize, Integer sellModel, Integer productType, Integer brandId, List<Integer> categoryId) {
        if (!isViewAttached()) return;
        // Sort is fixed here rather than taken from the caller, unlike GoodsPresenter's
        // seven-argument getFreeGoodsList, which accepts it.
        Integer sort = 0;//排序 1正序、0倒序
        // The single sell model is wrapped in a one-element list because the model expects a list;
        // a null value yields a list containing null.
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
                            // The paged wrapper is unwrapped to its list, and the total is
                            // discarded.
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
     * 获取首页轮播图
     */
    public void getHomeSlideList() {
        // Passes a null slide template id to the model.
        getHomeSlideList(null);
    }

    /**
     * 获取首页轮播图
     *
     * @param position slideType模板id
     */
    @Override
    public void getHomeSlideList(Integer position) {
        if (!isViewAttached()) return;
        model.getHomeSlideList(position).compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<ListAndTotalResponse<SlideBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<SlideBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<SlideBean>> response) {
                        if (response.getFlag() == 0) {
                            // Slides come inside the paged wrapper, and only its list is
                            // forwarded.
                            mView.onHomeSlideSuccess(response.getData().getList());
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
     * 获取首页功能区
     */
    @Override
    public void getHomeFuncArea() {
        if (!isViewAttached()) return;
        // The function area type is fixed, so callers cannot choose another configuration.
        Integer type = 2;//首页功能配置 2
        model.getHomeFuncArea(type).compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<List<HomeActionBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<HomeActionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<HomeActionBean>> response) {
                        if (response.getFlag() == 0) {
                            // Function area entries use the same HomeActionBean type as banners
                            // but go to their own callback.
                            mView.onHomeFuncAreaSuccess(response.getData());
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
     * 获取首页人体解构
     */
    @Override
    public void getHomeAnatomyList() {
        if (!isViewAttached()) return;
        // Takes no parameters; the anatomy section arrives as a plain list and is forwarded as
        // received.
        model.getHomeAnatomyList().compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<List<HomeAnatomyBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<HomeAnatomyBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<HomeAnatomyBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onHomeAnatomySuccess(response.getData());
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
     * 获取首页虚拟解剖产品
     */
    @Override
    public void getHomeVirtualPro() {
        if (!isViewAttached()) return;
        // The model's getVirtualProArea result is reported through onVirtualProAreaSuccess, even
        // though the presenter method is named getHomeVirtualPro.
        model.getVirtualProArea().compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<List<HomeVirtualBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<HomeVirtualBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<HomeVirtualBean>> response) {
                        if (response.getFlag() == 0) {
                            // Virtual product entries arrive as a plain list, with no paged
                            // wrapper to unwrap.
                            mView.onVirtualProAreaSuccess(response.getData());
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
                        // As in every method here, hideLoading runs only on completion, never
                        // after onError.
                        mView.hideLoading();
                    }
                });
    }
}
