/*
 * Starts a training session for a patient and passes the resulting TrainInfoBean to the view. The
 * contract's entry point always sends afresh as false, while the three-argument overload lets the
 * caller request a restart. Both post patientId, type and afresh as one request body through the
 * model's startTrain.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.TrainBeginContract;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.inquiry.TrainBeginModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TrainBeginPresenter extends BasePresenter<TrainBeginContract.View>
        implements TrainBeginContract.Presenter {

    private final TrainBeginContract.Model model = new TrainBeginModel();

    /**
     * Unlike HistoryTakingPresenter, which fixes type at 1, the caller chooses type here; only
     * afresh is given a default.
     */
    @Override
    public void startTraining(String patientId, Integer type) {
        startTraining(patientId, type, false);
    }

    public void startTraining(String patientId, Integer type, boolean afresh) {
        // The guard lives in the overload itself, so the two-argument entry, which simply
        // delegates, is covered too.
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("patientId", patientId);
        map.put("type", type);
        map.put("afresh", afresh);
        RequestBody body = HttpUtils.createRequestBody(map);
        model.startTrain(body).compose(RxScheduler.Obs_io_main()).
                to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<TrainInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<TrainInfoBean> response) {
                        if (response.getFlag() == 0) {
                            TrainInfoBean data = response.getData();
                            // afresh is not passed back, so onStartTrainSuccess looks the same to
                            // the view for a first start and for a restart.
                            mView.onStartTrainSuccess(data);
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
