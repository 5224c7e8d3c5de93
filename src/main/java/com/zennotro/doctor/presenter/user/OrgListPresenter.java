/*
 * Loads the organization list for one organization class and gives it to the view. getAllOrgList
 * turns the class number into a decimal string for OrgListModel, then subscribes. Flag 0 passes
 * the List<CollegeBean> data to onAllOrgListSuccess, and other flags pass the message to onError.
 * Thrown errors go to dealErrorResponse, with loading shown on subscribe and hidden on completion.
 */
package com.zennotro.doctor.presenter.user;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.user.OrgListContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.CollegeBean;
import com.zennotro.doctor.model.user.OrgListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class OrgListPresenter extends BasePresenter<OrgListContract.View> implements OrgListContract.Presenter{

    private final OrgListContract.Model model = new OrgListModel();
    @Override
    public void getAllOrgList(int orgClass) {
        // A detached view stops the call before the class number is converted or sent.
        if (!isViewAttached()) return;
        // orgClass + "" yields the plain decimal text, so 3 becomes "3" and -1 becomes "-1". No
        // range check is applied.
        model.getAllOrgList(orgClass+"")
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CollegeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CollegeBean>> baseResponse) {
                        // The list is forwarded as returned, with no filtering or sorting.
                        if (baseResponse.getFlag() == 0)
                            mView.onAllOrgListSuccess(baseResponse.getData());
                        else mView.onError(baseResponse.getMessage());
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
