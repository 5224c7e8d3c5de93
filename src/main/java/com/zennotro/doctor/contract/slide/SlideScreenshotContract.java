/*
 * Declares the View, Presenter and Model sides for listing the screenshots of a slide library by
 * slideLibId and an Integer type. The Presenter takes the same two values as the Model. The
 * Model's reply wraps a List<SlideScreenshotBean>, the list type that onSlideScreenshotListSuccess
 * receives.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideScreenshotBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 切片截图Contract
 * 包含切片截图相关的所有接口
 */
public interface SlideScreenshotContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onSlideScreenshotListSuccess(List<SlideScreenshotBean> slideList);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取切片截图列表
        void getSlideScreenshotList(String slideLibId, Integer type);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取切片截图列表
        Observable<BaseResponse<List<SlideScreenshotBean>>> getSlideScreenshotList(String slideLibId, Integer type);
    }
}
