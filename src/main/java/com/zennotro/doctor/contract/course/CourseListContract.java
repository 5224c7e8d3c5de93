/*
 * Declares the MVP contract for a filtered, paged list of course goods. The Presenter takes page,
 * size, course type, price type, sort type, keywords and tag IDs. The Model fetches from a single
 * request body as an RxJava Observable of a wrapped list-and-total response.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface CourseListContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onError(String errorMessage);

        /**
         * Carries the page number back together with the list, unlike the success callbacks of the
         * other contracts here.
         */
        void onCourseGoodsListSuccess(int page, List<CourseBean> courseList);

    }

    interface Model {
        /**
         * Takes a prebuilt OkHttp RequestBody, so the seven Presenter filter arguments must be
         * encoded into that body before this call.
         */
        Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseGoodsList(RequestBody requestBody);
    }

    interface Presenter {

        void getCourseGoodsList(Integer page, Integer pageSize, Integer courseType, Integer priceType, Integer sortType, String keywords, List<Integer> tagIds);

    }
}
