/*
 * Fetches the user's basic profile or complete profile through UserInfoModel and hands the result
 * to the attached view. Each request goes through the shared RxScheduler.Obs_io_main transformer
 * and the view's auto-dispose binding. Loading is shown on subscribe and hidden on completion. A
 * response with flag 0 delivers its data to the view. Any other flag sends the response message to
 * onError, and a thrown error goes to the base presenter's dealErrorResponse.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.UserInfoContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.bean.UserInfoBean;
import com.zennotro.doctor.model.user.UserInfoModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 个人信息
 *
 */

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    /**
     * One model instance per presenter, used by both requests.
     */
    private final UserInfoContract.Model model = new UserInfoModel();

    @Override
    public void getUserInfo() {
        // Returns before any request is made when no view is attached, because every callback
        // below calls mView.
        if (!isViewAttached()) {
            return;
        }
        // The stream is bound to the view through bindAutoDispose before subscribing, so the
        // subscription can be disposed along with the view.
        model.getUserInfo().compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 开启加载
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<UserInfoBean> bean) {
                        // Flag 0 marks success. For example, flag 1 skips the data and passes
                        // bean.getMessage() to the view's onError.
                        if (bean.getFlag() == 0) {
                            mView.onUserInfoSuccess(bean.getData());
                        } else {
                            // 其他异常
                            mView.onError(bean.getMessage());
                        }
                    }

                    // Errors thrown by the request arrive here instead of in onNext.
                    @Override
                    public void onError(Throwable e) {
                        // 处理异常请求
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // 关闭加载
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getCompleteUserInfo() {
        if (!isViewAttached()) {
            return;
        }
        // Same flow as getUserInfo, but the complete profile is delivered through
        // onUserCompleteInfoSuccess.
        model.getCompleteUserInfo().compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<UserCompleteInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 开启加载
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<UserCompleteInfoBean> bean) {
                        if (bean.getFlag() == 0) {
                            mView.onUserCompleteInfoSuccess(bean.getData());
                        } else {
                            // 其他异常
                            mView.onError(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 处理异常请求
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // 关闭加载
                        mView.hideLoading();
                    }
                });
    }

}
