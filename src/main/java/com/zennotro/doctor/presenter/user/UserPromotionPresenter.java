/*
 * Requests the user's promotion code through UserPromotionModel and passes it to the attached view
 * as a plain string. The request goes through the RxScheduler.Obs_io_main transformer and the
 * view's auto-dispose binding. Loading is shown on subscribe and hidden on completion. Flag 0
 * delivers the code, any other flag forwards the response message to onError, and thrown errors go
 * to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.UserPromotionContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.user.UserPromotionModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 我的推广
 *
 */

public class UserPromotionPresenter extends BasePresenter<UserPromotionContract.View> implements UserPromotionContract.Presenter {

    private final UserPromotionContract.Model model = new UserPromotionModel();

    @Override
    public void getUserPromotionCode() {
        // Skips the request when no view is attached, since each callback uses mView.
        if (!isViewAttached()) {
            return;
        }
        model.getUserPromotionCode().compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 开启加载
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> bean) {
                        // Only flag 0 counts as success. A non-zero flag never reaches
                        // onUserPromotionCodeSuccess.
                        if (bean.getFlag() == 0) {
                            mView.onUserPromotionCodeSuccess(bean.getData());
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
