/*
 * Fetches a page of the user's own courses through the course API, filtered by signUpStatus. All
 * three arguments are boxed Integers and are forwarded as they are, nulls included.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.MineCourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class MineCourseListModel implements MineCourseListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseList(Integer page, Integer pageSize, Integer signUpStatus) {
        return RetrofitClient.getInstance().getCourseApi().getMineCourseList(page, pageSize, signUpStatus);
    }
}
