/*
 * Loads one offline task's detail through the course API's getOfflineTaskDetail. taskId is a boxed
 * Integer, so a null is forwarded without any check here.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.OfflineTaskDetailContract;
import com.zennotro.doctor.entity.course.TaskDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class OfflineTaskDetailModel implements OfflineTaskDetailContract.Model {

    @Override
    public Observable<BaseResponse<TaskDetailBean>> getOfflineTaskDetail(Integer taskId) {
        return RetrofitClient.getInstance().getCourseApi().getOfflineTaskDetail(taskId);
    }
}
