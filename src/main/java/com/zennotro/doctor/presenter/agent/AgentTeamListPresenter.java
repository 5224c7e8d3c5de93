/*
 * Requests one page of the agent team list from AgentTeamListModel, filtered by two level values
 * and a sort order, and passes the total count and that page's rows to the view. It skips the call
 * when no view is attached, shows loading on subscribe and hides it on completion. A non-zero
 * response flag sends the server message to onError.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.agent.AgentTeamListContract;
import com.zennotro.doctor.entity.agent.AgentTeamBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.agent.AgentTeamListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AgentTeamListPresenter extends BasePresenter<AgentTeamListContract.View>
    implements AgentTeamListContract.Presenter{

    private final AgentTeamListContract.Model model;

    public AgentTeamListPresenter() {
        model=new AgentTeamListModel();
    }

    @Override
    public void getAgentTeamList(Integer page, Integer level, Integer level1, Integer sort) {
        if (!isViewAttached()) {
            return;
        }
        // Pages are fixed at 15 rows, so a view holding the total can work out the page count. For
        // example, a total of 31 gives 3 pages.
        Integer pageSize=15;
        model.getAgentTeamList(page,pageSize,level,level1,sort).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<ListAndTotalResponse<AgentTeamBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<AgentTeamBean>> response) {
                        if (response.getFlag()==0) {
                            // Unlike the customer list presenter, this one forwards the total
                            // together with the rows, both read from the same response data.
                            mView.onAgentTeamListSuccess(response.getData().getTotal(),response.getData().getList());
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
