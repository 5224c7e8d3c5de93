/*
 * Serves a VirtualListContract.View with two independent requests: the list of major types, and a
 * paged list of virtual systems filtered by majorType. Each method returns early when no view is
 * attached and shows loading on subscribe. Flag 0 data goes to that method's success callback,
 * while other flags send the server's message to onError, and loading is hidden when the stream
 * completes. Neither call reads the other's result, so they may be made in either order.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.VirtualListContract;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.learn.VirtualMajorTypeBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.goods.VirtualListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 虚拟系统专业类型和列表
 */
public class VirtualListPresenter extends BasePresenter<VirtualListContract.View>
        implements VirtualListContract.Presenter {

    private final VirtualListContract.Model model = new VirtualListModel();

    @Override
    public void getVirtualMajorTypeList() {
        if (!isViewAttached()) {
            return;
        }

        // The type list takes no arguments, and its result goes to onVirtualMajorTypeListSuccess
        // unchanged.
        model.getVirtualMajorTypeList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<VirtualMajorTypeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<VirtualMajorTypeBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onVirtualMajorTypeListSuccess(response.getData());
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

    @Override
    public void getVirtualList(Integer pageNum, Integer majorType) {
        if (!isViewAttached()) {
            return;
        }

        // The page size is fixed at 10 here, while the other list presenters in this package use
        // 15.
        Integer pageSize = 10;

        // majorType is passed as given, with no check for null.
        model.getVirtualList(pageNum, pageSize, majorType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<HomeVirtualBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<HomeVirtualBean>> response) {
                        if (response.getFlag() == 0) {
                            // Only the list is passed on; the total inside ListAndTotalResponse is
                            // dropped, so the view receives no count.
                            mView.onVirtualListListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This failure path skips onComplete, so hideLoading is not called here.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

}
