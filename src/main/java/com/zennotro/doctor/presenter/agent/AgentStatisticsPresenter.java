/*
 * Fetches agent statistics in two forms from AgentStatisticsModel: a summary with no parameters
 * and a query filtered by code, type and time. The two overloads share a name but differ in result
 * type and view callback: AgentStatisticsBean goes to onAgentStatisticsDataSuccess and
 * AgentStatistics2Bean goes to onAgentStatisticsData2Success. The view must therefore tell the
 * results apart by callback. Each method returns early when no view is attached, brackets the
 * request with showLoading and hideLoading, and reports a non-zero flag's message through onError.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.agent.AgentStatisticsContract;
import com.zennotro.doctor.entity.agent.AgentStatistics2Bean;
import com.zennotro.doctor.entity.agent.AgentStatisticsBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.agent.AgentStatisticsModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class AgentStatisticsPresenter extends BasePresenter<AgentStatisticsContract.View>
    implements AgentStatisticsContract.Presenter {

    private final AgentStatisticsContract.Model model;

    public AgentStatisticsPresenter() {
        model=new AgentStatisticsModel();
    }

    @Override
    public void getAgentStatisticsData() {
        if (!isViewAttached()) {
            return;
        }
        model.getAgentStatisticsData().compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AgentStatisticsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AgentStatisticsBean> response) {
                        if (response.getFlag()==0) {
                            mView.onAgentStatisticsDataSuccess(response.getData());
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
     * The filters pass to the model as given, including nulls. The parameters are a String and
     * boxed Integers, and nothing checks them here.
     */
    @Override
    public void getAgentStatisticsData(String code, Integer type, Integer time) {
        if (!isViewAttached()) {
            return;
        }
        model.getAgentStatisticsData(code,type,time).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<AgentStatistics2Bean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AgentStatistics2Bean> response) {
                        if (response.getFlag()==0) {
                            // The 2 in the callback name keeps this result apart from the summary
                            // overload's, even though both presenter methods are called
                            // getAgentStatisticsData.
                            mView.onAgentStatisticsData2Success(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors skip the flag check entirely and go to dealErrorResponse.
                        // onComplete does not follow them, so hideLoading is not called from here.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
