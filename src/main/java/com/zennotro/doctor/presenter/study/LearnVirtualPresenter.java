/*
 * Loads data for the virtual learning screen. One call fetches the list of major types, and the
 * other fetches a page of virtual items filtered by major type. Both go through LearnVirtualModel,
 * show loading on subscribe and hide it on completion. On flag 0 they pass the server data to the
 * view, and otherwise they pass its message as an error.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.study.LearnVirtualContract;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.entity.learn.VirtualMajorTypeBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.study.LearnVirtualModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class LearnVirtualPresenter extends BasePresenter<LearnVirtualContract.View> implements LearnVirtualContract.Presenter {

    private final LearnVirtualContract.Model model;

    public LearnVirtualPresenter() {
        this.model = new LearnVirtualModel();
    }

    @Override
    public void getVirtualMajorTypeList() {
        // Returns before any request when no view is attached.
        if (!isViewAttached()) return;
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
                        // The list from the response data is passed to the view as is.
                        if (response.getFlag() == 0) mView.onVirtualMajorTypeListSuccess(response.getData());
                        else mView.onError(response.getMessage());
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
    public void getLearnVirtualList(Integer page, Integer majorType) {
        // Returns before any request when no view is attached.
        if (!isViewAttached()) return;
        // Page size is fixed at 15 per request, so callers choose only the page and the major
        // type.
        Integer pageSize = 15;
        model.getLearnVirtualList(page, pageSize, majorType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<HomeVirtualBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<HomeVirtualBean>> response) {
                        // Only the list inside the paged wrapper reaches the view. The total held
                        // by ListAndTotalResponse is not passed on.
                        if (response.getFlag() == 0) mView.onVirtualListListSuccess(response.getData().getList());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the base presenter's shared handler.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
