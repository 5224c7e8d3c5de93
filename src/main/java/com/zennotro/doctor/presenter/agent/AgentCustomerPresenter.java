/*
 * Loads an agent's customer summary and a paged, sorted customer list from AgentCustomerModel and
 * forwards each result to the attached view. Both calls skip the request when no view is attached,
 * show loading on subscribe and hide it when the stream completes. A response flag of 0 counts as
 * success, and anything else becomes an error message for the view. The list call fixes the page
 * size and echoes the page number back, while the summary call passes the AgentTeamBean straight
 * through.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.agent.AgentCustomerContract;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.entity.agent.CustomerBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.agent.AgentCustomerModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AgentCustomerPresenter extends BasePresenter<AgentCustomerContract.View>
    implements AgentCustomerContract.Presenter {

    private final AgentCustomerContract.Model model;

    public AgentCustomerPresenter() {
        model=new AgentCustomerModel();
    }

    @Override
    public void getAgentCustomerData(String code) {
        if (!isViewAttached()) {
            return;
        }
        model.getAgentCustomerData(code).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AgentTeamBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AgentTeamBean> response) {
                        if (response.getFlag()==0) {
                            // The summary arrives as an AgentTeamBean, the same type the team list
                            // presenter uses for its rows.
                            mView.onAgentCustomerDataSuccess(response.getData());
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
    public void getAgentCustomerList(Integer page, String userCode, Integer level, Integer sort) {
        if (!isViewAttached()) {
            return;
        }
        // The page size is fixed at 15 and not exposed to callers. The view can only choose which
        // page to fetch, along with the user code, level and sort.
        Integer pageSize=15;
        model.getAgentCustomerList(page,pageSize,userCode,level,sort).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<ListAndTotalResponse<CustomerBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<CustomerBean>> response) {
                        // Only the list is passed on here. The total in ListAndTotalResponse is
                        // dropped, unlike in the team list and consumption list presenters, which
                        // forward it.
                        if (response.getFlag()==0) {
                            // The requested page goes back with its list, so the view can drop a
                            // reply for a page it no longer waits for.
                            mView.onAgentCustomerListSuccess(page,response.getData().getList());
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
                        // Loading is hidden only on normal completion. On onError the stream goes
                        // to dealErrorResponse instead, because RxJava never calls onComplete
                        // after onError.
                        mView.hideLoading();
                    }
                });
    }
}
