/*
 * Fetches a page of recommended courses through the course API. It takes a page number and size, a
 * boxed id that may be null and an orderBy value, and forwards all of them as given.
 */
package com.zennotro.doctor.model.course;

import com.zennotro.doctor.contract.course.RecommendCourseListContract;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class RecommendCourseListModel implements RecommendCourseListContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getRecommendCourse(int pn, int ps, Integer id, int orderBy) {
        return RetrofitClient.getInstance().getCourseApi().getRecommendCourse(pn, ps, id, orderBy);
    }
}
