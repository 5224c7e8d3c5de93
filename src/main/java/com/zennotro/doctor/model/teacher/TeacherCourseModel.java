/*
 * Provides teacher-side course data: a paged course list filtered by status, sharing a resource
 * from a caller-built RequestBody, and ending a shared resource by id. Each call goes through the
 * teacher API service, and its Observable is returned untouched.
 */
package com.zennotro.doctor.model.teacher;

import com.zennotro.doctor.contract.teacher.TeacherCourseListContract;
import com.zennotro.doctor.entity.teacher.TeacherCourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class TeacherCourseModel implements TeacherCourseListContract.Model {


    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TeacherCourseBean>>> getCourseList(Integer pageNum, Integer pageSize, Integer status) {
        // The fourth argument is fixed at 2 for every call, so only page, size and status come
        // from the caller.
        return RetrofitClient.getInstance().getTeacherApiService().getCourseList(pageNum,pageSize,status,2);
    }

    @Override
    public Observable<BaseResponse<String>> shareResource(RequestBody requestBody) {
        return RetrofitClient.getInstance().getTeacherApiService().shareResource(requestBody);
    }
    @Override
    public Observable<BaseResponse<String>> endResource(String id) {
        return RetrofitClient.getInstance().getTeacherApiService().endResource(id);
    }
}
