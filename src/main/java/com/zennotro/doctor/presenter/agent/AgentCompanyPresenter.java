/*
 * Looks up an agent company by code and adds a new company under a parent code, each as one
 * request through AgentCompanyModel whose outcome is reported to the attached view. Both methods
 * follow the same sequence: return early if no view is attached, show loading on subscribe, and
 * hide loading on completion. A flag of 0 goes to a method-specific success callback, and any
 * other flag sends the server message to the view's onError. Stream failures go to the inherited
 * dealErrorResponse.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.agent.AgentCompanyContract;
import com.zennotro.doctor.entity.agent.AgentCompanyBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.agent.AgentCompanyModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class AgentCompanyPresenter extends BasePresenter<AgentCompanyContract.View>
    implements AgentCompanyContract.Presenter {

    /**
     * The model is created once in the constructor and shared by both requests. The presenter
     * holds no other state, so nothing ties one request to the other.
     */
    private final AgentCompanyContract.Model model;

    public AgentCompanyPresenter() {
        model=new AgentCompanyModel();
    }

    @Override
    public void getAgentCompany(String companyCode) {
        if (!isViewAttached()) {
            return;
        }
        model.getAgentCompany(companyCode).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AgentCompanyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AgentCompanyBean> response) {
                        if (response.getFlag()==0) {
                            mView.onAgentCompanySuccess(response.getData());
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
    public void addAgentCompany(String upperCompanyCode, String companyName) {
        if (!isViewAttached()) {
            return;
        }
        // The body carries two keys: "code" holds the parent company code and "name" holds the new
        // company's name. Null arguments are still put into the map, since nothing checks them
        // here.
        HashMap<String,Object> params=new HashMap<>();
        params.put("code",upperCompanyCode);
        params.put("name",companyName);
        RequestBody body=HttpUtils.createRequestBody(params);
        model.addAgentCompany(body).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag()==0) {
                            // The success callback receives the data string from the response, not
                            // the submitted name.
                            mView.onAddAgentCompanySuccess(response.getData());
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
                        // Because onComplete does not follow onError, this hideLoading runs only
                        // for a request that finishes normally.
                        mView.hideLoading();
                    }
                });
    }
}
