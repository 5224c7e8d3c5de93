/*
 * Loads the two course-level lists a teacher screen shows, homework catalog entries and exams,
 * each fetched by course id from TeacherHomeworkAndExamModel. Both public methods follow the same
 * path. They return early without an attached view, then subscribe to the model's observable
 * composed with RxScheduler.Obs_io_main() and bound through bindAutoDispose(). They show loading
 * on subscribe, send the data to a dedicated success callback when the flag is 0 and hide loading
 * on completion. The two methods share only the model and the view, and neither requires the other
 * to run first.
 */
package com.zennotro.doctor.presenter.teacher.course;

import com.zennotro.doctor.base.BasePresenter;
import com.zennotro.doctor.contract.teacher.course.TeacherHomeworkAndExamContract;
import com.zennotro.doctor.entity.learn.HomeworkCatalogBean;
import com.zennotro.doctor.entity.teacher.TeacherExamBean;
import com.zennotro.doctor.https.RxScheduler;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.model.teacher.course.TeacherHomeworkAndExamModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class TeacherHomeworkAndExamPresenter extends BasePresenter<TeacherHomeworkAndExamContract.View> implements TeacherHomeworkAndExamContract.Presenter{
    /**
     * The single data source for both list requests, created in the constructor.
     */
    private final TeacherHomeworkAndExamContract.Model model;

    public TeacherHomeworkAndExamPresenter() {
        this.model = new TeacherHomeworkAndExamModel();
    }

    //获取作业列表
    @Override
    public void getCourseTestList(String courseId) {
        // Skips the request entirely when the view is detached, since all callbacks use mView.
        if(!isViewAttached()){
            return;
        }
        // The elements are HomeworkCatalogBean entries even though the method name speaks of
        // tests; they go unchanged to onCourseTestListSuccess.
        model.getCourseTestList(courseId).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<List<HomeworkCatalogBean>>>() {
            //观察者订阅事件回调，发起网络请求
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mView.showLoading();
            }
            //接收被观察者执行成功之后发送的消息，可用于数据更新和UI刷新
            @Override
            public void onNext(@NonNull BaseResponse<List<HomeworkCatalogBean>> response) {
                // Flag 0 is the only success case; any other value passes the server's message to
                // the view's onError instead of data.
                if(response.getFlag()==0){
                    mView.onCourseTestListSuccess(response.getData());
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

    //获取考试列表
    @Override
    public void getCourseExamList(String courseId) {
        if(!isViewAttached()){
            return;
        }
        // Same flow as getCourseTestList, but the payload is a list of TeacherExamBean items and
        // the success callback is onCourseExamListSuccess.
        model.getCourseExamList(courseId).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponse<List<TeacherExamBean>>>() {
            //观察者订阅事件回调，发起网络请求
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mView.showLoading();
            }
            //接收被观察者执行成功之后发送的消息，可用于数据更新和UI刷新
            @Override
            public void onNext(@NonNull BaseResponse<List<TeacherExamBean>> response) {
                if(response.getFlag()==0){
                    mView.onCourseExamListSuccess(response.getData());
                }else{
                    mView.onError(response.getMessage());
                }
            }
            //接收被观察者执行异常，错误异常通知
            @Override
            public void onError(@NonNull Throwable e) {
                // Transport or parsing failures skip onNext and land here; dealErrorResponse comes
                // from BasePresenter.
                dealErrorResponse(e);
            }
            //接受被观察者执行完成后的通知
            @Override
            public void onComplete() {
                // In this method hideLoading is called only here, so a stream that ends through
                // onError does not reach it.
                mView.hideLoading();
            }
        });
    }
}
