/*
 * Provides data for the teacher question-library list: a paged library list, plus share and end
 * calls that hit the same teacher API endpoints the course and slide models use. Each method
 * returns the service Observable unchanged.
 */
package com.zennotro.doctor.model.teacher;

import com.zennotro.doctor.contract.teacher.TeacherQuestionLibListContract;
import com.zennotro.doctor.entity.teacher.TeacherQuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class TeacherQuestionLibModel implements TeacherQuestionLibListContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TeacherQuestionLibBean>>> getQuestionList(int pageNum, int pageSize) {
        return RetrofitClient.getInstance().getTeacherApiService().getQuestionLibList(pageNum,pageSize);
    }

    @Override
    public Observable<BaseResponse<String>> shareResource(RequestBody requestBody) {
        // The caller builds the RequestBody and it is sent as is, with nothing here checking its
        // content.
        return RetrofitClient.getInstance().getTeacherApiService().shareResource(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> endResource(String id) {
        return RetrofitClient.getInstance().getTeacherApiService().endResource(id);
    }
}
