/*
 * Loads one page of virtual-zone videos from StudyVirtualModel and passes the list to the attached
 * view. A request is skipped when no view is attached. Otherwise it is transformed by RxScheduler,
 * bound to the view's auto-dispose converter, and subscribed. Flag 0 delivers the list, and any
 * other flag passes the server message to onError.
 */
package com.zennotro.doctor.presenter.study;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.study.StudyVirtualContract;
import com.zennotro.doctor.entity.home.VirtualVideoBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.study.StudyVirtualModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class StudyVirtualPresenter extends BasePresenter<StudyVirtualContract.View> implements StudyVirtualContract.Presenter {

    private final StudyVirtualContract.Model model;

    public StudyVirtualPresenter() {
        model = new StudyVirtualModel();
    }

    @Override
    public void getStudyVirtualVideoList(Integer pageNum) {
        // Fills in a page size of 10, so page 2 requests items 11 to 20 if the server pages by
        // size.
        getStudyVirtualVideoList(pageNum, 10);
    }

    /**
     * Both arguments are boxed Integers and reach the model unchanged, nulls included.
     */
    public void getStudyVirtualVideoList(Integer pageNum, Integer pageSize) {
        if (!isViewAttached()) {
            return;
        }
        model.getStudyVirtualVideoList(pageNum, pageSize)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<VirtualVideoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<VirtualVideoBean>> response) {
                        // Unlike the study presenter, this callback does not recheck the view
                        // before using it.
                        if (response.getFlag() == 0) {
                            mView.onStudyVirtualVideoListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream failures go only to BasePresenter's shared handler, and this
                        // callback does not call hideLoading.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden only when the stream completes normally.
                        mView.hideLoading();
                    }
                });
    }
}
