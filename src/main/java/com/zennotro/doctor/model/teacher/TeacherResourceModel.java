/*
 * Fetches the teacher's own resources and the public resources as paged lists from the teacher API
 * service. Both methods have the same signature and forward page number, size and a nullable
 * status unchanged. They differ only in which service call they make, and each returns that call's
 * Observable without subscribing.
 */
package com.zennotro.doctor.model.teacher;

import com.zennotro.doctor.contract.teacher.TeacherResourceListContract;
import com.zennotro.doctor.entity.teacher.TeacherResourceBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TeacherResourceModel implements TeacherResourceListContract.Model {


    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TeacherResourceBean>>> getMineResourceList(Integer pageNum, Integer pageSize, Integer status) {
        return RetrofitClient.getInstance().getTeacherApiService().getMineResourceList(pageNum,pageSize,status);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TeacherResourceBean>>> getPublicResourceList(Integer pageNum, Integer pageSize, Integer status) {
        return RetrofitClient.getInstance().getTeacherApiService().getPublicResourceList(pageNum,pageSize,status);
    }
}
