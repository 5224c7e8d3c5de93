/*
 * Loads a catalog list for a slide and hands it to the attached view. getCatalogList gets an
 * observable from SlideCatalogModel, applies RxScheduler.Obs_io_main(), binds it through
 * mView.bindAutoDispose(), then reports loading, the data list on success, or a failure message
 * back to the view.
 */
package com.zennotro.doctor.presenter.slide;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.slide.SlideCatalogContract;
import com.zennotro.doctor.entity.common.CatalogBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.slide.SlideCatalogModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class SlideCatalogPresenter extends BasePresenter<SlideCatalogContract.View> implements SlideCatalogContract.Presenter {
    /**
     * Created once in the constructor and reused by every request from this presenter.
     */
    private final SlideCatalogContract.Model model;

    public SlideCatalogPresenter() {
        model = new SlideCatalogModel();
    }

    @Override
    public void getCatalogList(String id, int slideId) {
        // With no view attached, the call returns before any request is made, so nothing is shown
        // or reported.
        if (!isViewAttached()) {
            return;
        }
        model.getCatalogList(id, slideId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<List<CatalogBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mView.showLoading();
            }

            @Override
            public void onNext(BaseResponse<List<CatalogBean>> response) {
                // A flag of 0 is the only value treated as success; any other flag sends the reply
                // message to onError.
                if (response.getFlag() == 0) {
                    mView.onCatalogListSuccess(response.getData());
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
}
