/*
 * Fetches one page of a course's notices from TeacherNoticeListModel and hands the view both the
 * items and a total count. getNoticeList passes the page number, page size and course id straight
 * to the model and subscribes after RxScheduler.Obs_io_main() and bindAutoDispose(). It shows
 * loading on subscribe and unwraps the ListAndTotalResponse when the flag is 0. Any other flag
 * sends the server message to onError, and loading is hidden on completion.
 */
package com.zennotro.doctor.presenter.teacher.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.course.TeacherNoticeListContract;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.model.teacher.course.TeacherNoticeListModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class TeacherNoticeListPresenter extends BasePresenter<TeacherNoticeListContract.View> implements TeacherNoticeListContract.Presenter{
    /**
     * The notice data source, created once in the constructor.
     */
    private final TeacherNoticeListContract.Model model;

    public TeacherNoticeListPresenter() {
        this.model = new TeacherNoticeListModel();
    }

    /**
     * pageNum and pageSize are boxed Integers that this presenter passes to the model without
     * checks or defaults.
     */
    @Override
    public void getNoticeList(Integer pageNum, Integer pageSize, String courseId) {
        // Returns before any request is made when no view is attached.
        if(!isViewAttached()){
            return;
        }
        model.getNoticeList(pageNum,pageSize,courseId).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<ListAndTotalResponse<NoticeBean>>>() {
            //观察者订阅事件回调，发起网络请求
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mView.showLoading();
            }
            //接收被观察者执行成功之后发送的消息，可用于数据更新和UI刷新
            @Override
            public void onNext(@NonNull BaseResponse<ListAndTotalResponse<NoticeBean>> response) {
                if(response.getFlag()==0){
                    // getData() must be non-null when the flag is 0, or this line throws. The
                    // total and the list go to the view as separate arguments taken from the same
                    // response.
                    mView.onNoticeListSuccess(response.getData().getTotal(),response.getData().getList());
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
