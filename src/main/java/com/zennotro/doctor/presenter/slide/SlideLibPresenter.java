/*
 * Loads one page of the slide library from SlideLibListModel and gives the view the total count
 * and that page's items. The contract method forwards to an overload that also takes a filter
 * value; the overload builds the request, composes it with RxScheduler.Obs_io_main, converts it
 * through the view's bindAutoDispose and routes the response by its flag.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideLibListContract;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.slide.SlideLibListModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class SlideLibPresenter extends BasePresenter<SlideLibListContract.View> implements SlideLibListContract.Presenter {

    /**
     * Built once in the constructor and shared by every page request.
     */
    private final SlideLibListContract.Model model;

    public SlideLibPresenter() {
        model = new SlideLibListModel();
    }

    @Override
    public void getMoreSlideLib(int pageNum, Integer category, Integer sort) {
        // Contract entry point with no filter: it forwards null as filterValue, so both paths
        // share one request pipeline.
        getMoreSlideLib(pageNum, null, category, sort);
    }

    public void getMoreSlideLib(int pageNum, String filterValue, Integer category, Integer sort) {
        // No request is sent while no view is attached.
        if (!isViewAttached()) return;
        // Page size is fixed at 15, so pageNum 3 asks for the third block of 15 items; category
        // and sort pass through unchanged and may be null.
        model.getMoreSlideLib(pageNum, 15, filterValue, category, sort)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<SlideLibBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<ListAndTotalResponse<SlideLibBean>> listAndTotalResponseBaseResponse) {
                        if (listAndTotalResponseBaseResponse.getFlag() == 0) {
                            // The ListAndTotalResponse is split so the view gets the overall total
                            // and the current page's list as separate arguments.
                            mView.onMoreSlideLibSuccess(listAndTotalResponseBaseResponse.getData().getTotal(), listAndTotalResponseBaseResponse.getData().getList());
                        } else {
                            mView.onError(listAndTotalResponseBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Thrown stream errors go to the shared BasePresenter handler, unlike a
                        // delivered response with a nonzero flag, which goes to onError above.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Reached only on normal completion, since RxJava does not call onComplete
                        // after onError.
                        mView.hideLoading();
                    }
                });
    }
}
