/*
 * Loads a page of recommended courses, optionally narrowed by majorId. The two-argument overload
 * leaves majorId null and delegates. The three-argument method calls RecommendCourseListModel with
 * a fixed page size, subscribes through the scheduler transformer and the view's auto-dispose
 * binding, and forwards either the course list or the server message, depending on the flag.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.RecommendCourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.course.RecommendCourseListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class RecommendCoursePresenter extends BasePresenter<RecommendCourseListContract.View> implements RecommendCourseListContract.Presenter {
    private final RecommendCourseListContract.Model model=new RecommendCourseListModel();

    /**
     * A convenience form that leaves majorId null. For example, getRecommendCourse(1, 2) requests
     * page 1 of course type 2 with majorId null.
     */
    public void getRecommendCourse(int page, int courseType) {
        getRecommendCourse(page,null,courseType);
    }

    @Override
    public void getRecommendCourse(int page, Integer majorId, int courseType) {
        if (!isViewAttached()) {
            return;
        }
        // page and courseType are primitive ints and cannot be null, but majorId can. The page
        // size is fixed at 15.
        model.getRecommendCourse(page, 15, majorId, courseType)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<CourseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<CourseBean>> response) {
                        // On flag 0 only the list reaches the view and the total is dropped.
                        // getData() must be non-null on success.
                        if (response.getFlag()==0){
                            mView.onRecommendCourseSuccess(response.getData().getList());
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
                        // Loading is hidden only on normal completion; errors are handled by
                        // dealErrorResponse.
                        mView.hideLoading();
                    }
                });
    }
}
