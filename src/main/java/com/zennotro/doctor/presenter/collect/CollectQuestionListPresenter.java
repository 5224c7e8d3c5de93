/*
 * Fetches a page of collected questions for a list view through CollectQuestionListModel, always
 * passing 15 as the page size along with the caller's productType. The response passes through
 * RxScheduler.Obs_io_main and the view's bindAutoDispose binding. On flag 0 the page's list goes
 * to onCollectListSuccess, and on any other flag the server message goes to onError.
 */
package com.zennotro.doctor.presenter.collect;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.collect.CollectQuestionListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.collect.CollectQuestionListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class CollectQuestionListPresenter extends BasePresenter<CollectQuestionListContract.View> implements CollectQuestionListContract.Presenter {

    private final CollectQuestionListContract.Model model = new CollectQuestionListModel();

    @Override
    public void getQuestionCollectList(int page, int productType) {
        if (!isViewAttached()) {
            return;
        }
        // 15 is hard-coded as the page size: page 1 with productType 4 reaches the model as (1,
        // 15, 4).
        model.getQuestionCollectList(page, 15, productType).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        if (response.getFlag() == 0) {
                            // getList() drops the total from ListAndTotalResponse, so only the
                            // items of this page reach the view.
                            mView.onCollectListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
