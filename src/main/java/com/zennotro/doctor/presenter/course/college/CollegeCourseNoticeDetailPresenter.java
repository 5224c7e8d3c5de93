/*
 * Fetches one notice of a college course by its int id and hands it to the attached
 * CollegeCourseNoticeDetailContract.View. The call is skipped when no view is attached. Otherwise
 * the shared model's observable goes through RxScheduler.Obs_io_main and bindAutoDispose, and
 * loading is shown on subscribe and hidden on completion.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.CollegeCourseNoticeDetailContract;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.college.CollegeCourseNoticeDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 大学课通知公告详情
 */
public class CollegeCourseNoticeDetailPresenter extends BasePresenter<CollegeCourseNoticeDetailContract.View> implements CollegeCourseNoticeDetailContract.Presenter {
    /**
     * The model is created once per presenter and used for the single detail request.
     */
    private final CollegeCourseNoticeDetailContract.Model model = new CollegeCourseNoticeDetailModel();

    @Override
    public void getNoticeDetail(int noticeId) {
        if (!isViewAttached()) {
            return;
        }
        model.getNoticeDetail(noticeId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<NoticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<NoticeBean> response) {
                        if (response.getFlag() == 0) {
                            // Flag 0 delivers the NoticeBean through onNoticeListSuccess, the view
                            // callback this presenter uses for a detail result, and any other flag
                            // shows the response message.
                            mView.onNoticeListSuccess(response.getData());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures raised by the request itself bypass the flag check and go to
                        // the base class's dealErrorResponse.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
