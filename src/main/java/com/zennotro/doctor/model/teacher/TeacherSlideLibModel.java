/*
 * Provides teacher slide-library data: a paged slide list, sharing a resource from a caller-built
 * RequestBody, and ending a shared resource by id. Each call goes through the teacher API service
 * and its Observable is returned as is.
 */
package com.zennotro.doctor.model.teacher;

import com.zennotro.doctor.contract.teacher.TeacherSlideLibListContract;
import com.zennotro.doctor.entity.teacher.TeacherSlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class TeacherSlideLibModel implements TeacherSlideLibListContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TeacherSlideLibBean>>> getSlideLibList(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getTeacherApiService().getSlideLibList(pageNum,pageSize);
    }

    @Override
    public Observable<BaseResponse<String>> shareResource(RequestBody requestBody) {
        return RetrofitClient.getInstance().getTeacherApiService().shareResource(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> endResource(String id) {
        // The id string goes to the service unchanged, and this model does not check it for null
        // or empty.
        return RetrofitClient.getInstance().getTeacherApiService().endResource(id);
    }
}
