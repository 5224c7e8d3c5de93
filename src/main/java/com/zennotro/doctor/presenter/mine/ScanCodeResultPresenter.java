/*
 * Handles an organisation invitation code. One request looks up the organisation behind the code,
 * and the other joins the current user to it; each reports to the attached view. Both methods
 * share the same guards and Observer shape and differ only in the model call and the success
 * callback, so changes to loading or error handling must be made in both.
 */
package com.zennotro.doctor.presenter.mine;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.mine.ScanCodeResultContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.login.bean.UserOrgV2Bean;
import com.zennotro.doctor.model.mine.ScanCodeResultModel;
import com.zennotro.doctor.util.ZMStringUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ScanCodeResultPresenter extends BasePresenter<ScanCodeResultContract.View> implements ScanCodeResultContract.Presenter {

    private final ScanCodeResultContract.Model model = new ScanCodeResultModel();

    @Override
    public void getInviteOrgInfo(String inviteCode) {
        // When ZMStringUtil.isEmpty reports the code empty, the method returns before the
        // attachment check and any request, so no loading is shown and the view gets no callback.
        if (ZMStringUtil.isEmpty(inviteCode)) return;
        if (!isViewAttached()) return;
        model.getInviteOrgInfo(inviteCode)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<UserOrgV2Bean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<UserOrgV2Bean> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // Flag 0 passes the UserCertBean-like UserOrgV2Bean to
                            // onInviteOrgInfoSuccess; any other flag passes the response message
                            // to the view's onError instead.
                            mView.onInviteOrgInfoSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
    public void userSelfJoinOrg(String inviteCode) {
        // Same silent early exits as getInviteOrgInfo: an empty code first, then a detached view.
        if (ZMStringUtil.isEmpty(inviteCode)) return;
        if (!isViewAttached()) return;
        model.userSelfJoinOrg(inviteCode)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        if (baseResponse.getFlag() == 0) {
                            // The join response carries a String payload, which goes to
                            // onJoinOrgSuccess unchanged.
                            mView.onJoinOrgSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
