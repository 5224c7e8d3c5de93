/*
 * Fetches HomeworkCatalogBean lists, ExamBean lists, ExamEnterBean entry data and an Integer
 * test-entry result through one model, and reports each to the attached view. Each method returns
 * immediately when no view is attached. Otherwise it transforms the model's Observable with
 * RxScheduler.Obs_io_main, binds it through the view's bindAutoDispose converter, and subscribes
 * an observer that shows loading, checks the response flag and hides loading on completion. The
 * requests do not depend on each other, and the only state is the model field and the inherited
 * mView.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.CollegeHomeworkAndExamContract;
import com.zennotro.doctor.entity.course.ExamBean;
import com.zennotro.doctor.entity.learn.HomeworkBean;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.question.ExamEnterBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.college.CollegeHomeworkAndExamModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class CollegeHomeworkAndExamPresenter extends BasePresenter<CollegeHomeworkAndExamContract.View> implements CollegeHomeworkAndExamContract.Presenter {

    /**
     * One model instance shared by all four requests of this presenter.
     */
    private final CollegeHomeworkAndExamContract.Model model = new CollegeHomeworkAndExamModel();

    /**
     * Despite sharing its name with the method in CollegeCourseTestPresenter, this call yields
     * HomeworkCatalogBean items rather than ExamBean, and the list is passed whole to
     * onCourseTestListSuccess.
     */
    @Override
    public void getCourseTestList(String id) {
        if (!isViewAttached()) return;
        model.getCourseTestList(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<HomeworkCatalogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<HomeworkCatalogBean>> baseResponse) {
                        // Flag 0 is success; any other flag hands the server message to the view's
                        // onError(String) rather than this observer's onError.
                        if (baseResponse.getFlag() == 0) {
                            mView.onCourseTestListSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    // Stream failures are delegated to the inherited dealErrorResponse; no view
                    // callback in this observer runs for them.
                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    // Reached only on normal termination, because Rx ends a stream with either
                    // onComplete or onError, never both.
                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Fetches ExamBean items for a String id and delivers them through onCourseExamListSuccess;
     * each request shows and hides loading on its own, separately from the homework catalog
     * request.
     */
    @Override
    public void getCourseExamList(String id) {
        if (!isViewAttached()) return;
        model.getCourseExamList(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<ExamBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<ExamBean>> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onCourseExamListSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
     * Takes a numeric exam id, unlike the String ids of the list requests, and delivers the
     * ExamEnterBean to onExamEnterSuccess.
     */
    @Override
    public void getExamEnter(int id) {
        if (!isViewAttached()) return;
        model.getExamEnter(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ExamEnterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ExamEnterBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onExamEnterSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
     * Sends only bean.testId to the model but keeps the whole bean captured in the observer, so
     * the view receives the Integer result together with its item. When a view is attached, a null
     * bean throws on reading testId before any request starts.
     */
    @Override
    public void getTestEnter(HomeworkBean bean) {
        if (!isViewAttached()) return;
        model.getTestEnter(bean.testId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // The bean is the same instance passed to getTestEnter, so the view
                            // can act on that item without looking it up again.
                            mView.onTestEnterSuccess(baseResponse.getData(), bean);
                        } else {
                            mView.onError(baseResponse.getMessage());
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
