/*
 * Loads the test list for one course id and hands it to the view, using the shared sequence of
 * view-attached guard, RxScheduler.Obs_io_main transformer, binding through the view's
 * bindAutoDispose converter, and loading shown on subscribe and hidden on completion.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.CollegeCourseTestContract;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.college.CollegeCourseTestModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class CollegeCourseTestPresenter extends BasePresenter<CollegeCourseTestContract.View> implements CollegeCourseTestContract.Presenter {

    /**
     * Single model instance owned by this presenter and used for its only request.
     */
    private final CollegeCourseTestContract.Model model = new CollegeCourseTestModel();

    @Override
    public void getCourseTestList(String id) {
        if (!isViewAttached()) return;
        model.getCourseTestList(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<ExamBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    // Flag 0 forwards the whole List<ExamBean> to onCourseTestListSuccess; any
                    // other flag sends the server message to the view's onError.
                    @Override
                    public void onNext(BaseResponse<List<ExamBean>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onCourseTestListSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    // A failed stream ends here and skips onComplete, so this observer does not
                    // call hideLoading in that case; handling is left to dealErrorResponse.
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
