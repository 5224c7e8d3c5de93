/*
 * Fetches the score detail of one exam by its numeric id and hands the ExamInfoBean to the view,
 * following the shared pattern of view-attached guard, RxScheduler.Obs_io_main transformer,
 * bindAutoDispose binding and loading shown on subscribe.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.ExamScoreDetailContract;
import com.zennotro.doctor.entity.course.ExamInfoBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.college.ExamScoreDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ExamScoreDetailPresenter extends BasePresenter<ExamScoreDetailContract.View> implements ExamScoreDetailContract.Presenter {

    private final ExamScoreDetailContract.Model model = new ExamScoreDetailModel();

    @Override
    public void getExamScoreDetail(int id) {
        // Without an attached view the call does nothing, so no loading indicator appears and no
        // result is delivered.
        if (!isViewAttached()) return;
        model.getExamScoreDetail(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ExamInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ExamInfoBean> baseResponse) {
                        // Flag 0 passes the body to onExamScoreDetailSuccess; any other flag
                        // passes the server message to the view's onError. Stream failures go to
                        // dealErrorResponse and end without onComplete, so hideLoading runs only
                        // after a normal finish.
                        if (baseResponse.getFlag() == 0) {
                            mView.onExamScoreDetailSuccess(baseResponse.getData());
                        } else {
                            mView.onError(baseResponse.getMessage());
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
