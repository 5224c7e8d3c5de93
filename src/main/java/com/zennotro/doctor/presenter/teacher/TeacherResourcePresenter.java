/*
 * Fetches two kinds of teacher resource pages, the user's own and the public ones, through the
 * same model. Both methods follow one pattern: skip when no view is attached, subscribe through
 * RxScheduler.Obs_io_main and the view's bindAutoDispose, show loading on subscribe and hide it on
 * completion or error. A flag of 0 delivers the page's list to the matching success callback,
 * other flags send the server message to onError, and exceptions go to dealErrorResponse. The two
 * requests share no state beyond the model and the view, so they can run at the same time.
 */
package com.zennotro.doctor.presenter.teacher;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.TeacherResourceListContract;
import com.zennotro.doctor.entity.teacher.TeacherResourceBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.teacher.TeacherResourceModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class TeacherResourcePresenter extends BasePresenter<TeacherResourceListContract.View> implements TeacherResourceListContract.Presenter {
    /**
     * Created in the constructor and used by both list requests.
     */
    private final TeacherResourceListContract.Model model;

    public TeacherResourcePresenter() {
        this.model = new TeacherResourceModel();
    }


    @Override
    public void getMineResourceList(Integer pageNum, Integer pageSize, Integer type) {
        // Returning early avoids dereferencing mView for bindAutoDispose when no view is attached.
        if (!isViewAttached()) {
            return;
        }
        model.getMineResourceList(pageNum, pageSize, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TeacherResourceBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TeacherResourceBean>> response) {
                        // This drops the result when the view has gone away during the request.
                        if (mView == null) {
                            return;
                        }
                        // With flag 0 only the list part of the page goes to
                        // onMineResourceListSuccess; other flags pass the server message to
                        // onError.
                        if (response.getFlag() == 0) {
                            mView.onMineResourceListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the indicator before error handling, as no onComplete follows an
                        // error.
                        mView.hideLoading();
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });

    }

    @Override
    public void getPublicResourceList(Integer pageNum, Integer pageSize, Integer type) {
        if (!isViewAttached()) {
            return;
        }
        // Same paging arguments as the personal list, but the request goes to the model's
        // public-list call and the result to onPublicResourceListSuccess.
        model.getPublicResourceList(pageNum, pageSize, type)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TeacherResourceBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TeacherResourceBean>> response) {
                        // This prevents the callback from running on a view that is already
                        // detached.
                        if (mView == null) {
                            return;
                        }
                        if (response.getFlag() == 0) {
                            mView.onPublicResourceListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicator is cleared here as well, since an error ends the stream
                        // without onComplete.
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
