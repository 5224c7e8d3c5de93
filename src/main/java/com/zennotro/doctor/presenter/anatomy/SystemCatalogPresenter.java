/*
 * Fetches anatomy system catalogs and their child catalogs for a view. Both requests follow the
 * same chain: the model's observable goes through RxScheduler.Obs_io_main and the view's
 * bindAutoDispose binding, and showLoading fires on subscribe. A response flag of 0 routes data to
 * the matching success callback, any other flag routes the message to onError, and hideLoading
 * runs on completion. The two requests share only the model and the attached view, and the code
 * imposes no order between them.
 */
package com.zennotro.doctor.presenter.anatomy;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.anatomy.SystemCatalogContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.anatomy.SystemCatalogModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class SystemCatalogPresenter extends BasePresenter<SystemCatalogContract.View> implements SystemCatalogContract.Presenter {

    private final SystemCatalogContract.Model model = new SystemCatalogModel();

    /**
     * Default entry point that always asks for catalogType 2; the value is passed through without
     * interpretation here.
     */
    public void getSystemCatalog() {
        this.getSystemCatalog(2);
    }

    @Override
    public void getSystemCatalog(Integer catalogType) {
        // Checked only when the call starts; the callbacks below still use mView afterwards.
        if (!isViewAttached()) {
            return;
        }
        model.getSystemCatalog(catalogType).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCatalogBean>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<List<AnatomyCatalogBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onSystemCatalogSuccess(response.getData());
                        } else {
                            // A nonzero flag still ends in onComplete, so loading is hidden after
                            // the message is shown.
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

    /**
     * Fills in pageSize 1, so getSystemChildCatalog("x", 2) requests with catalogCode "x",
     * catalogType 2 and pageSize 1.
     */
    public void getSystemChildCatalog(String catalogCode, Integer catalogType) {
        this.getSystemChildCatalog(catalogCode, catalogType, 1);
    }

    @Override
    public void getSystemChildCatalog(String catalogCode, Integer catalogType, Integer pageSize) {
        if (!isViewAttached()) {
            return;
        }
        model.getSystemChildCatalog(catalogCode, catalogType, pageSize).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCatalogBean>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<List<AnatomyCatalogBean>> response) {
                        if (response.getFlag() == 0) {
                            // Child results go to their own callback, so the view can tell them
                            // apart from the top-level list delivered through
                            // onSystemCatalogSuccess.
                            mView.onSystemChildCatalogSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        // A failed request ends here instead of in onComplete, so this observer
                        // does not call hideLoading on that path.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
