/*
 * Declares the View, Presenter and Model sides for resetting and adjusting the image of a slide.
 * Reset passes slideId and slideType unchanged to the Model and replies with a SlideAdjustBean,
 * which onResetSuccess receives. Adjust takes a parameter string and an untyped Object on the
 * Presenter but a RequestBody on the Model. This View interface declares no success callback for
 * adjust's String reply.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideAdjustBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 切片图像调整Contract
 * 包含切片图像重置、调整等相关接口
 */
public interface SlideAdjustContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onResetSuccess(SlideAdjustBean bean);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 重置切片图像
        void slideImageReset(String slideId, int slideType);
        // 调整切片图像
        void slideImageAdjust(String slideId, String paramsStr, Object slideReportBean);
    }

    /**
     * Model接口
     */
    interface Model {
        // 重置切片图像
        Observable<BaseResponse<SlideAdjustBean>> slideImageReset(String slideId, int slideType);
        // 调整切片图像
        Observable<BaseResponse<String>> slideImageAdjust(RequestBody requestBody);
    }
}
