/*
 * Loads the user's collected items of one kind and reports them to the attached view.
 * getCollectList maps a numeric type to one of five private loaders, and each one builds a request
 * from the CollectListModel created in the constructor. All five subscribe the same way: show
 * loading on subscribe, pass the data or the server message to the view, hand failures to
 * dealErrorResponse, and hide loading on completion. The paged loaders ask for 15 items and unwrap
 * getList, while the two slide loaders pass the response data on as a plain list. A view must be
 * attached, or no request is made.
 */
package com.zennotro.doctor.presenter.collect;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.collect.CollectListContract;
import com.zennotro.doctor.entity.collect.QuestionCollectBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.collect.CollectListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class CollectListPresenter extends BasePresenter<CollectListContract.View> implements CollectListContract.Presenter {

    private final CollectListContract.Model model;

    public CollectListPresenter() {
        model = new CollectListModel();
    }

    @Override
    public void getCollectList(int type) {
        // The single-argument form fixes courseType at 0. Types 1, 4 and 6 are then requested with
        // 0 as their first argument, and types 2 and 5 ignore it.
        getCollectList(0, type);
    }

    @Override
    public void getCollectList(int courseType, int type) {
        // The private loaders are only called from this method, so this one check before dispatch
        // covers every one of them.
        if (!isViewAttached()) {
            return;
        }

        // Type 5 loads slides, 2 slide libraries, 1 courses, 4 courseware and 6 question
        // collections. Any other value, such as 3, returns with no request, no loading indicator
        // and no view callback.
        switch (type) {
            case 5: //幻灯片
                getSlideCollectList();
                break;
            case 2: //幻灯片库
                getSlideLibCollectList();
                break;
            case 1:
                getCourseCollectList(courseType);
                break;
            case 4:
                getCoursewareCollectList(courseType);
                break;
            case 6:
                getQuestionCollectList(courseType);
                break;
            default:
                break;
        }

    }

    /**
     * 获取幻灯片收藏列表
     */
    private void getSlideCollectList() {
        model.getSlideCollectList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<SlideLibBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<SlideLibBean>> listBaseResponse) {
                        // A flag of 0 is success and the data list goes to the view unchanged.
                        // Otherwise the server message goes to onError.
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onSlideCollectSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete never runs after this, so hideLoading is skipped on the error
                        // path unless dealErrorResponse covers it.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 获取幻灯片库收藏列表
     */
    private void getSlideLibCollectList() {
        model.getSlideLibCollectList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<SlideLibBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<SlideLibBean>> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            // Slide library results go through onSlideCollectSuccess, the same
                            // view callback used for single slides in type 5.
                            mView.onSlideCollectSuccess(listBaseResponse.getData());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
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

    /**
     * 获取课程收藏列表
     */
    private void getCourseCollectList(int courseType) {
        // Sends courseType with a page size of 15. The response is paged, so the view gets
        // getData().getList() and not the wrapper with its total.
        model.getCourseCollectList(courseType, 15)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<CourseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<CourseBean>> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onCourseCollectSuccess(listBaseResponse.getData().getList());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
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

    /**
     * 获取课件收藏列表
     */
    private void getCoursewareCollectList(int courseType) {
        // Has the same shape as the course loader, including the page size of 15 and the paged
        // unwrap, but it calls the model's courseware endpoint and reports through
        // onCoursewareCollectSuccess.
        model.getCoursewareCollectList(courseType, 15)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<CourseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<CourseBean>> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onCoursewareCollectSuccess(listBaseResponse.getData().getList());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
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

    /**
     * 获取问卷收藏列表
     */
    private void getQuestionCollectList(int page) {
        // The value arrives as the courseType given to getCollectList, and it is forwarded as the
        // first argument, together with 15, to the model's question collection call.
        model.getQuestionCollectList(page, 15)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<QuestionCollectBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<QuestionCollectBean>> listBaseResponse) {
                        if (listBaseResponse.getFlag() == 0) {
                            // Items are typed as QuestionCollectBean rather than CourseBean, and
                            // only the list of the paged response reaches
                            // onQuestionCollectSuccess. The total is not passed on.
                            mView.onQuestionCollectSuccess(listBaseResponse.getData().getList());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Pairs with the showLoading in onSubscribe, and runs only when the stream
                        // completes normally.
                        mView.hideLoading();
                    }
                });
    }
}
