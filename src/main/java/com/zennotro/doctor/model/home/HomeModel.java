/*
 * Supplies the home screen's data as RxJava Observables taken from the shared RetrofitClient
 * instance, and subscribes to none of them, so each request is left for the caller to start.
 * Banners and courses come from the general API and the slide library from the slide API. The
 * three methods keep no state and can be called in any order.
 */
package com.zennotro.doctor.model.home;

import com.zennotro.doctor.contract.home.HomeContract;
import com.zennotro.doctor.entity.HomeCourseBean;
import com.zennotro.doctor.entity.common.BannerBean;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.http.bean.BaseResponse;
import com.zennotro.doctor.http.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class HomeModel implements HomeContract.Model {

    /**
     * 获取Banner图
     */
    @Override
    public Observable<BaseResponse<List<BannerBean>>> getHomeBanner(int type) {
        return RetrofitClient.getInstance().getApi().getHomeBanner(type);
    }

    /**
     * 获取首页幻灯片库
     */
    @Override
    public Observable<BaseResponse<List<SlideLibBean>>> getHomeSlideLib() {
        return RetrofitClient.getInstance().getSlideApi().getHomeSlideLib();
    }

    /**
     * 获取首页课程
     */
    @Override
    public Observable<BaseResponse<HomeCourseBean>> getHomeCourse() {
        return RetrofitClient.getInstance().getApi().getHomeCourse();
    }
}
