/*
 * Fetches an embryo id as a plain string, which the View receives on success.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface EmbryoDetailContract {

    /**
     * Takes no arguments, so the id returned depends on nothing the caller passes.
     */
    interface Model {

        //获取胚胎Id
        Observable<BaseResponse<String>> getEmbryoDetail();
    }

    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //获取胚胎Id 成功
        void onEmbryoIdSuccess(String data);
    }

    interface Presenter {

        //获取胚胎Id
        void getEmbryoId();
    }
}
