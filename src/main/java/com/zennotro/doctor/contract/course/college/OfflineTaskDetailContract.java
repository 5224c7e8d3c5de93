/*
 * Declares the parts that load one offline task's detail. The Presenter is called with a task id,
 * the Model returns an RxJava Observable of a BaseResponse wrapping a TaskDetailBean, and the View
 * gets loading, error and success callbacks.
 */
package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.TaskDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface OfflineTaskDetailContract {

    interface Model {

        Observable<BaseResponse<TaskDetailBean>> getOfflineTaskDetail(Integer taskId);
    }

    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        void onTaskDetailSuccess(TaskDetailBean taskDetailBean);
    }

    interface Presenter {

        void getOfflineTaskDetail(Integer taskId);
    }
}
