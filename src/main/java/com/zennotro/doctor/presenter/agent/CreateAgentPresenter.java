/*
 * Submits a create-agent request through CreateAgentModel and tells the attached view only whether
 * it worked. The no-argument overload delegates with both fields null, so it sends a body with no
 * keys. The two-argument form adds "name" and "phone" only when each is non-null. A flag of 0
 * calls onCreateAgentSuccess, any other flag passes the server message to onError, and stream
 * errors go to dealErrorResponse.
 */
package com.zennotro.doctor.presenter.agent;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.agent.CreateAgentContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.agent.CreateAgentModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class CreateAgentPresenter extends BasePresenter<CreateAgentContract.View>
    implements CreateAgentContract.Presenter{

    private final CreateAgentContract.Model model;

    public CreateAgentPresenter() {
        model=new CreateAgentModel();
    }

    @Override
    public void createAgent() {
        createAgent(null,null);
    }

    @Override
    public void createAgent(String name, String phone) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String,Object> params=new HashMap<>();
        // Null fields are left out of the map rather than sent as null values. For example,
        // createAgent("A", null) yields a body with only "name".
        if (name!=null) {
            params.put("name",name);
        }
        if (phone!=null) {
            params.put("phone",phone);
        }
        RequestBody body=HttpUtils.createRequestBody(params);
        model.createAgent(body).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getFlag()==0) {
                            // The response's data string is ignored, so the success callback
                            // carries no payload.
                            mView.onCreateAgentSuccess();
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
