/*
 * Fetches the user's collected items by type, with each method making a direct call on the general
 * API of the shared Retrofit client. The two slide calls take no paging arguments and return plain
 * lists. The course, courseware and question calls take a page number and size and return a list
 * together with a total.
 */
package com.zennotro.doctor.model.collect;

import com.zennotro.doctor.contract.collect.CollectListContract;
import com.zennotro.doctor.entity.collect.QuestionCollectBean;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * desc: 收藏列表
 */
public class CollectListModel implements CollectListContract.Model {

    /**
     * With no paging, the whole collected slide-library list comes back in one response.
     */
    @Override
    public Observable<BaseResponse<List<SlideLibBean>>> getSlideLibCollectList() {
        return RetrofitClient.getInstance().getApi().getCollectSlideLibList();
    }

    @Override
    public Observable<BaseResponse<List<SlideLibBean>>> getSlideCollectList() {
        return RetrofitClient.getInstance().getApi().getCollectSlideList();
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseCollectList(int page, int pageSize) {
        return RetrofitClient.getInstance().getApi().getCollectCourseList(page, pageSize);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCoursewareCollectList(int page, int pageSize) {
        // Courseware collects are typed as CourseBean and come from the endpoint for courseware
        // within courses.
        return RetrofitClient.getInstance().getApi().getCollectCoursewareInCourseList(page, pageSize);
    }

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<QuestionCollectBean>>> getQuestionCollectList(int pn, int ps) {
        return RetrofitClient.getInstance().getApi().getCollectQuestionList(pn, ps);
    }
}
