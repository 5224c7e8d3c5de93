/*
 * Loads the data for a growth record screen: the user's info, their earned achievements, their
 * grade, the full achievement list and the full level list. The five methods are independent and
 * share only the model and the view, so they may be called in any order or together. Each one
 * returns at once without an attached view, shows loading on subscribe, forwards a flag-0
 * response's data to its own success callback, sends other flags' messages to onError, passes
 * stream errors to dealErrorResponse and hides loading on completion.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.GrowRecordContract;
import com.zennotro.doctor.entity.inquiry.AllAchieveBean;
import com.zennotro.doctor.entity.inquiry.AllLevelBean;
import com.zennotro.doctor.entity.inquiry.InquiryAchieveBean;
import com.zennotro.doctor.entity.inquiry.InquiryGradeBean;
import com.zennotro.doctor.entity.inquiry.InquiryUserInfoBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.inquiry.GrowRecordModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * <p>des:成长记录执行层
 */
public class GrowRecordPresenter extends BasePresenter<GrowRecordContract.View> implements GrowRecordContract.Presenter {
    /**
     * Created once with the presenter, and every request goes through this instance.
     */
    private final GrowRecordContract.Model model = new GrowRecordModel();


    @Override
    public void getUserInfo() {
        // Returning here avoids using mView when no view is attached, and the view then gets no
        // callback.
        if (!isViewAttached()) {
            return;
        }

        model.getUserInfo()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<InquiryUserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request shows loading on its own. Calling several methods together
                        // therefore produces several show and hide calls that can interleave in
                        // any completion order.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<InquiryUserInfoBean> response) {
                        if (response.getFlag() == 0) {
                            // The user info bean is forwarded unchecked, so null reaches the view
                            // if the response carries no data.
                            mView.onUserInfoSuccess(response.getData());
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
                        // Loading is hidden only here, so after a stream error hiding it is left
                        // to dealErrorResponse.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getUserAchieve() {

        // The same attachment guard as the other requests: a detached view means no request is
        // made.
        if (!isViewAttached()) {
            return;
        }

        model.getUserAchieve()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<InquiryAchieveBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<InquiryAchieveBean>> response) {
                        if (response.getFlag() == 0) {
                            // The earned achievements list is passed as received, null or empty
                            // included, and nothing is filtered or sorted here.
                            mView.onUserAchieveSuccess(response.getData());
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
    public void getUserGrade() {

        // Skips the request when no view is attached, like every other method here.
        if (!isViewAttached()) {
            return;
        }

        model.getUserGrade()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<InquiryGradeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<InquiryGradeBean> response) {
                        if (response.getFlag() == 0) {
                            // The grade bean is forwarded unchecked. Any flag other than 0 shows
                            // the response message instead.
                            mView.onUserGradeSuccess(response.getData());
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
    public void getAllAchieve() {
        // Returns without requesting when the view is detached.
        if (!isViewAttached()) {
            return;
        }

        model.getAllAchieve()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AllAchieveBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<AllAchieveBean>> response) {
                        if (response.getFlag() == 0) {
                            // The full achievement list uses AllAchieveBean, a different type from
                            // the user's earned achievements above. The two lists arrive through
                            // separate callbacks.
                            mView.onAllAchieveSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed stream reaches dealErrorResponse without any of this method's
                        // view callbacks running.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getAllLevels() {
        // Returns without requesting when the view is detached.
        if (!isViewAttached()) {
            return;
        }

        model.getAllLevels()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<AllLevelBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<AllLevelBean>> response) {
                        if (response.getFlag() == 0) {
                            // Levels are forwarded in the order the response gives them, because
                            // nothing is sorted here.
                            mView.onAllLevelsSuccess(response.getData());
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
                        // Completion after a successful or failed flag always hides loading, since
                        // onError is not involved in either case.
                        mView.hideLoading();
                    }
                });
    }
}
