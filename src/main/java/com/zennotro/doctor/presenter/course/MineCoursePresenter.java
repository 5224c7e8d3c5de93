/*
 * Loads one page of courses of a given type from MineCourseListModel. getCourseList requests the
 * page with a fixed size and subscribes through the scheduler transformer and the view's
 * auto-dispose binding. The response flag then selects the view's list callback or its error
 * message, with loading shown on subscribe and hidden on completion.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.MineCourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.course.MineCourseListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class MineCoursePresenter extends BasePresenter<MineCourseListContract.View> implements MineCourseListContract.Presenter {
    /**
     * The model is created together with the presenter and kept for its lifetime.
     */
    private final MineCourseListContract.Model model=new MineCourseListModel();

    @Override
    public void getCourseList(Integer page, Integer courseType) {
        // Nothing is requested unless a view is attached.
        if (!isViewAttached()) {
            return;
        }
        // 15 is the fixed page size. page and courseType are boxed Integers, so a null can reach
        // the model unchanged.
        model.getCourseList(page, 15, courseType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<CourseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<CourseBean>> listAndTotalResponseBaseResponse) {
                        // Flag 0 forwards only the list and drops the total. Any other flag shows
                        // the message, and onComplete still hides loading afterwards.
                        if (listAndTotalResponseBaseResponse.getFlag()==0){
                            mView.onCourseListSuccess(listAndTotalResponseBaseResponse.getData().getList());
                        }else {
                            mView.onError(listAndTotalResponseBaseResponse.getMessage());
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
