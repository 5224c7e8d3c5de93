/*
 * Loads the teachers of one course from TeacherIntroModel and hands them to the attached view.
 * getTeacherList returns early when no view is attached. Otherwise it subscribes to the model's
 * observable after RxScheduler.Obs_io_main() and bindAutoDispose(), shows loading on subscribe and
 * hides it on completion. Flag 0 delivers the data and any other flag shows the server message.
 */
package com.zennotro.doctor.presenter.teacher.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.course.TeacherIntroContract;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.teacher.course.TeacherIntroModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class TeacherIntroPresenter extends BasePresenter<TeacherIntroContract.View> implements TeacherIntroContract.Presenter{
    /**
     * Created once in the constructor and reused for every call.
     */
    private final TeacherIntroContract.Model model;

    public TeacherIntroPresenter() {
        this.model = new TeacherIntroModel();
    }

    @Override
    public void getTeacherList(String courseId) {
        // The request is never started without an attached view, since the callbacks all call
        // mView.
        if(!isViewAttached()){
            return;
        }
        // The payload is a plain list of strings rather than entity beans, and it is forwarded
        // as-is.
        model.getTeacherList(courseId).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<List<String>>>() {
            //观察者订阅事件回调，发起网络请求
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mView.showLoading();
            }
            //接收被观察者执行成功之后发送的消息，可用于数据更新和UI刷新
            @Override
            public void onNext(@NonNull BaseResponse<List<String>> response) {
                // Any flag other than 0 counts as a failure, and its message goes to the view's
                // onError.
                if(response.getFlag()==0){
                    mView.onTeacherListSuccess(response.getData());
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
