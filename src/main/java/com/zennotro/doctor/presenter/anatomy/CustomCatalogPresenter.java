/*
 * Loads a custom anatomy catalog list for the attached view. The model's observable goes through
 * RxScheduler.Obs_io_main and the view's bindAutoDispose binding. Loading is shown at subscription
 * and hidden on completion. A flag of 0 selects the success callback, and any other flag passes
 * the server message to onError.
 */
package com.zennotro.doctor.presenter.anatomy;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.anatomy.CustomCatalogContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.anatomy.CustomCatalogModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class CustomCatalogPresenter extends BasePresenter<CustomCatalogContract.View> implements CustomCatalogContract.Presenter {

    private final CustomCatalogContract.Model model = new CustomCatalogModel();

    /**
     * Forwards a null customId to the model unchanged; what null selects is decided by
     * CustomCatalogModel.
     */
    public void getCustomCatalog() {
        this.getCustomCatalog(null);
    }

    @Override
    public void getCustomCatalog(Integer customId) {
        // With no view attached, nothing is requested, so none of the view callbacks below fire.
        if (!isViewAttached()) {
            return;
        }
        model.getCustomCatalog(customId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCatalogBean>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<List<AnatomyCatalogBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onCustomCatalogSuccess(response.getData());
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
