/*
 * Fetches notices, study data, grading, study score and a PBL authorization check through one
 * model, and reports each result to the attached view. Every public method follows the same
 * sequence: it returns early if no view is attached, then calls the model and passes the
 * Observable through the RxScheduler.Obs_io_main transformer. It then binds the subscription with
 * the view's bindAutoDispose converter and subscribes an observer that shows loading on subscribe,
 * routes the response by its flag, and hides loading on completion. The requests are independent,
 * and the only state is the model field and the inherited mView.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.CollegeCourseNoticeListContract;
import com.zennotro.doctor.entity.course.CourseGradingBean;
import com.zennotro.doctor.entity.course.CourseStudyDataBean;
import com.zennotro.doctor.entity.course.CourseStudyScoreBean;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.course.college.CollegeCourseNoticeListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class CollegeCourseNoticeListPresenter extends BasePresenter<CollegeCourseNoticeListContract.View> implements CollegeCourseNoticeListContract.Presenter {

    /**
     * Created once per presenter and shared by all five requests, each of which subscribes to the
     * Observable the model returns.
     */
    private final CollegeCourseNoticeListContract.Model model = new CollegeCourseNoticeListModel();

    /**
     * Forwards page unchanged with a fixed size of 15, so getCourseNoticeList(3, "x") calls
     * model.getCourseNoticeList(3, 15, "x"). On success only the list inside ListAndTotalResponse
     * reaches the view; the total is not passed on.
     */
    @Override
    public void getCourseNoticeList(int page, String id) {
        // With no view attached nothing is requested and no loading indicator is shown, which
        // matters because every callback below dereferences mView.
        if (!isViewAttached()) return;
        model.getCourseNoticeList(page, 15, id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<NoticeBean>>>() {
                    // Runs when the subscription starts, before any response arrives, so the
                    // loading indicator appears as soon as the request is issued.
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<NoticeBean>> baseResponse) {
                        // A flag of 0 marks success; any other flag sends the server message to
                        // the view's onError(String), which is separate from this observer's
                        // onError(Throwable).
                        if (baseResponse.getFlag() == 0) {
                            mView.onNoticeListSuccess(baseResponse.getData().getList());
                        } else {
                            mView.onError(baseResponse.getMessage());
                        }
                    }

                    // Failures of the stream itself, as opposed to a non-zero flag, arrive here
                    // instead of onNext and are left to the inherited dealErrorResponse.
                    @Override
                    public void onError(Throwable e) {
                        dealErrorResponse(e);
                    }

                    // Rx delivers either onComplete or onError, never both, so hideLoading here
                    // runs only for streams that finish normally.
                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Loads study data for oid and hands the response body to onStudyDataSuccess, with the same
     * loading and flag handling as the notice request.
     */
    @Override
    public void getStudyData(String oid) {
        if (!isViewAttached()) return;
        model.getStudyData(oid)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CourseStudyDataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CourseStudyDataBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onStudyDataSuccess(baseResponse.getData());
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
     * Same pattern for grading data, delivered to onCourseGradingSuccess.
     */
    @Override
    public void getCourseGrading(String oid) {
        if (!isViewAttached()) return;
        model.getCourseGrading(oid)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CourseGradingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CourseGradingBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onCourseGradingSuccess(baseResponse.getData());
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
     * Same pattern for the study score, delivered to onCourseStudyScoreSuccess.
     */
    @Override
    public void getStudyScore(String oid) {
        if (!isViewAttached()) return;
        model.getStudyScore(oid)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<CourseStudyScoreBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CourseStudyScoreBean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onCourseStudyScoreSuccess(baseResponse.getData());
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
     * Sends the test id for an authorization check; the String payload goes to
     * onCheckPblAuthSuccess as received, so the view interprets it.
     */
    @Override
    public void checkPblAuth(String testId) {
        if (!isViewAttached()) return;
        model.checkPblAuth(testId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            mView.onCheckPblAuthSuccess(baseResponse.getData());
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
