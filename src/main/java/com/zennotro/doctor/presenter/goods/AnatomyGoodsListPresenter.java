/*
 * Loads anatomy specimen and consumable goods for an attached view. Each request is built by
 * AnatomyGoodsListModel and passed through the RxScheduler transformer and the view's
 * bindAutoDispose converter. Its single response becomes either a success callback with the goods
 * list or an error callback. The view's loading indicator is shown at subscription and hidden on
 * completion.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.AnatomyGoodsListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.goods.AnatomyGoodsListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AnatomyGoodsListPresenter extends BasePresenter<AnatomyGoodsListContract.View> implements AnatomyGoodsListContract.Presenter {
    /**
     * Created with the presenter and reused for every request it issues.
     */
    private final AnatomyGoodsListContract.Model model = new AnatomyGoodsListModel();

    /**
     * 获取解剖标本和耗材商品列表
     */
    @Override
    public void getAnatomyGoodsList(Integer type) {
        if (!isViewAttached()) return;
        // Always asks for the first page with five items; getGoodsList repeats the attachment
        // check, so a direct call to it is guarded the same way.
        getGoodsList(1, 5, type);
    }

    /**
     * 获取解剖标本和耗材商品列表
     *
     * @param type        1标本，3耗材
     */
    public void getGoodsList(Integer page, Integer pageSize, Integer type) {
        if (!isViewAttached()) return;
        model.getAnatomyGoodsList(page, pageSize, type).compose(RxScheduler.Obs_io_main())
                .to(mView.<BaseResponse<ListAndTotalResponse<GoodsBean>>>bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        // A flag of 0 is the success case, and only the list part of
                        // ListAndTotalResponse reaches the view while the total is dropped; any
                        // other flag hands the server message to the view's onError.
                        if (response.getFlag() == 0) {
                            mView.onAnatomyGoodsListSuccess(response.getData().getList());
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
                        // RxJava delivers either onComplete or onError, never both, so hideLoading
                        // runs only when the stream completes; the failure path calls
                        // dealErrorResponse alone.
                        mView.hideLoading();
                    }
                });
    }
}
