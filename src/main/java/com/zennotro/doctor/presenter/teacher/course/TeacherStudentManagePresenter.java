/*
 * Fetches a filtered, paged list of students for a teacher from TeacherStudentManageModel and
 * shows it in the attached view. getStudentManageList forwards the paging values and the keyword,
 * status and time-range filters to the model unchanged. It subscribes after
 * RxScheduler.Obs_io_main() and bindAutoDispose(), showing loading on subscribe and hiding it on
 * completion. Flag 0 delivers the page's items and any other flag sends the server message to
 * onError.
 */
package com.zennotro.doctor.presenter.teacher.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.course.TeacherStudentManageContract;
import com.zennotro.doctor.entity.teacher.TeacherStudentBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.teacher.course.TeacherStudentManageModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class TeacherStudentManagePresenter extends BasePresenter<TeacherStudentManageContract.View> implements TeacherStudentManageContract.Presenter{
    /**
     * The student data source, created once in the constructor.
     */
    private final TeacherStudentManageContract.Model model;

    public TeacherStudentManagePresenter() {
        this.model = new TeacherStudentManageModel();
    }

    /**
     * pageNum and pageSize are primitive ints, unlike the other paged presenters; the four String
     * filters go to the model as given, with no checks or defaults.
     */
    @Override
    public void getStudentManageList(int pageNum, int pageSize, String keyword, String status, String startTime, String endTime) {
        // No request is made when the view is detached.
        if(!isViewAttached()){
            return;
        }
        model.getStudentManageList(pageNum,pageSize,keyword,status,startTime,endTime).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<ListAndTotalResponse<TeacherStudentBean>>>() {
            //观察者订阅事件回调，发起网络请求
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mView.showLoading();
            }
            //接收被观察者执行成功之后发送的消息，可用于数据更新和UI刷新
            @Override
            public void onNext(@NonNull BaseResponse<ListAndTotalResponse<TeacherStudentBean>> response) {
                if(response.getFlag()==0){
                    // Only the list is forwarded; the total carried in ListAndTotalResponse is not
                    // passed to the view. getData() must be non-null when the flag is 0, or this
                    // call throws.
                    mView.onStudentManageListSuccess(response.getData().getList());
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
