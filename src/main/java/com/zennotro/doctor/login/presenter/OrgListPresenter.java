/*
 * Requests the organisation list: getAllOrgList turns the Integer id into text, asks OrgListModel
 * for CollegeBean entries and subscribes on the view's behalf. Loading shows on subscribe and
 * hides on completion. Flag 0 delivers the list to onAllOrgListSuccess, any other flag its message
 * to onError, and stream errors go to dealErrorResponse.
 */
package com.zennotro.doctor.login.presenter;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.CollegeBean;
import com.zennotro.doctor.login.contract.OrgListContract;
import com.zennotro.doctor.login.model.OrgListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class OrgListPresenter extends BasePresenter<OrgListContract.View> implements OrgListContract.Presenter {

    private final OrgListContract.Model model = new OrgListModel();

    @Override
    public void getAllOrgList(Integer orgId, String keywords) {
        // Skips the request when no view is attached, since the observer uses mView.
        if (!isViewAttached()) return;
        // Concatenation turns the Integer into text, so orgId 12 becomes "12", and a null orgId
        // becomes the string "null".
        model.getAllOrgList(orgId+"", keywords)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<CollegeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<CollegeBean>> response) {
                        if (response.getFlag() == 0) {
                            mView.onAllOrgListSuccess(response.getData());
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
