/*
 * Loads the classroom list for a course type from the ClassroomListModel that the constructor
 * builds, and reports it to the attached view. Each call requests a page size of 15. It shows
 * loading on subscribe, passes either the list or the server message to the view, and hides
 * loading on completion.
 */
package com.zennotro.doctor.presenter.classroom;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.classroom.MineClassroomListContract;
import com.zennotro.doctor.entity.classroom.ClassroomBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.model.classroom.ClassroomListModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ClassroomListPresenter extends BasePresenter<MineClassroomListContract.View> implements MineClassroomListContract.Presenter {

    private final MineClassroomListContract.Model model;

    public ClassroomListPresenter() {
        model = new ClassroomListModel();
    }

    @Override
    public void getClassroomList(Integer courseType) {
        // Returns with no request when no view is attached, because the chain below uses mView
        // before it subscribes.
        if (!isViewAttached()) {
            return;
        }

        model.getClassroomList(courseType, 15)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<ListAndTotalResponse<ClassroomBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ListAndTotalResponse<ClassroomBean>> listBaseResponse) {
                        // A flag of 0 counts as success. Any other flag sends the server message
                        // to the view's onError, and no list is delivered.
                        if (listBaseResponse.getFlag() == 0) {
                            mView.onClassroomListSuccess(listBaseResponse.getData().getList());
                        } else {
                            mView.onError(listBaseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures in the stream go to the base presenter's handler. RxJava never
                        // calls onComplete after onError, so hideLoading is not reached on this
                        // path.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });

    }
}
