/*
 * Loads pages of teacher papers for a list view. getPaperList does nothing when no view is
 * attached; otherwise it subscribes to the model's Observable through RxScheduler.Obs_io_main and
 * the view's bindAutoDispose, showing loading on subscribe and hiding it on completion or error.
 * Flag 0 passes the page's list to onPaperListSuccess, while other flags send the server message
 * to onError.
 */
package com.zennotro.doctor.presenter.teacher;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.TeacherPaperListContract;
import com.zennotro.doctor.entity.teacher.TeacherPaperBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.teacher.TeacherPaperModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class TeacherPaperPresenter extends BasePresenter<TeacherPaperListContract.View> implements TeacherPaperListContract.Presenter {
    /**
     * Built in the constructor and kept for the presenter's lifetime.
     */
    private final TeacherPaperListContract.Model model;

    public TeacherPaperPresenter() {
        this.model = new TeacherPaperModel();
    }

    @Override
    public void getPaperList(int pageNum, int pageSize) {
        // mView is used immediately when the chain is built, so this check has to come first.
        if (!isViewAttached()) {
            return;
        }
        model.getPaperList(pageNum, pageSize)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TeacherPaperBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TeacherPaperBean>> response) {
                        // This guards against a view that went away while the request was in
                        // flight.
                        if (mView == null) {
                            return;
                        }
                        // Only the list inside the page wrapper reaches the view; the wrapper's
                        // total is not used.
                        if (response.getFlag() == 0) {
                            mView.onPaperListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the indicator shown in onSubscribe, since onComplete does not run
                        // after an error.
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });

    }
}
