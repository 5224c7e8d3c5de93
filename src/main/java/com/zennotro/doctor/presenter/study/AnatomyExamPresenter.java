/*
 * Fetches three kinds of anatomy data through AnatomyExamModel and hands each result to the
 * attached view: child catalog entries, courseware types, and one page of content items. Every
 * request method takes the same path. It returns at once unless a view is attached, takes the
 * model's observable and passes it through RxScheduler.Obs_io_main and the view's bindAutoDispose.
 * It then subscribes with an observer that shows loading, routes the response by its flag, and
 * hides loading when the stream ends. The only state is this model and the view held by
 * BasePresenter, and the methods need no call order.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.study.AnatomyExamContract;
import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCoursewareBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.study.AnatomyExamModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class AnatomyExamPresenter extends BasePresenter<AnatomyExamContract.View>
        implements AnatomyExamContract.Presenter {

    /**
     * One model instance is created with the presenter and used by every request, and it is never
     * replaced.
     */
    private final AnatomyExamContract.Model model = new AnatomyExamModel();


    @Override
    public void getAnatomyChildCatalog(String parentCode, Integer type) {
        // Delegates with auto set to false, so callers of the contract method always get false
        // back in the success callback.
        getAnatomyChildCatalog(parentCode, type, false);
    }

    /**
     * auto is never sent to the model. It is passed unchanged to onAnatomyChildCatalogSuccess, so
     * the view can tell this load apart from one started through the two-argument form.
     */
    public void getAnatomyChildCatalog(String parentCode, Integer type, boolean auto) {
        // Without an attached view nothing could show loading or receive results, so no request is
        // built at all.
        if (!isViewAttached()) {
            return;
        }
        model.getAnatomyChildCatalog(parentCode, type).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCatalogBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe runs once before any item, so loading appears as soon as the
                        // request starts.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<AnatomyCatalogBean>> response) {
                        // The view may be gone by the time the response arrives, and the result is
                        // then dropped instead of dereferencing null.
                        if (mView == null) return;
                        // A flag of 0 sends the data to the success callback. Any other flag, for
                        // example 1, sends only the response message to the view's onError and
                        // ignores the data.
                        if (response.getFlag()==0){
                            mView.onAnatomyChildCatalogSuccess(response.getData(),auto);
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Rx ends a stream with either onError or onComplete, never both, so
                        // loading is hidden here as well as in onComplete before the throwable
                        // goes to dealErrorResponse.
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
        // The page size is fixed here, so every content request sends 25 along with the caller's
        // pageNum and the view cannot choose another size.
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
                            // Only getList() of the paged data reaches the view, and no other
                            // field of the ListAndTotalResponse is forwarded.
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
