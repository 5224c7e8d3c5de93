/*
 * Declares the View, Presenter and Model sides for uploading a screenshot of a slide. The
 * Presenter takes slideLibId, slideId and a filePath, but the Model takes only a RequestBody, so
 * all three values reach it only inside the body. The String reply matches
 * onUploadScreenshotSuccess.
 */
package com.zennotro.doctor.contract.slide;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 切片截屏上传Contract
 * 包含切片截屏上传相关的所有接口
 */
public interface SlideScreenUploadContract {

    /**
     * View接口
     */
    interface View extends BaseView {
        void onUploadScreenshotSuccess(String bean);
        void onError(String errorMsg);
        void showLoading();
        void hideLoading();
    }

    /**
     * Presenter接口
     */
    interface Presenter {
        // 上传截屏
        void uploadScreenshot(String slideLibId, String slideId, String filePath);
    }

    /**
     * Model接口
     */
    interface Model {
        // 上传截屏
        Observable<BaseResponse<String>> uploadScreenshot(RequestBody requestBody);
    }
}
