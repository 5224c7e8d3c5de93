/*
 * Loads the data for a collection screen from CollectSuCaiModel and hands each result to the
 * attached view: product nodes and chapter nodes for a tree, resource types, and a paged list of
 * resources. Every public method follows the same path: it returns at once if no view is attached,
 * builds the model request, applies the RxScheduler transformer, converts it with the view's
 * bindAutoDispose and then subscribes an observer. That observer shows loading when subscribed and
 * forwards the data on flag 0. On any other flag it passes the server message to onError; it hides
 * loading on completion and hands stream errors to dealErrorResponse. The only state is the model
 * instance, which all calls share.
 */
package com.zennotro.doctor.presenter.collect;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.collect.CollectSuCaiContract;
import com.zennotro.doctor.entity.collect.CollectResBean;
import com.zennotro.doctor.entity.collect.CollectResTypeBean;
import com.zennotro.doctor.entity.common.CollectTreeBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.collect.CollectSuCaiModel;
import com.zennotro.doctor.widget.tree.TableTreeNodeModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class CollectSuCaiPresenter extends BasePresenter<CollectSuCaiContract.View> implements CollectSuCaiContract.Presenter {
    /**
     * model层 ， 逻辑处理
     */
    private final CollectSuCaiContract.Model model = new CollectSuCaiModel();

    @Override
    public void getCollectTreeProductList(int type,TableTreeNodeModel tableTreeNodeModel) {
        // With no attached view there is nowhere to deliver results, so no request is made and
        // nothing is reported.
        if (!isViewAttached()) {
            return;
        }

        /**
         * 分页大小给死
         */
        int pageSize = 1000;
        // Page 1 with size 1000 is the only page requested, so with 1200 products only the rows on
        // that first page reach the view. The total in ListAndTotalResponse is not used.
        model
                .getCollectTreeProductList(1, pageSize, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<CollectTreeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<CollectTreeBean>> result) {
                        // Flag 0 is the only value treated as success; any other flag sends its
                        // message to the view's onError.
                        if (result.getFlag() == 0) {
                            mView.onCollectTreeProductListSuccess(result.getData().getList(),tableTreeNodeModel);
                        } else {
                            mView.onError(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // hideLoading is called only from onComplete, so after a stream error the
                        // loading state is left to dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getCollectTreeChapterList(String productId, String chapterId, int type, TableTreeNodeModel tableTreeNodeModel) {
        if (!isViewAttached()) {
            return;
        }

        model
                .getCollectTreeChapterList(productId, chapterId, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CollectTreeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CollectTreeBean>> result) {
                        if (result.getFlag() == 0) {
                            mView.onCollectTreeChapterListSuccess(result.getData(),tableTreeNodeModel);
                        } else {
                            mView.onError(result.getMessage());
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

    @Override
    public void getCollectResTypeList(int type, String filterType, String showStatus) {
        if (!isViewAttached()) {
            return;
        }
        model
                .getCollectResTypeList( type, filterType, showStatus)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CollectResTypeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CollectResTypeBean>> result) {
                        if (result.getFlag() == 0) {
                            mView.onCollectResTypeListSuccess(result.getData());
                        } else {
                            mView.onError(result.getMessage());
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

    @Override
    public void getCollectResList(int type, String filterType, String keyword, Integer status, Integer isIllustration) {
        if (!isViewAttached()) {
            return;
        }

        /**
         * 分页大小给死
         */
        Integer pageSize = 15;
        model
                .getCollectResList(type, filterType, keyword, status, isIllustration, pageSize)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<CollectResBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<CollectResBean>> result) {
                        if (result.getFlag() == 0) {
                            // Only the list is unwrapped from ListAndTotalResponse; the total
                            // count does not reach the view.
                            mView.onCollectResListSuccess(result.getData().getList());
                        } else {
                            mView.onError(result.getMessage());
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
