/*
 * Loads a page of virtual goods matching a name filter for a VirtualProListContract.View.
 * getVirtualProList combines the caller's pageNum and nameLike with a fixed page size. On flag 0
 * it hands the page's items to the view, while other flags report the server message through
 * onError. Nothing is requested while no view is attached.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.VirtualProListContract;
import com.zennotro.doctor.entity.home.VirtualProBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.goods.VirtualProListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 虚拟商品列表
 */
public class VirtualProListPresenter extends BasePresenter<VirtualProListContract.View>
        implements VirtualProListContract.Presenter {

    private final VirtualProListContract.Model model = new VirtualProListModel();

    @Override
    public void getVirtualProList(Integer pageNum, String nameLike) {
        if (!isViewAttached()) {
            return;
        }

        // The page size is fixed at 15, so callers supply only the page number.
        Integer pageSize = 15;

        // nameLike goes to the model unchanged, so a null or empty filter is sent as-is.
        model.getVirtualProList(pageNum, pageSize, nameLike)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<VirtualProBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<VirtualProBean>> response) {
                        if (response.getFlag() == 0) {
                            // The total count is discarded; only the list reaches
                            // onVirtualProListSuccess.
                            mView.onVirtualProListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This failure path skips onComplete, so the loading indicator is not
                        // hidden from this observer.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

}
