/*
 * Serves two independent reads: getUserBalance fetches the user balance, and getRechargeAmountList
 * fetches recharge amount data. Neither takes input or depends on the other, so they may be called
 * in any order. Each returns early without an attached view and runs the model's observable
 * through the shared scheduler transformer and the view's auto-dispose binding. Flag 0 goes to
 * that read's own success callback, and any other flag goes to the shared onError.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.UserBalanceContract;
import com.zennotro.doctor.entity.user.RechargeAmountBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserBalanceBean;
import com.zennotro.doctor.model.user.UserBalanceModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class UserBalancePresenter extends BasePresenter<UserBalanceContract.View> implements UserBalanceContract.Presenter {
    private final UserBalanceContract.Model model;

    public UserBalancePresenter() {
        model = new UserBalanceModel();
    }

    @Override
    public void getUserBalance() {
        if (!isViewAttached()) {
            return;
        }

        model.getUserBalance()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<UserBalanceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Both reads call the same showLoading and hideLoading. If both run at
                        // once, hideLoading is called when the first completes, even though the
                        // other may still be pending.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<UserBalanceBean> userBalanceBeanBaseResponse) {
                        if (userBalanceBeanBaseResponse.getFlag() == 0) {
                            // The balance bean goes to the view as returned, and this success
                            // callback is the view's only sign that the read finished.
                            mView.onUserBalanceSuccess(userBalanceBeanBaseResponse.getData());
                        } else {
                            mView.onError(userBalanceBeanBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failure only dealErrorResponse runs, and onComplete, and with it
                        // hideLoading, does not follow.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Follows the same flow as getUserBalance, with RechargeAmountBean as the data and
     * onRechargeAmountSuccess as the callback.
     */
    @Override
    public void getRechargeAmountList() {
        if (!isViewAttached()) {
            return;
        }

        model.getRechargeAmountList()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<RechargeAmountBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<RechargeAmountBean> rechargeAmountBeanBaseResponse) {
                        if (rechargeAmountBeanBaseResponse.getFlag() == 0) {
                            mView.onRechargeAmountSuccess(rechargeAmountBeanBaseResponse.getData());
                        } else {
                            // A non-zero flag here reaches the same onError as a balance failure,
                            // so the callback alone does not say which read failed.
                            mView.onError(rechargeAmountBeanBaseResponse.getMessage());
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
