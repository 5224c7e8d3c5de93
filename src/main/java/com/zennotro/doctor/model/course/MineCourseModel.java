/*
 * Loads the user's course list one page at a time by forwarding page, size and sort to
 * getMineCourseList on the course API. The response wraps a ListAndTotalResponse of CourseBean.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.MineCourseContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

/**
 * 功能描述：我的课程
 */
public class MineCourseModel implements MineCourseContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseList(Integer page, Integer size, Integer sort) {
        return RetrofitClient.getInstance().getCourseApi().getMineCourseList(page, size, sort);
    }
}
