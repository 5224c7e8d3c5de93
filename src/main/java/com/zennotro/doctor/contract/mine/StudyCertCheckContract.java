/*
 * Checks continuing-education certificate information. checkStudyCert on the Presenter takes no
 * arguments while the Model needs a RequestBody, so the Presenter must produce the request content
 * itself. The result is a list of Strings, the type onCheckStudyCertSuccess takes.
 */
package com.zennotro.doctor.contract.mine;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 继教码证书校验相关接口
 */
public interface StudyCertCheckContract {
    interface Model {
        /**
         * 校验继教码信息
         */
        Observable<BaseResponse<List<String>>> checkStudyCert(RequestBody requestBody);
    }

    interface Presenter {
        /**
         * 校验继教码信息
         */
        void checkStudyCert();
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 校验继教码信息【成功】
         */
        void onCheckStudyCertSuccess(List<String> success);

    }
}
