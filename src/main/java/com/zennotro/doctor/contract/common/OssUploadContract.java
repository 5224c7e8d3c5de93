/*
 * Declares the model, view and presenter roles for requesting a SecurityTokenBean for uploads. The
 * model yields the bean wrapped in a BaseResponse as an RxJava Observable. The presenter's
 * getSecurityToken takes nothing and returns nothing, so the View's callbacks are the way results
 * and errors are delivered.
 */
package com.zennotro.doctor.contract.common;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface OssUploadContract {
    interface Model {
        /**
         * 获取OSS上传权限
         */
        Observable<BaseResponse<SecurityTokenBean>> getSecurityToken();

    }

    interface View extends BaseView {
        void onSecurityTokenSuccess(SecurityTokenBean securityTokenBean);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getSecurityToken();
    }
}
