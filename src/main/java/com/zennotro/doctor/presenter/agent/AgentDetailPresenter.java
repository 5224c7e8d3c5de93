/*
 * Serves an agent detail screen with three independent requests through AgentDetailModel: the
 * agent's personal record by numeric id, the agent code string, and an AgentXiShuBean. Each method
 * returns at once if no view is attached. Otherwise it shows loading when subscribed, sends a
 * flag-0 response's data to its own success callback, and passes any other flag's message to the
 * view's onError. Because the three streams are separate, calling them together pairs showLoading
 * and hideLoading per request rather than once for the screen.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.agent.AgentDetailContract;
import com.zennotro.doctor.entity.agent.AgentPersonalBean;
import com.zennotro.doctor.entity.agent.AgentXiShuBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.agent.AgentDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AgentDetailPresenter extends BasePresenter<AgentDetailContract.View>
    implements AgentDetailContract.Presenter {

    /**
     * One model instance serves all three requests. The presenter keeps no per-request state, so
     * results can arrive in any order.
     */
    private final AgentDetailContract.Model model;

    public AgentDetailPresenter() {
        model=new AgentDetailModel();
    }

    @Override
    public void getAgentDetail(int id) {
        if (!isViewAttached()) {
            return;
        }
        // The id goes to the model unchanged, and nothing here checks it. A zero or negative id is
        // still requested, and its outcome is reported through the flag branch or
        // dealErrorResponse.
        model.getAgentDetail(id).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AgentPersonalBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AgentPersonalBean> response) {
                        if (response.getFlag()==0) {
                            mView.onAgentDetailSuccess(response.getData());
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

    /**
     * This is the same request and callback as AgentCodePresenter.getAgentCode, but it goes
     * through this screen's model and view contract.
     */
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
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getAgentXiShu() {
        if (!isViewAttached()) {
            return;
        }
        model.getAgentXiShu().compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AgentXiShuBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AgentXiShuBean> response) {
                        if (response.getFlag()==0) {
                            mView.onAgentXiShuSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    // A thrown error ends the stream without onComplete, so this request's
                    // hideLoading is skipped and handling is left to dealErrorResponse.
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
