/*
 * Fetches course goods listings from the teacher API, unlike the other course models, which use
 * the course API. The filters travel inside a prebuilt OkHttp RequestBody, so this class never
 * inspects them.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.CourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class CourseListModel implements CourseListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseGoodsList(RequestBody requestBody) {
        return RetrofitClient.getInstance().getTeacherApi().getCourseGoodsList(requestBody);
    }
}
