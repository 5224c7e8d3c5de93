/*
 * Loads the study page's data (course, question-bank, slide or 3D-embryo, and anatomy item lists,
 * the anatomy parent catalog, and the virtual-zone entries) from StudyV2Model and hands each
 * result to its own callback on the attached view. Every request follows the same path: return
 * early if no view is attached, fetch through the model, apply RxScheduler's transformer, and bind
 * the stream to the view's auto-dispose converter before subscribing. A response whose flag is 0
 * counts as success and its payload goes to the view, while any other flag sends the server
 * message to onError. The only shared state is the model, and no call depends on another having
 * run first.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.study.StudyV2Contract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.home.HomeVirtualBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.study.StudyV2Model;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * v2 学习页面：课程 / 题库 / 幻灯片 / 解剖 / 虚拟专区数据加载。
 */
public class StudyV2Presenter extends BasePresenter<StudyV2Contract.View>
        implements StudyV2Contract.Presenter {

    /**
     * Created once in the constructor and reused by every request, so all loads go through the
     * same StudyV2Model instance.
     */
    private final StudyV2Contract.Model model;

    public StudyV2Presenter() {
        this.model = new StudyV2Model();
    }

    @Override
    public void getStudyCourseList(int type, int pageNum, int pageSize) {
        // Without an attached view there is nowhere to deliver results or the auto-dispose
        // converter, so the request is never started.
        if (!isViewAttached()) return;
        // The paging arguments go to the model unchanged; this class does not check ranges, so a
        // pageNum or pageSize of 0 reaches the model as is.
        model.getStudyCourseList(type, pageNum, pageSize)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<GoodsBean>>>() {
                    // The loading indicator is shown when the subscription starts, before the
                    // model's request has produced anything.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<GoodsBean>> response) {
                        // Rechecked here because the response arrives later than the attach check
                        // at the top of the method, and the view field may no longer be set by
                        // then.
                        if (mView == null) return;
                        // Flag 0 is the only value treated as success; any other flag routes the
                        // server's message to the view's onError instead of the list callback, and
                        // the page data is not delivered.
                        if (response.getFlag() == 0) {
                            // Only the list part of the paged wrapper is passed on; the total
                            // count in the wrapper is not forwarded to the view.
                            mView.onCourseListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    // A transport or parsing failure ends the stream without onComplete, so
                    // loading must be hidden here as well before the shared handler in
                    // BasePresenter deals with the throwable.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    // Reached after onNext, so loading is hidden for both a success and a non-zero
                    // flag response.
                    @Override
                    public void onComplete() {
                        if (mView != null) mView.hideLoading();
                    }
                });
    }

    /**
     * Same flow as the course list, but through the model's question-list call and the view's
     * onQuestionListSuccess.
     */
    @Override
    public void getStudyQuestionList(int type, int pageNum, int pageSize) {
        if (!isViewAttached()) return;
        model.getStudyQuestionList(type, pageNum, pageSize)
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
                        if (response.getFlag() == 0) {
                            mView.onQuestionListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Contract entry point that requests ordinary slides by passing a null embryo filter to the
     * overload below.
     */
    @Override
    public void getStudySlideList(int type, int pageNum, int pageSize) {
        getStudySlideList(type, pageNum, pageSize, null);
    }

    /**
     * Also requests the 3D-embryo list when is3DEmbryo is non-zero; the same value both goes to
     * the model and later picks which view callback receives the result.
     */
    public void getStudySlideList(int type, int pageNum, int pageSize, Integer is3DEmbryo) {
        if (!isViewAttached()) return;
        model.getStudySlideList(type, pageNum, pageSize, is3DEmbryo)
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
                        if (response.getFlag() == 0) {
                            // The null test must come first, because comparing the Integer with 0
                            // unboxes it. For example, null or 0 goes to onSlideListSuccess, while
                            // 1 goes to onEmbryoListSuccess.
                            if (is3DEmbryo != null && is3DEmbryo != 0) {
                                mView.onEmbryoListSuccess(response.getData().getList());
                            } else {
                                mView.onSlideListSuccess(response.getData().getList());
                            }
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Same flow as the course list, using the model's anatomy-list call and onAnatomyListSuccess.
     */
    @Override
    public void getAnatomyList(int type, int pageNum, int pageSize) {
        if (!isViewAttached()) return;
        model.getAnatomyList(type, pageNum, pageSize)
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
                        if (response.getFlag() == 0) {
                            mView.onAnatomyListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Takes no paging arguments and expects a plain list rather than the list-and-total wrapper.
     */
    @Override
    public void getAnatomyParentCatalog() {
        if (!isViewAttached()) return;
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
                        if (response.getFlag() == 0) {
                            // The data is already a list of catalog entries, so it is passed
                            // directly without unwrapping.
                            mView.onAnatomyParentCatalogSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Fetches through the model's getVirtualProArea and reports to onVirtualProAreaSuccess with an
     * unpaged list.
     */
    @Override
    public void getStudyVirtualPro() {
        if (!isViewAttached()) return;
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
                        if (mView == null) return;
                        if (response.getFlag() == 0) {
                            mView.onVirtualProAreaSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) mView.hideLoading();
                    }
                });
    }
}
