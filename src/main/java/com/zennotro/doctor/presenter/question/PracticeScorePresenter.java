/*
 * Fetches the score for one practice log and hands it to the attached view. The method returns
 * early when no view is attached. Otherwise it composes the model's stream with
 * RxScheduler.Obs_io_main and converts it through bindAutoDispose. The observer shows loading
 * while the request runs and routes flag 0 replies to onPracticeScoreSuccess and other flags to
 * onError.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.PracticeScoreContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.questoin.PracticeScoreModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class PracticeScorePresenter
        extends BasePresenter<PracticeScoreContract.View>
        implements PracticeScoreContract.Presenter {

    private final PracticeScoreContract.Model model = new PracticeScoreModel();

    @Override
    public void getPracticeScore(String logId, int type) {
        if(!isViewAttached()){
            return;
        }

        // logId and type go straight to the model; this presenter builds no body and does not
        // check type.
        model.getPracticeScore(logId, type).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<Integer> response) {

                        if(response.getFlag() == 0){
                            // The Integer score is passed unchanged to the view.
                            mView.onPracticeScoreSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream failures skip the flag check and go to the shared BasePresenter
                        // handler.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });


    }
}
