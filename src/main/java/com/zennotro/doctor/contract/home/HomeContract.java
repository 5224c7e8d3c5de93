/*
 * Defines the home screen's contract in three layers. The Model exposes the banner, slide-library
 * and course requests as RxJava Observables of BaseResponse, and the Presenter declares a matching
 * void trigger for each. The View declares one success callback per result type, next to the
 * loading and error hooks it re-declares from BaseView.
 */
package com.zennotro.doctor.contract.home;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.HomeCourseBean;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.http.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface HomeContract {
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        void onBannerSuccess(List<BannerBean> bannerBeans);

        void onHomeSlideLibSuccess(List<SlideLibBean> slideLibBeans);

        void onHomeCourseSuccess(HomeCourseBean homeCourseBean);
    }

    interface Presenter {

        void getHomeBanner(int pageType);

        void getHomeSlideLib();

        void getHomeCourse();

    }

    interface Model {

        /**
         * pageType is passed through unchanged, and the Presenter's getHomeBanner takes the same
         * int.
         */
        Observable<BaseResponse<List<BannerBean>>> getHomeBanner(int pageType);

        Observable<BaseResponse<List<SlideLibBean>>> getHomeSlideLib();

        Observable<BaseResponse<HomeCourseBean>> getHomeCourse();

    }
}
