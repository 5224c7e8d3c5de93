/*
 * Declares the View, Presenter and Model sides for loading the detail of one slide and recording a
 * slide as learned. The Presenter's getSlideDetail takes only slideDetailId, while the Model form
 * also needs an Integer type. slideLearn's two ids reach the Model only as a RequestBody. The
 * SlideDetailBean reply goes to onSlideDetailSuccess, and this View declares no callback for
 * slideLearn's String reply.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 切片详情Contract
 * 包含切片详情查看相关的所有接口
 */
public interface SlideDetailContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onSlideDetailSuccess(SlideDetailBean bean);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取切片详情
        void getSlideDetail(String slideDetailId);
        // 切片学习
        void slideLearn(String slideDetailId, String categoryId);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取切片详情
        Observable<BaseResponse<SlideDetailBean>> getSlideDetail(String slideDetailId, Integer type);
        // 切片学习
        Observable<BaseResponse<String>> slideLearn(RequestBody body);
    }
}
