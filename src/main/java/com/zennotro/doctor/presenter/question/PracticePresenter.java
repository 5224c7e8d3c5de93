/*
 * Reads a practice's status, restarts it and starts it, reporting each reply to the attached view.
 * Every method returns early when no view is attached. Otherwise it composes the model's stream
 * with RxScheduler.Obs_io_main, converts it through bindAutoDispose, and subscribes an observer.
 * That observer shows loading on subscribe and hides it on completion, treats flag 0 as success
 * and any other flag as an error message, and passes stream errors to dealErrorResponse. The two
 * start methods share one request path; the single-argument one fixes the type to 1.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.PracticeContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.HttpUtils;
import com.zennotro.doctor.model.questoin.PracticeModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class PracticePresenter
        extends BasePresenter<PracticeContract.View>
        implements PracticeContract.Presenter {

    /**
     * Created once with the presenter and shared by every request below.
     */
    private final PracticeContract.Model model = new PracticeModel();


    @Override
    public void getPracticeStatus(String practiceId) {
        if (!isViewAttached()) {
            return;
        }

        // The practice id is passed to the model as is; only practiceStart builds a request body.
        model.getPracticeStatus(practiceId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> integerBaseResponse) {
                        if (integerBaseResponse.getFlag() == 0) {
                            // The Integer status is passed unchanged to the view; this presenter
                            // does not interpret its value.
                            mView.onPracticeStatusSuccess(integerBaseResponse.getData());
                        } else {
                            mView.onError(integerBaseResponse.getMessage());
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
    public void practiceDoAgain(String practiceId) {
        if (!isViewAttached()) {
            return;
        }

        // Like getPracticeStatus, this sends the id directly instead of in a body.
        model.practiceDoAgain(practiceId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {
                        if (response.getFlag() == 0) {
                            // The Integer data in a successful reply is not forwarded; the view
                            // only learns that the call succeeded.
                            mView.onPracticeDoAgainSuccess();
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
     * Builds a body with keys "practiceId" and "type" and asks the model to start the practice.
     */
    @Override
    public void practiceStart(String practiceId, int type) {

        if (!isViewAttached()) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("practiceId", practiceId);
        map.put("type", type);

        RequestBody body = HttpUtils.createRequestBody(map);

        model.practiceStart(body)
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
                            // Success passes nothing on; the String data of the reply is dropped.
                            mView.onPracticeStartSuccess();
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

    public void practiceStart(String practiceId){
        // Delegates with type 1, so the view-attached check and the whole request happen in the
        // two-argument method.
        practiceStart(practiceId, 1);
    }
}
