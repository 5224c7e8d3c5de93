/*
 * Fetches one exam's data by id from TeacherExamineModel and reports the result to the attached
 * view. getExamine subscribes to the model's observable after composing it with
 * RxScheduler.Obs_io_main() and binding it with the view's bindAutoDispose(). A response flag of 0
 * sends the String payload to onExamineSuccess, and any other flag sends the server message to the
 * view's onError.
 */
package com.zennotro.doctor.presenter.teacher.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.course.TeacherExamineContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.teacher.course.TeacherExamineModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class TeacherExaminePresenter extends BasePresenter<TeacherExamineContract.View> implements TeacherExamineContract.Presenter{
    /**
     * Built once in the constructor and used for every request; being final, it cannot be replaced
     * later.
     */
    private final TeacherExamineContract.Model model;

    public TeacherExaminePresenter() {
        this.model = new TeacherExamineModel();
    }

    @Override
    public void getExamine(String examId) {
        // Makes no request when no view is attached, because every callback below goes through
        // mView.
        if(!isViewAttached()){
            return;
        }
        model.getExamine(examId).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<String>>() {
            //观察者订阅事件回调，发起网络请求
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mView.showLoading();
            }
            //接收被观察者执行成功之后发送的消息，可用于数据更新和UI刷新
            @Override
            public void onNext(@NonNull BaseResponse<String> response) {
                // 0 is the only success value; any other flag, such as 1, is shown to the user as
                // an error through the response message.
                if(response.getFlag()==0){
                    mView.onExamineSuccess(response.getData());
                }else{
                    mView.onError(response.getMessage());
                }
            }
            //接收被观察者执行异常，错误异常通知
            @Override
            public void onError(@NonNull Throwable e) {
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
