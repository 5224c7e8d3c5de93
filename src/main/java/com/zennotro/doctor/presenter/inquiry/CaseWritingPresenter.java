/*
 * Drives the case writing screen of a training. It loads the training info, saves the written case
 * fields, reloads earlier written content and submits the training, reporting each outcome to the
 * attached view. Every request is skipped when no view is attached, shows loading on subscribe,
 * hides it on completion and sends stream errors to dealErrorResponse. Flag-0 responses go to the
 * matching success callback and other flags to onError, with two exceptions: saving routes flag
 * 100112 to onTrainFinish, and submitting routes every failure flag to onSubmitFail. The
 * one-argument submit delegates to the two-argument form with cheat 0.
 */
package com.zennotro.doctor.presenter.inquiry;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.inquiry.CaseWritingContract;
import com.zennotro.doctor.entity.inquiry.AICaseWritingBean;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.inquiry.CaseWritingModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * <p>des:病历书写执行层
 */
public class CaseWritingPresenter extends BasePresenter<CaseWritingContract.View> implements CaseWritingContract.Presenter {
    /**
     * One model instance per presenter serves all four requests.
     */
    private final CaseWritingContract.Model model = new CaseWritingModel();

    @Override
    public void getTrainingInfo(String trainId) {
        // Returns before touching mView, so a detached view gets no request and no callback.
        if (!isViewAttached()) {
            return;
        }

        model.getTrainingInfo(trainId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<TrainInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<TrainInfoBean> response) {
                        if (response.getFlag() == 0) {
                        // Training info is forwarded as received, and a missing data field reaches
                        // the view as null.
                        mView.onTrainingInfoSuccess(response.getData());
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
    public void saveCaseWritingContent(String trainId, String principal, String presentIllness, String correlation, String initialDiagnose, String identifyDiagnose, String curePlan) {
        if (!isViewAttached()) {
            return;
        }

        // All seven fields go into one map under the keys the body uses. Null arguments are stored
        // as null values, because HashMap accepts them.
        HashMap<String, Object> map = new HashMap<>();
        map.put("trainId", trainId);
        map.put("principal", principal);
        map.put("presentIllness", presentIllness);
        map.put("correlation", correlation);
        map.put("initialDiagnose", initialDiagnose);
        map.put("identifyDiagnose", identifyDiagnose);
        map.put("curePlan", curePlan);
        RequestBody body = HttpUtils.createRequestBody(map);

        model.saveCaseWritingContent(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // The three outcomes exclude each other. Flag 0 confirms the save, flag
                        // 100112 calls onTrainFinish instead of showing an error, and every other
                        // flag shows the response message through onError.
                        if (response.getFlag() == 0) {
                            // The response string is not used on a successful save.
                            mView.onSaveCaseWritingContentSuccess();
                        } else if(response.getFlag() == 100112){
                            mView.onTrainFinish();
                        }else {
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
    public void getCaseWritingContent(String id) {
        if (!isViewAttached()) {
            return;
        }

        model.getCaseWritingContent(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<AICaseWritingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<AICaseWritingBean> response) {
                        if (response.getFlag() == 0) {
                            // The stored content comes back as an AICaseWritingBean, the same type
                            // the AI case writing presenter loads.
                            mView.onCaseWritingContentSuccess(response.getData());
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
    public void submitTraining(String trainId) {
        // The contract's submit always sends cheat 0. For example, trainId "7" gives a body built
        // from {trainId=7, cheat=0}.
        submitTraining(trainId, 0);
    }

    /**
     * This public overload lets a caller pass a cheat value other than 0. The value goes into the
     * body as given, null included.
     */
    public void submitTraining(String trainId,Integer cheat) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("trainId", trainId);
        map.put("cheat", cheat);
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
                        if (response.getFlag() == 0) {
                            // On success the response string is handed to the view unchanged.
                            mView.onSubmitSuccess(response.getData());
                        } else {
                            // Unlike the other requests here, a failure flag goes to onSubmitFail
                            // with the response message, not to onError.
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
