/*
 * Loads a page of virtual videos matching a name filter for a VirtualVideoListContract.View.
 * getVirtualVideoList adds a fixed page size to the caller's pageNum and nameLike and shows
 * loading on subscribe. On flag 0 it passes the page's items to the view, otherwise it sends the
 * server message to onError, and it hides loading on completion. It does nothing if no view is
 * attached.
 */
package com.zennotro.doctor.presenter.goods;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.goods.VirtualVideoListContract;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.goods.VirtualVideoListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 虚拟视频列表
 */
public class VirtualVideoListPresenter extends BasePresenter<VirtualVideoListContract.View>
        implements VirtualVideoListContract.Presenter {

    private final VirtualVideoListContract.Model model = new VirtualVideoListModel();

    @Override
    public void getVirtualVideoList(Integer pageNum, String nameLike) {
        if (!isViewAttached()) {
            return;
        }

        // The page size is fixed at 15, the same as the goods and virtual goods lists.
        Integer pageSize = 15;

        // nameLike is sent unchanged, so a null or empty filter reaches the model as-is.
        model.getVirtualVideoList(pageNum, pageSize, nameLike)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<VirtualVideoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<VirtualVideoBean>> response) {
                        if (response.getFlag() == 0) {
                            // Only the list is forwarded; the total is not passed to the view.
                            mView.onVirtualVideoListSuccess(response.getData().getList());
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
