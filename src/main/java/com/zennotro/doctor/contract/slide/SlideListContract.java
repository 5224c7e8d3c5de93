/*
 * Declares the View, Presenter and Model sides for listing the slides in a library and recording
 * the library as learned. The Presenter's getSlideList takes four values whose last is an int
 * named type. The Model's form names that int status and adds an Integer skillType and a boolean
 * needTotal. The Model replies with a ListAndTotalResponse of SlideBean.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.slide.SlideBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 切片列表Contract
 * 包含切片列表和切片学习相关的所有接口
 */
public interface SlideListContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        /**
         * Takes a plain List<SlideBean>, while the Model's getSlideList reply wraps a
         * ListAndTotalResponse, so the list has to be taken out of that wrapper before it reaches
         * this callback.
         */
        void onSlideListSuccess(List<SlideBean> slideList);
        /**
         * Takes no argument, so the String that the Model's getSlideLibLearn reply wraps is not
         * passed on.
         */
        void onSlideLibLearnSuccess();
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 获取切片列表
        void getSlideList(String slideLibId, String categoryId, String keyword, int type);
        // 切片学习
        void getSlideLibLearn(String slideLibId);
    }

    /**
     * Model接口
     */
    interface Model {
        // 获取切片列表
        Observable<BaseResponse<ListAndTotalResponse<SlideBean>>> getSlideList(String slideLibId, String categoryId, String keyword, int status, Integer skillType, boolean needTotal);
        // 切片学习
        Observable<BaseResponse<String>> getSlideLibLearn(String slideLibId);
    }
}
