/*
 * Fetches the user's complete profile and hands it to the attached view. It follows the same
 * sequence as UpdatePwdPresenter: check that a view is attached, subscribe through the scheduler
 * transform and the view's auto-dispose binding, show loading, route the response by its flag,
 * then hide loading on completion.
 */
package com.zennotro.doctor.login.presenter;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserCompleteInfoBean;
import com.zennotro.doctor.login.contract.UserInfoContract;
import com.zennotro.doctor.login.model.UserInfoModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {
    private final UserInfoContract.Model model;

    public UserInfoPresenter() {
        model = new UserInfoModel();
    }

    @Override
    public void getCompleteUserInfo() {
        // Without an attached view no request is made, because every callback dereferences mView.
        if (!isViewAttached()) return;
        model.getCompleteUserInfo().compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<UserCompleteInfoBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<UserCompleteInfoBean> response) {
                        // Flag 0 delivers the UserCompleteInfoBean; any other flag passes the
                        // server message to the view's onError.
                        if (response.getFlag() == 0) {
                            mView.onUserCompleteInfoSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors go to the shared BasePresenter handler, dealErrorResponse,
                        // not directly to mView.onError.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
