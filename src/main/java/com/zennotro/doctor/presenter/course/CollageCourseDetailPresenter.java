/*
 * Fetches the detail of one course by id and passes it to the view. getCourseDetail calls
 * CollageCourseDetailModel and subscribes through the shared scheduler transformer and the view's
 * auto-dispose binding. The response flag then selects the success callback or the error message.
 * showLoading and hideLoading bracket the request, on subscribe and on completion.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.CollageCourseDetailContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.course.CollageCourseDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class CollageCourseDetailPresenter extends BasePresenter<CollageCourseDetailContract.View> implements CollageCourseDetailContract.Presenter {

    private final CollageCourseDetailContract.Model model=new CollageCourseDetailModel();

    @Override
    public void getCourseDetail(String courseId) {
        // Returns early when no view is attached. courseId goes to the model unchecked, so a null
        // or empty id is left for the model and the server to reject.
        if (!isViewAttached()) {
            return;
        }
        model.getCourseDetail(courseId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CourseBean> response) {
                        // On flag 0 the CourseBean from getData() goes to the view unchanged. A
                        // non-zero flag shows only the message.
                        if (response.getFlag()==0){
                            mView.onCourseDetailSuccess(response.getData());
                        }else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // This is the only hideLoading call in the chain; the onError path hands
                        // off to dealErrorResponse instead.
                        mView.hideLoading();
                    }
                });
    }
}
