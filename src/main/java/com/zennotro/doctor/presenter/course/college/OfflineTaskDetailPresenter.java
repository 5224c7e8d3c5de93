/*
 * Loads the detail record of one offline task by its numeric id and gives it to the attached view.
 * It uses the same subscribe flow as the other presenters: loading is shown on subscribe, and
 * success or the server message is chosen by flag. Failures go to dealErrorResponse, and loading
 * is hidden on completion.
 */
package com.zennotro.doctor.presenter.course.college;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.course.college.OfflineTaskDetailContract;
import com.zennotro.doctor.entity.course.TaskDetailBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.course.college.OfflineTaskDetailModel;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class OfflineTaskDetailPresenter extends BasePresenter<OfflineTaskDetailContract.View> implements OfflineTaskDetailContract.Presenter {

    private final OfflineTaskDetailContract.Model model;

    public OfflineTaskDetailPresenter() {
        model = new OfflineTaskDetailModel();
    }

    @Override
    public void getOfflineTaskDetail(Integer id) {
        // The id is a boxed Integer passed to the model without a null check; only view attachment
        // is checked here.
        if(!isViewAttached())return;
        model.getOfflineTaskDetail(id)
            .compose(RxScheduler.Obs_io_main())
            .to(mView.bindAutoDispose())
            .subscribe(new Observer<BaseResponse<TaskDetailBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mView.showLoading();
                }

                @Override
                public void onNext(BaseResponse<TaskDetailBean> response) {
                    // Flag 0 hands the TaskDetailBean to onTaskDetailSuccess; other flags send the
                    // message to onError.
                    if(response.getFlag()==0){
                        mView.onTaskDetailSuccess(response.getData());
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
