/*
 * Declares the View, Presenter and Model sides for loading the detail of one slide library by
 * slideId. The Presenter takes the same slideId as the Model, whose Observable wraps a
 * SlideLibBean in BaseResponse, the type that onSlideLibDetailSuccess receives.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 切片库详情Contract
 * 包含切片库详情相关的所有接口
 */
public interface SlideLibDetailContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onSlideLibDetailSuccess(SlideLibBean bean);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取切片库详情
        void getSlideLibDetail(String slideId);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取切片库详情
        Observable<BaseResponse<SlideLibBean>> getSlideLibDetail(String slideId);
    }
}
