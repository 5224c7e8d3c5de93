/*
 * Loads one page of balance log entries for the view. The caller chooses the page number and size,
 * and the presenter adds a fixed type. The model's observable runs through the shared scheduler
 * transformer and the view's auto-dispose binding. A flag of 0 passes only the page's list to the
 * view, and any other flag passes the server message to onError.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.UserBalanceLogContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.login.bean.UserBalanceLogBean;
import com.zennotro.doctor.model.user.UserBalanceLogModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class UserBalanceLogPresenter extends BasePresenter<UserBalanceLogContract.View> implements UserBalanceLogContract.Presenter {
    private final UserBalanceLogContract.Model model;

    public UserBalanceLogPresenter() {
        model = new UserBalanceLogModel();
    }

    @Override
    public void getUserBalanceLog(Integer pageNumber, Integer pageSize) {
        if (!isViewAttached()) {
            return;
        }
        // Every request carries type 15, and callers cannot change it, so requesting any other
        // type means changing this line.
        Integer type = 15;

        // Arguments reach the model in the order page number, page size, type. Reordering them
        // here would send the wrong values.
        model.getUserBalanceLog(pageNumber, pageSize, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<UserBalanceLogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<UserBalanceLogBean>> listAndTotalResponseBaseResponse) {
                        if (listAndTotalResponseBaseResponse.getFlag() == 0) {
                            // The total from ListAndTotalResponse is dropped. With pageSize 10, a
                            // list shorter than 10 is the only sign in this callback that no
                            // further page exists.
                            mView.onUserBalanceLogSuccess(listAndTotalResponseBaseResponse.getData().getList());
                        } else {
                            mView.onError(listAndTotalResponseBaseResponse.getMessage());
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
