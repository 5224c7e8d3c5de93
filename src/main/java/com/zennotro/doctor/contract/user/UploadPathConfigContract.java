/*
 * MVP contract for fetching the upload path configuration as a single UploadPathConfigBean, with a
 * success callback that takes that bean.
 */
package com.zennotro.doctor.contract.user;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.user.UploadPathConfigBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * @describe 上传路径配置协议
 */
public interface UploadPathConfigContract {

    interface Model {
        /**
         * Takes no arguments, so no caller value scopes the configuration.
         */
        Observable<BaseResponse<UploadPathConfigBean>> getUploadPathConfig();
    }

    interface View extends BaseView {
        void onUploadPathConfigSuccess(UploadPathConfigBean pathConfig);
        
        @Override
        void onError(String message);
        
        @Override
        void showLoading();
        
        @Override
        void hideLoading();
    }

    interface Presenter {
        void getUploadPathConfig();
    }
}
