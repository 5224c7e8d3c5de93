/*
 * Fetches a single agent code string from AgentCodeModel and hands it to the attached view,
 * wrapping the request in the view's loading indicator. No request is made when no view is
 * attached. Otherwise a response flag of 0 delivers the data to onAgentCodeSuccess, and any other
 * flag sends the server message to the view's onError.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.agent.AgentCodeContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.agent.AgentCodeModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AgentCodePresenter extends BasePresenter<AgentCodeContract.View>
    implements AgentCodeContract.Presenter {

    private final AgentCodeContract.Model model;

    public AgentCodePresenter() {
        model=new AgentCodeModel();
    }

    @Override
    public void getAgentCode() {
        if (!isViewAttached()) {
            return;
        }
        model.getAgentCode().compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag()==0) {
                            mView.onAgentCodeSuccess(response.getData());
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
                        // RxJava never calls onComplete after onError, so the loader is hidden
                        // here only when the stream ends normally. A failed request goes to
                        // dealErrorResponse instead.
                        mView.hideLoading();
                    }
                });
    }
}
