/*
 * Loads anatomy data for a view through AnatomyModel: top-level catalog entries, child entries of
 * a catalog, courseware types, and one page of content items. Each method checks that a view is
 * attached and asks the model for an observable. It passes the observable through
 * RxScheduler.Obs_io_main and the view's bindAutoDispose, then subscribes with an observer that
 * drives the view's loading state and success or error callbacks. A flag of 0 on the response
 * selects the success callback, and any other flag sends the server message to onError. The model
 * and the inherited view are the only state, and the methods can be called in any order.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.study.AnatomyContract;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.study.AnatomyModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class AnatomyPresenter extends BasePresenter<AnatomyContract.View>
        implements AnatomyContract.Presenter {

    /**
     * Single model used for every request of this presenter; it is created once and never
     * reassigned.
     */
    private final AnatomyContract.Model model = new AnatomyModel();

    @Override
    public void getAnatomyParentCatalog() {
        // Returning early means neither loading nor a callback happens when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        model.getAnatomyParentCatalog().compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCatalogBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Loading is shown on subscription, before the model's response arrives.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<AnatomyCatalogBean>> response) {
                        // Guards against the view having been cleared while the request was in
                        // flight, in which case the response is discarded.
                        if (mView == null) return;
                        // Flag 0 hands the parent catalog list to the view as is; any other value,
                        // such as 2, forwards only getMessage() to onError.
                        if (response.getFlag()==0){
                            mView.onAnatomyParentCatalogSuccess(response.getData());
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The view may have been cleared before the failure arrives, so
                        // hideLoading is skipped then, while dealErrorResponse still runs either
                        // way.
                        if (mView!=null){
                            mView.hideLoading();
                        }
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Same guard on normal completion: loading is hidden only if a view is
                        // still set.
                        if (mView!=null){
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void getAnatomyChildCatalog(String code, Integer level) {
        // The contract form always reports isFirst as false to the view.
        getAnatomyChildCatalog(code, level, false);
    }

    /**
     * isFirst is not sent to the model; it travels only into onAnatomyChildCatalogSuccess so the
     * view can treat the first load of a level differently from later ones.
     */
    public void getAnatomyChildCatalog(String code, Integer level, boolean isFirst) {
        if (!isViewAttached()) {
            return;
        }
        model.getAnatomyChildCatalog(code, level).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCatalogBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<AnatomyCatalogBean>> response) {
                        if (mView == null) return;
                        if (response.getFlag()==0){
                            mView.onAnatomyChildCatalogSuccess(response.getData(), isFirst);
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed stream never reaches onComplete, so loading has to be hidden
                        // here too before the error is handled.
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getAnatomyCoursewareType(String curriculumWareInstanceId, String type) {
        if (!isViewAttached()) {
            return;
        }
        model.getAnatomyCoursewareType(curriculumWareInstanceId, type).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCoursewareBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<AnatomyCoursewareBean>> response) {
                        if (mView == null) return;
                        // On flag 0 the courseware type list goes to the view; otherwise only the
                        // message is passed on.
                        if (response.getFlag()==0){
                            mView.onAnatomyCoursewareTypeSuccess(response.getData());
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getAnatomyContentList(Integer pageNum, String curriculumCatalogId,
                                      Integer type, String title) {
        if (!isViewAttached()) {
            return;
        }
        // Every content request sends a fixed page size of 25 alongside the caller's pageNum, so
        // page size cannot be chosen by the view.
        Integer pageSize=25;
        model.getAnatomyModelList(pageNum, pageSize,curriculumCatalogId, type, title).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<AnatomyBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<ListAndTotalResponse<AnatomyBean>> response) {
                        if (mView == null) return;
                        if (response.getFlag()==0){
                            // Only the list inside the paged data is forwarded; other parts of the
                            // ListAndTotalResponse stay here.
                            mView.onAnatomyContentListSuccess(response.getData().getList());
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
