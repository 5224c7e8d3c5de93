/*
 * Fetches a single correction record for a learning path report by curriculum id and passes it to
 * the attached view. The request runs through the model, the RxScheduler transformer and the
 * view's bindAutoDispose. An observer then shows loading on subscribe and hands either the data or
 * the server message to the view depending on the flag. Failures go to dealErrorResponse, and
 * loading is hidden on completion.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.LearningPathReportCorrectionContract;
import com.zennotro.doctor.entity.learn.LearnPathReportCorrectionBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.college.LearningPathReportCorrectionModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class LearningPathReportCorrectionPresenter extends BasePresenter<LearningPathReportCorrectionContract.View> implements LearningPathReportCorrectionContract.Presenter {

    private final LearningPathReportCorrectionContract.Model model;

    public LearningPathReportCorrectionPresenter() {
        model = new LearningPathReportCorrectionModel();
    }

    @Override
    public void getLearningPathReportCorrection(String curriculumId) {
        // Without an attached view no request is made and nothing is reported back to the caller.
        if (!isViewAttached()) return;
        model.getLearningPathReportCorrection(curriculumId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<LearnPathReportCorrectionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<LearnPathReportCorrectionBean> response) {
                        // Only flag 0 counts as success, and the single bean from getData goes to
                        // onReportCorrectionSuccess; any other flag sends the server message to
                        // onError.
                        if(response.getFlag()==0){
                            mView.onReportCorrectionSuccess(response.getData());
                        }else{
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
