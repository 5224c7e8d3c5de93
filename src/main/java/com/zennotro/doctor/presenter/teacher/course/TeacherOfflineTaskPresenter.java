/*
 * Loads the offline classroom tasks of one course from TeacherOfflineTaskModel and passes them to
 * the attached view. getOfflineTaskList makes no request without an attached view. Otherwise it
 * subscribes to the model's observable composed with RxScheduler.Obs_io_main() and bound through
 * bindAutoDispose(). It shows loading on subscribe, sends the list to onOfflineTaskListSuccess
 * when the flag is 0 and hides loading on completion.
 */
package com.zennotro.doctor.presenter.teacher.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.course.TeacherOfflineTaskContract;
import com.zennotro.doctor.entity.teacher.TeacherOfflineClassroomBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.teacher.course.TeacherOfflineTaskModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class TeacherOfflineTaskPresenter extends BasePresenter<TeacherOfflineTaskContract.View> implements TeacherOfflineTaskContract.Presenter{
    /**
     * Created in the constructor and used for every task request.
     */
    private final TeacherOfflineTaskContract.Model model;

    public TeacherOfflineTaskPresenter() {
        this.model = new TeacherOfflineTaskModel();
    }

    @Override
    public void getOfflineTaskList(String courseId) {
        // Without an attached view the call returns at once, since every callback below uses
        // mView.
        if(!isViewAttached()){
            return;
        }
        // Items arrive as TeacherOfflineClassroomBean objects, and the list reaches the view
        // without filtering or copying here.
        model.getOfflineTaskList(courseId).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<List<TeacherOfflineClassroomBean>>>() {
            //观察者订阅事件回调，发起网络请求
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mView.showLoading();
            }
            //接收被观察者执行成功之后发送的消息，可用于数据更新和UI刷新
            @Override
            public void onNext(@NonNull BaseResponse<List<TeacherOfflineClassroomBean>> response) {
                // Flag 0 is the only success value; any other value passes the server's message to
                // onError.
                if(response.getFlag()==0){
                    mView.onOfflineTaskListSuccess(response.getData());
                }else{
                    mView.onError(response.getMessage());
                }
            }
            //接收被观察者执行异常，错误异常通知
            @Override
            public void onError(@NonNull Throwable e) {
                // Failures that never produce a response come here instead of onNext and are
                // handled by dealErrorResponse from BasePresenter.
                dealErrorResponse(e);
            }
            //接受被观察者执行完成后的通知
            @Override
            public void onComplete() {
                mView.hideLoading();
            }
        });
    }
}
