/*
 * Declares the View, Presenter and Model sides for listing a slide's screenshots and deleting one
 * by its int id. The list call takes the same slideId on both sides and replies with a
 * List<SlideDetailBean.Screenshot>, the nested type that onScreenListSuccess receives. The delete
 * takes the same screenshotId on both sides and replies with a String, for which this View
 * declares no success callback.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 切片截屏Contract
 * 包含切片截屏列表、删除截屏等相关接口
 */
public interface SlideScreenContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onScreenListSuccess(List<SlideDetailBean.Screenshot> list);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取截屏列表
        void getScreenList(String slideId);
        // 删除截屏
        void deleteScreenshot(int screenshotId);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取截屏列表
        Observable<BaseResponse<List<SlideDetailBean.Screenshot>>> getScreenList(String slideId);
        // 删除截屏
        Observable<BaseResponse<String>> deleteScreenshot(int screenshotId);
    }
}
