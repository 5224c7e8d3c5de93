/*
 * Looks up a classroom by its code and joins it, reporting each outcome to the attached view. Each
 * method sends the classroom code straight to ClassroomJoinModel and passes the resulting
 * observable through RxScheduler.Obs_io_main and the view's bindAutoDispose binding. It then maps
 * the BaseResponse: flag 0 delivers getData() to the method's own success callback, and any other
 * flag delivers getMessage() to onError. Loading is shown when the subscription starts and hidden
 * when the stream completes. Nothing here makes joining depend on an earlier info lookup, so
 * callers decide the order.
 */
package com.zennotro.doctor.presenter.classroom;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.classroom.ClassroomJoinContract;
import com.zennotro.doctor.entity.classroom.ClassroomInfoBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.classroom.ClassroomJoinModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ClassroomJoinPresenter extends BasePresenter<ClassroomJoinContract.View> implements ClassroomJoinContract.Presenter {

    private final ClassroomJoinContract.Model model = new ClassroomJoinModel();

    @Override
    public void getClassroomInfo(String classroomCode) {
        // With no attached view, there is no request and no loading indicator.
        if (!isViewAttached()) {
            return;
        }
        model.getClassroomInfo(classroomCode).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ClassroomInfoBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<ClassroomInfoBean> response) {
                        if (response.getFlag() == 0) {
                            // Only a flag of exactly 0 counts as success; a response with flag 1
                            // sends its message to onError, and the bean is not passed on.
                            mView.onClassroomInfoSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void joinClassroom(String classroomCode) {
        if (!isViewAttached()) {
            return;
        }
        // The join request carries just the code; its String result goes to onJoinClassroomSuccess
        // and is not parsed here.
        model.joinClassroom(classroomCode).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull BaseResponse<String> response) {
                        if (response.getFlag() == 0) {
                            mView.onJoinClassroomSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    // Failures from the request go to the inherited dealErrorResponse handler
                    // rather than directly to mView.onError.
                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
