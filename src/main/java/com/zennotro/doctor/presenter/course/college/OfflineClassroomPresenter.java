/*
 * Requests the list of offline classroom entries for a course and delivers it to the attached
 * view. Its single method follows the shared presenter flow: check that a view is attached, call
 * the model, then apply the RxScheduler transformer and the view's bindAutoDispose. It then shows
 * loading, routes the response by flag and hides loading when the stream completes.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.OfflineClassroomContract;
import com.zennotro.doctor.entity.course.OfflineClassroomBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.college.OfflineClassroomModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class OfflineClassroomPresenter extends BasePresenter<OfflineClassroomContract.View> implements OfflineClassroomContract.Presenter {

    /**
     * Owned by this presenter and built in the constructor, so each presenter instance has its own
     * model.
     */
    private final OfflineClassroomContract.Model model;

    public OfflineClassroomPresenter() {
        model = new OfflineClassroomModel();
    }

    @Override
    public void getOfflineClassroomList(String courseId) {
        if(!isViewAttached())return;
        model.getOfflineClassroomList(courseId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new Observer<BaseResponse<List<OfflineClassroomBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<List<OfflineClassroomBean>> response) {
                        // Flag 0 passes the list to onOfflineClassroomListSuccess; any other flag
                        // shows the server message through onError.
                        if(response.getFlag()==0){
                            mView.onOfflineClassroomListSuccess(response.getData());
                        }else{
                            mView.onError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Thrown errors go to BasePresenter's handler; loading is hidden only by
                        // onComplete.
                        dealErrorResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }
}
