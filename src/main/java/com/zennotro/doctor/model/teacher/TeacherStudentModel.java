/*
 * Provides teacher student-list data by sending the paged student search to the teacher API
 * service and handing back its Observable unsubscribed.
 */
package com.zennotro.doctor.model.teacher;

import com.zennotro.doctor.contract.teacher.TeacherStudentListContract;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.teacher.TeacherStudentBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TeacherStudentModel implements TeacherStudentListContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TeacherStudentBean>>> getStudentList(int pageNum, int pageSize, String keyword,String orgName, String className, String courseName) {
        // keyword, orgName, className and courseName are forwarded in that order exactly as given,
        // so null or empty filters reach the service unchanged; page number and size are primitive
        // ints.
        return RetrofitClient.getInstance().getTeacherApiService().getStudentList(pageNum,pageSize,keyword,orgName,className,courseName);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudentCourseList() {
        return null;
    }
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudentClassList(int pageNum, int pageSize) {
        return null;
    }
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudentOrgList() {
        return null;
    }
}
