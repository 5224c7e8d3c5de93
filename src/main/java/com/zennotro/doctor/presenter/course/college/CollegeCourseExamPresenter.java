/*
 * Loads a college course's test and exam lists and checks entry to a chosen exam or test, passing
 * each result to the attached CollegeCourseExamContract.View. All four methods take the same
 * route: they skip the call when no view is attached, fetch through the shared model, and apply
 * RxScheduler.Obs_io_main and bindAutoDispose. Each shows loading on subscribe and hides it on
 * completion. A flag of 0 calls that method's success callback, any other flag hands the response
 * message to onError, and thrown errors go to dealErrorResponse. getTestEnter also passes the test
 * object it was given back to the view with the result.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.CollegeCourseExamContract;
import com.zennotro.doctor.entity.course.CourseTestBean;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.question.ExamEnterBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.college.CollegeCourseExamModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 大学课-课程考试
 */
public class CollegeCourseExamPresenter extends BasePresenter<CollegeCourseExamContract.View> implements CollegeCourseExamContract.Presenter {
    /**
     * One model instance is used by all four requests.
     */
    private final CollegeCourseExamContract.Model model = new CollegeCourseExamModel();

    @Override
    public void getCourseTestList(String courseId) {
        if (!isViewAttached()) {
            return;
        }
        // Test and exam lists come from separate model calls but arrive as the same List<ExamBean>
        // type, so the view tells them apart only by which success callback fires.
        model.getCourseTestList(courseId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<ExamBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<ExamBean>> response) {
                        // Flag 0 passes the list on unchanged, even an empty one, while a non-zero
                        // flag shows the message instead.
                        if (response.getFlag() == 0) {
                            mView.onCourseTestListSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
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

    @Override
    public void getCourseExamList(String courseId) {
        if (!isViewAttached()) {
            return;
        }
        model.getCourseExamList(courseId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<ExamBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<ExamBean>> response) {
                        if (response.getFlag() == 0) {
                            // This follows the same flag rule as the test list, but the result
                            // goes to onCourseExamListSuccess.
                            mView.onCourseExamListSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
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

    @Override
    public void getExamEnter(int examId) {
        if (!isViewAttached()) {
            return;
        }
        // The exam is identified by an int id here, while both lists are requested by a String
        // course id.
        model.getExamEnter(examId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ExamEnterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ExamEnterBean> response) {
                        if (response.getFlag() == 0) {
                            // On flag 0 the ExamEnterBean is handed over as-is, and none of its
                            // fields are checked here.
                            mView.onExamEnterSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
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

    @Override
    public void getTestEnter(CourseTestBean.CourseTests tests) {
        if (!isViewAttached()) {
            return;
        }
        // tests must not be null, because its testId field is read before the request is made, so
        // a null argument throws a NullPointerException once the attach check passes.
        model.getTestEnter(tests.testId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            // The Integer result is paired with the tests object captured by this
                            // observer, so the view knows which test the answer belongs to without
                            // another lookup.
                            mView.onTestEnterSuccess(response.getData(), tests);
                        } else {
                            mView.onError(response.getMessage());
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
