/*
 * Submits the end of a training session to the server. The one-argument call fills cheat with 0
 * and forwards to the two-argument form. That form wraps trainId and cheat in a map, turns it into
 * a request body with HttpUtils and posts it through the model. The result goes to onSubmitSuccess
 * or onSubmitFail depending on the response flag.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainFinishContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.inquiry.TrainFinishModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 提交结束
 */
public class TrainFinishPresenter extends BasePresenter<TrainFinishContract.View> implements TrainFinishContract.Presenter {
    private final TrainFinishContract.Model model;

    public TrainFinishPresenter(){
        model = new TrainFinishModel();
    }

    @Override
    public void submitTraining(String trainId) {
        // For example submitTraining("t1") sends the map {trainId: "t1", cheat: 0}.
        submitTraining(trainId,0);
    }

    public void submitTraining(String trainId, Integer cheat) {
        // The view check comes before the body is built, so a detached view causes no request at
        // all.
        if (!isViewAttached()){
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("trainId",trainId);
        map.put("cheat",cheat);

        RequestBody body = HttpUtils.createRequestBody(map);
        model.submitTraining(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Unlike the other presenters here, a nonzero flag goes to the dedicated
                        // onSubmitFail rather than the general onError.
                        if (response.getFlag() == 0) {
                            mView.onSubmitSuccess(response.getData());
                        } else {
                            mView.onSubmitFail(response.getMessage());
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
