/*
 * Loads pages of a teacher's student list, filtered by grade, class, user name and class status.
 * getStudentList does nothing without an attached view; otherwise it subscribes to the model's
 * Observable through RxScheduler.Obs_io_main and the view's bindAutoDispose, with loading shown on
 * subscribe and hidden on completion or error. Flag 0 passes the student list to
 * onStudentListSuccess, and other flags send the server message to onError.
 */
package com.zennotro.doctor.presenter.teacher;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.TeacherStudentListContract;
import com.zennotro.doctor.entity.teacher.TeacherStudentBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.teacher.TeacherStudentModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class TeacherStudentPresenter extends BasePresenter<TeacherStudentListContract.View> implements TeacherStudentListContract.Presenter {
    /**
     * Constructed once and reused for every page request.
     */
    private final TeacherStudentListContract.Model model;

    public TeacherStudentPresenter() {
        this.model = new TeacherStudentModel();
    }


    /**
     * The four filter strings reach the model unchanged; no check is made here, so empty or null
     * values go through exactly as given.
     */
    @Override
    public void getStudentList(int pageNum, int pageSize, String gradeId, String clazzId, String userName, String classStatus) {
        // This check has to come before the chain is built, which immediately calls
        // mView.bindAutoDispose.
        if (!isViewAttached()) {
            return;
        }
        model.getStudentList(pageNum, pageSize, gradeId, clazzId, userName, classStatus)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<TeacherStudentBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<TeacherStudentBean>> response) {
                        // This drops the response if the view disappeared while the request was
                        // running.
                        if (mView == null) {
                            return;
                        }
                        // Only the list inside the page wrapper is forwarded on flag 0; any other
                        // flag shows the server message.
                        if (response.getFlag() == 0) {
                            mView.onStudentListSuccess(response.getData().getList());
                        } else {
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Because no onComplete follows an error, loading is hidden here before
                        // dealErrorResponse runs.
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
