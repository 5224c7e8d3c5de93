/*
 * Lists a course's offline classroom entries by forwarding courseId to the course API's
 * getOfflineClassroomList and returning that Observable unchanged. The class holds no state.
 */
package com.zennotro.doctor.model.course.college;

import com.zennotro.doctor.contract.course.college.OfflineClassroomContract;
import com.zennotro.doctor.entity.course.OfflineClassroomBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class OfflineClassroomModel implements OfflineClassroomContract.Model {

    @Override
    public Observable<BaseResponse<List<OfflineClassroomBean>>> getOfflineClassroomList(String courseId) {
        return RetrofitClient.getInstance().getCourseApi().getOfflineClassroomList(courseId);
    }
}
