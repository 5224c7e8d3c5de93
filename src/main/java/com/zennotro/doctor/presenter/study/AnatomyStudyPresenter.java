/*
 * Serves an anatomy study view through AnatomyModel: it requests the top-level catalog, the
 * children of a catalog, courseware types for an id, and a page of content items. Each method
 * first checks that a view is attached and takes the model's observable. It applies
 * RxScheduler.Obs_io_main and binds it with the view's bindAutoDispose. The observer then shows
 * loading on subscription and calls a success method when the response flag is 0, or onError with
 * the message for any other flag. Loading is hidden when the stream completes or fails. No state
 * is kept beyond the model and the inherited view, so calls may come in any order.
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

public class AnatomyStudyPresenter extends BasePresenter<AnatomyContract.View>
        implements AnatomyContract.Presenter {

    /**
     * Holds the model that builds every request observable for this presenter; it is created with
     * the presenter and never swapped.
     */
    private final AnatomyContract.Model model = new AnatomyModel();

    @Override
    public void getAnatomyParentCatalog() {
        // With no view attached, the request is never created, so no loading indicator or callback
        // can fire.
        if (!isViewAttached()) {
            return;
        }
        model.getAnatomyParentCatalog().compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCatalogBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Called once before any response, which makes the loading indicator
                        // visible for the whole request.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<AnatomyCatalogBean>> response) {
                        // If the view was cleared while the request was pending, the response is
                        // ignored.
                        if (mView == null) return;
                        // Flag 0 passes the catalog list to onAnatomyParentCatalogSuccess; a
                        // nonzero flag, for example 3, passes only the message to onError.
                        if (response.getFlag()==0){
                            mView.onAnatomyParentCatalogSuccess(response.getData());
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // hideLoading is called only when a view is still set, while
                        // dealErrorResponse runs regardless.
                        if (mView!=null){
                            mView.hideLoading();
                        }
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // On completion loading is hidden only if the view is still present.
                        if (mView!=null){
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void getAnatomyChildCatalog(String catalogId, Integer catalogLevel) {
        // Contract entry point; it always reports isFirst as false.
        getAnatomyChildCatalog(catalogId, catalogLevel,false);
    }

    /**
     * catalogId and catalogLevel go to the model, while isFirst only rides along to
     * onAnatomyChildCatalogSuccess so the view can tell an initial load from a later one.
     */
    public void getAnatomyChildCatalog(String catalogId, Integer catalogLevel, boolean isFirst) {
        if (!isViewAttached()) {
            return;
        }
        model.getAnatomyChildCatalog(catalogId, catalogLevel).compose(RxScheduler.Obs_io_main())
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
                            mView.onAnatomyChildCatalogSuccess(response.getData(),isFirst);
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors end the stream without onComplete, so loading must be hidden here
                        // before dealErrorResponse handles the throwable.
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
    public void getAnatomyCoursewareType(String catalogId, String type) {
        if (!isViewAttached()) {
            return;
        }
        // catalogId is handed to the model's getAnatomyCoursewareType as its first argument
        // together with type.
        model.getAnatomyCoursewareType(catalogId, type).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCoursewareBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<AnatomyCoursewareBean>> response) {
                        if (mView == null) return;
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
    public void getAnatomyContentList(Integer pageNum, String catalogId,
                                      Integer type, String title) {
        if (!isViewAttached()) {
            return;
        }
        // pageSize is fixed at 25 for every content request, and only pageNum varies between
        // pages.
        Integer pageSize=25;
        model.getAnatomyModelList(pageNum, pageSize,catalogId, type, title).compose(RxScheduler.Obs_io_main())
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
                            // Only getList() of the paged response is forwarded to the view.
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
