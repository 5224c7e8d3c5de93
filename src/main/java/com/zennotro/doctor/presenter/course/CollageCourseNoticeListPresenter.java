/*
 * Loads one page of course notices, filtered by keyword. getCourseNoticeList asks
 * CollageCourseNoticeListModel for the page and subscribes through the scheduler transformer and
 * the view's auto-dispose binding. On success it forwards only the notice list; on failure it
 * forwards the server message. Loading is shown on subscribe and hidden on completion.
 */
package com.zennotro.doctor.presenter.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.CollageCourseNoticeListContract;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.course.CollageCourseNoticeListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class CollageCourseNoticeListPresenter extends BasePresenter<CollageCourseNoticeListContract.View> implements CollageCourseNoticeListContract.Presenter {

    private final CollageCourseNoticeListContract.Model model=new CollageCourseNoticeListModel();

    @Override
    public void getCourseNoticeList(int page, String keyword) {
        if (!isViewAttached()) {
            // The guard sits before the model call, so no request goes out while the view is
            // detached.
            return;
        }
        // The page size is fixed at 15. page and keyword go to the model unchanged, and a null
        // keyword is passed through as null.
        model.getCourseNoticeList(page,15,keyword)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<NoticeBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<NoticeBean>> response) {
                        if (response.getFlag()==0){
                            // Only the list reaches the view and the total is dropped. getData()
                            // is dereferenced without a check, so a success response must carry a
                            // data body.
                            mView.onNoticeListSuccess(response.getData().getList());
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
}
