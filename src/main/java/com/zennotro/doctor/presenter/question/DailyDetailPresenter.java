/*
 * Fetches the daily detail and forwards it to the attached view. The model's observable goes
 * through RxScheduler.Obs_io_main and the view's bindAutoDispose before it is subscribed. The
 * observer then drives the view: it shows loading on subscribe, delivers data or a message for
 * each response, and calls hideLoading on completion. A flag of 0 counts as success; any other
 * flag sends the server message to onError.
 */
package com.zennotro.doctor.presenter.question;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.question.DailyDetailContract;
import com.zennotro.doctor.entity.question.DailyDetailBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.questoin.DailyDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class DailyDetailPresenter extends BasePresenter<DailyDetailContract.View> implements DailyDetailContract.Presenter {

    private final DailyDetailContract.Model model = new DailyDetailModel();

    @Override
    public void getDailyDetail() {
        // With no view attached there is nowhere to report, so no request is made.
        if (!isViewAttached()) return;
        model.getDailyDetail().compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<DailyDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<DailyDetailBean> dailyDetailBeanBaseResponse) {
                        if (dailyDetailBeanBaseResponse.getFlag() == 0) {
                            mView.onDailyDetailSuccess(dailyDetailBeanBaseResponse.getData());
                        } else {
                            mView.onError(dailyDetailBeanBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures go to the base class handler. hideLoading
                        // is called only from onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
