/*
 * Loads the organisations tied to an account: getLoginOrgList asks LoginOrgListModel for the list,
 * passes it through RxScheduler's transformer and the view's bindAutoDispose converter, and
 * reports back to the view. Loading shows on subscribe and hides on completion; a zero flag
 * delivers the list, any other flag its message, and stream errors go to dealErrorResponse.
 */
package com.zennotro.doctor.login.presenter;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.LoginOrgBean;
import com.zennotro.doctor.login.contract.LoginOrgListContract;
import com.zennotro.doctor.login.model.LoginOrgListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class LoginOrgListPresenter extends BasePresenter<LoginOrgListContract.View> implements LoginOrgListContract.Presenter {
    private final LoginOrgListContract.Model model = new LoginOrgListModel();

    @Override
    public void getLoginOrgList(String account, String orgName) {
        // Without an attached view nothing is requested, since the observer calls mView
        // throughout.
        if (!isViewAttached()) return;
        model.getLoginOrgList(account, orgName)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<LoginOrgBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<LoginOrgBean>> response) {
                        if (response.getFlag() == 0) {
                            // The list goes to the view exactly as returned, so a null or empty
                            // list is left for the view to handle.
                            mView.onLoginOrgListSuccess(response.getData());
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
}
