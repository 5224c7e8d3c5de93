/*
 * Feeds the study screen with its lists. These are courses, questions, slide summaries and anatomy
 * items by major type, the top-level anatomy catalogue, and the virtual area list. Every method
 * follows the same path: it skips when no view is attached and calls the matching StudyModel
 * method. It then shows loading on subscribe and hands the data to a dedicated view callback on
 * flag 0, or the server message to onError otherwise. The paged calls all ask for 10 items per
 * page and pass on only the list from the paged wrapper.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.study.StudyContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.study.StudyModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * @Description: 学习场景 Presenter
 */
public class StudyPresenter extends BasePresenter<StudyContract.View> implements StudyContract.Presenter {

    /**
     * One StudyModel instance serves all six requests.
     */
    private final StudyContract.Model model;

    public StudyPresenter() {
        this.model = new StudyModel();
    }

    @Override
    public void getStudyCourseList(int page, int majorType) {
        // The view is checked once here. The callbacks run after the request returns, so several
        // of them test mView for null again.
        if (!isViewAttached()) return;
        // Page size 10 is fixed, and the caller picks the page and the major type.
        model.getStudyCourseList(page, 10, majorType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        // Stops if mView is null by the time the response arrives.
                        if (mView == null) return;
                        if (response.getFlag() == 0) mView.onCourseListSuccess(response.getData().getList());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        // RxJava does not call onComplete after onError, so loading is cleared
                        // here before the shared error handling.
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        if (mView == null) return;
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getStudyQuestionList(int page, int majorType) {
        if (!isViewAttached()) return;
        model.getStudyQuestionList(page, 10, majorType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        if (mView == null) return;
                        // Same flag rule as the course list, but the results go to
                        // onQuestionListSuccess.
                        if (response.getFlag() == 0) mView.onQuestionListSuccess(response.getData().getList());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with the course list, loading is cleared here because no onComplete
                        // follows an error.
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 幻灯片总结
     *
     * @param majorType 类别编号
     */
    @Override
    public void getStudySlideList(int page, int majorType) {
        if (!isViewAttached()) return;
        // The fourth argument is fixed at 0. The other paged model calls take no such argument.
        model.getStudySlideList(page, 10, majorType, 0)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        if (mView == null) return;
                        // Slide items arrive as GoodsBean, like the course and question lists, and
                        // go to onSlideListSuccess.
                        if (response.getFlag() == 0) mView.onSlideListSuccess(response.getData().getList());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden here because onComplete will not run after this error.
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * @param majorType 类别编号
     */
    @Override
    public void getAnatomyList(int page, int majorType) {
        if (!isViewAttached()) return;
        // Anatomy items also come as a page of GoodsBean, 10 per page.
        model.getAnatomyList(page, 10, majorType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        if (mView == null) return;
                        // Only the list is unpacked from the paged wrapper, and the total is
                        // dropped.
                        if (response.getFlag() == 0) mView.onAnatomyListSuccess(response.getData().getList());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is cleared before error handling, since no onComplete follows an
                        // error.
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
    public void getAnatomyParentCatalog() {
        if (!isViewAttached()) return;
        // This call is not paged: it takes no arguments and returns a plain list.
        model.getAnatomyParentCatalog()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AnatomyCatalogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<AnatomyCatalogBean>> response) {
                        if (mView == null) return;
                        // The full list is handed over as is, with no paged wrapper to unpack.
                        if (response.getFlag() == 0) mView.onAnatomyParentCatalogSuccess(response.getData());
                        else mView.onError(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden only if the view still exists, but the error is
                        // handled either way.
                        if (mView != null) mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) mView.hideLoading();
                    }
                });

    }

    /**
     * 虚拟手术平台学习专区
     */
    @Override
    public void getStudyVirtualPro() {
        if (!isViewAttached()) return;
        // This call takes no page or major type, so the whole list comes back in one response.
        model.getVirtualProArea()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<HomeVirtualBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<HomeVirtualBean>> response) {
                        // The data is the list itself and goes straight to the view on flag 0.
                        if (response.getFlag() == 0) mView.onVirtualProAreaSuccess(response.getData());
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
