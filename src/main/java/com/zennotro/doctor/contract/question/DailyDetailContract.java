/*
 * MVP contract for a daily practice detail: the Model request takes no arguments, its
 * DailyDetailBean goes to the View's success callback, and errors and loading state go through the
 * other View methods.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.DailyDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 *  每日一练 详情
 */
public interface DailyDetailContract {

    interface Model {

        Observable<BaseResponse<DailyDetailBean>> getDailyDetail();
    }


    interface View extends BaseView {

        void onDailyDetailSuccess(DailyDetailBean mDailyDetailBean);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getDailyDetail();
    }

}
