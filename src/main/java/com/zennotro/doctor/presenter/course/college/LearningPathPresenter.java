/*
 * Loads four kinds of list data for a course's learning path screen (path entries, tests, exams
 * and reports) and hands each result to the attached view. Every public method follows the same
 * sequence. It returns early when no view is attached, asks the model for an observable, applies
 * the RxScheduler transformer and binds it through the view's bindAutoDispose. It then subscribes
 * an observer that shows loading, routes the response by its flag and hides loading on completion.
 * The methods share only the model and the view held by BasePresenter, so they can be called in
 * any order and each runs its own independent request.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.LearningPathContract;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.learn.LearnPathReportBean;
import com.zennotro.doctor.entity.learn.LearningPathDataBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.college.LearningPathModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class LearningPathPresenter extends BasePresenter<LearningPathContract.View> implements LearningPathContract.Presenter {

    /**
     * Created once in the constructor and never reassigned; all four requests go through this one
     * model instance.
     */
    private final LearningPathContract.Model model;

    public LearningPathPresenter(){
        model = new LearningPathModel();
    }

    @Override
    public void getLearningPathData(String courseId) {
        // Skips the request entirely when no view is attached, so no loading indicator or callback
        // reaches a missing view; the caller gets no signal that nothing happened.
        if (!isViewAttached()) return;
        model.getLearningPathData(courseId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<LearningPathDataBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown as soon as the subscription starts, before any network
                        // result arrives.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<LearningPathDataBean>> response) {
                        // A flag of 0 is the only success case; any other value, for example 1 or
                        // -1, sends the server's message to the view's onError instead of the
                        // data.
                        if(response.getFlag()==0){
                            mView.onLearningPathDataSuccess(response.getData());
                        }else{
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Thrown failures go to the shared BasePresenter handler rather than
                        // straight to the view; hideLoading is not called here.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext when the stream completes normally, so loading is
                        // hidden whether the flag was 0 or not.
                        mView.hideLoading();
                    }
                });
    }


    @Override
    public void getCourseTestList(String courseId) {
        // Same early exit as the learning path request; the course id is passed to the model
        // unchanged.
        if (!isViewAttached()) return;
        model.getCourseTestList(courseId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<HomeworkCatalogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    @SuppressWarnings("ConstantConditions")
                    public void onNext(BaseResponse<List<HomeworkCatalogBean>> response) {
                        // Flag 0 delivers the homework catalog list to onCourseTestListSuccess;
                        // any other flag reports the message through onError.
                        if(response.getFlag()==0){
                            mView.onCourseTestListSuccess(response.getData());
                        }else{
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
        if (!isViewAttached()) return;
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
                        // Same flag rule as above; the exam list goes to onCourseExamListSuccess.
                        if(response.getFlag()==0){
                            mView.onCourseExamListSuccess(response.getData());
                        }else{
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
    public void getLearningPathReportList(String curriculumId) {
        // Keyed by curriculum id rather than course id, but otherwise the same flow as the other
        // three requests.
        if (!isViewAttached()) return;
        model.getLearningPathReportList(curriculumId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<LearnPathReportBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<LearnPathReportBean>> response) {
                        if(response.getFlag()==0){
                            // Report entries reach the view only on flag 0.
                            mView.onLearningPathReportListSuccess(response.getData());
                        }else{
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
