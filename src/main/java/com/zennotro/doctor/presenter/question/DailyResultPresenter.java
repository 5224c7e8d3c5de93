/*
 * Requests the result of one daily set by its id and hands it to the attached view. The call runs
 * through RxScheduler.Obs_io_main and the view's bindAutoDispose. The observer shows loading when
 * subscribed and hides it on completion. A flag of 0 passes the response data to
 * onDailyResultSuccess; otherwise the server message goes to onError.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.DailyResultContract;
import com.zennotro.doctor.entity.question.DailyResultBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.questoin.DailyResultModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class DailyResultPresenter extends BasePresenter<DailyResultContract.View> implements DailyResultContract.Presenter {

    private final DailyResultContract.Model model = new DailyResultModel();

    @Override
    public void getDailyResult(String dailyId) {
        // With no view attached, no request is made. dailyId is passed to the model unchecked,
        // unlike the libraryId check in the chapter presenter.
        if (!isViewAttached()) return;
        model.getDailyResult(dailyId).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<DailyResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<DailyResultBean> dailyResultBeanBaseResponse) {
                        if (dailyResultBeanBaseResponse.getFlag() == 0) {
                            mView.onDailyResultSuccess(dailyResultBeanBaseResponse.getData());
                        } else {
                            mView.onError(dailyResultBeanBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base class handler instead of onComplete, so this path
                        // never reaches hideLoading.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

}
