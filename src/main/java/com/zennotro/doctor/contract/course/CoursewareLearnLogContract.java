/*
 * Declares the roles for recording a learning log entry for a courseware item. The presenter takes
 * the raw fields, while the model only accepts a finished OkHttp RequestBody. The View's success
 * callback carries no data.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * 添加学习记录
 */

public interface CoursewareLearnLogContract {
    interface Model {

        /**
         * 添加学习记录
         */
        Observable<BaseResponse<String>> addLearnLog(RequestBody requestBody);


    }

    interface View extends BaseView {
        /**
         * 添加学习记录成功
         */
        void onAddLearnLogSuccess();

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        /**添加学习记录
         * */
        void addLearnLog(String coursewareId, String type, Integer learnType, long learnProgress,int clientSource);

    }
}
