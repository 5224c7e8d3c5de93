/*
 * Defines the MVP contract for a filtered, paged course goods list. The View gets both the total
 * and the current page, so it can judge whether more pages remain.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface CourseGoodsListContract {
    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<CourseBean>>> getCourseGoodsList(RequestBody body);
    }

    interface View extends BaseView {
        void onCourseGoodsListSuccess(int total, List<CourseBean> list);

        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();
    }

    interface Presenter {
        /**
         * The Model takes a single RequestBody, so the presenter packs all these filters into it.
         * The boxed Integers and the keyword allow null when a filter is not set.
         */
        void getCourseGoodsList(Integer page, Integer courseType, Integer majorId,
                                Integer accessMode, Integer orderType, String keyword, List<Integer> tagIdList);
    }
}
