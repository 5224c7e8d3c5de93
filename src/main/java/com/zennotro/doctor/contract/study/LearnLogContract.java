/*
 * Declares learn-session logging. The Presenter's typed arguments travel to the Model as OkHttp
 * request bodies, and each Model call answers with a String payload. startLearn must come first,
 * since endLearn and refreshLearn need the id it yields through onStartLearnSuccess.
 */
package com.zennotro.doctor.contract.study;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 学习日志
 */
public interface LearnLogContract {

    interface Model {

        Observable<BaseResponse<String>> startLearn(RequestBody paramRequestBody);

        Observable<BaseResponse<String>> endLearn(RequestBody paramRequestBody);

        Observable<BaseResponse<String>> refreshLearn(RequestBody paramRequestBody);

        /**
         * Unlike the other three requests, this one pairs with onAddLearnLogSuccess. That callback
         * takes no argument, so any String payload cannot reach the View through it.
         */
        Observable<BaseResponse<String>> addLearnLog(RequestBody requestBody);
    }

    interface View extends BaseView {

        void onStartLearnSuccess(String id);

        void onSuccess(boolean b);

        void onAddLearnLogSuccess();

    }

    interface Presenter {
        /**
         * courseVid: 商品id
         * subCourseVid：子课程id
         */
        void startLearn(String courseVid, String subCourseVid, int productType, int deviceType, int logType);

        /**
         * learnId: 学习成功返回的id
         * productType: 商品类型
         */
        void endLearn(String learnId, int productType);

        /**
         * learnId: 学习成功返回的id
         * productType: 商品类型
         */
        void refreshLearn(String learnId, int productType);

        /**
         * 添加学习日志
         */
        void addLearnLog(String courseId, String subCourseId, Integer productType, long price);

    }
}
