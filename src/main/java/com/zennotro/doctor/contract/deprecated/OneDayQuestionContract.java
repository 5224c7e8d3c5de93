/*
 * Groups the Model, View and Presenter for loading a daily question page by page. The Model yields
 * an Observable of a wrapped DailyQuestionBean, and the View receives that bean on success.
 */
package com.zennotro.doctor.contract.deprecated;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * @deprecated 此接口已被弃用
 */
@Deprecated
public interface OneDayQuestionContract {

    interface Model {

        //获取每日一题
        Observable<BaseResponse<DailyQuestionBean>> getOneDayQuestion(String page, String pageSize);
    }

    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //每日一题 成功
        void onOneDayQuestionSuccess(DailyQuestionBean data);
    }

    /**
     * Takes page and page size as int, whereas the Model's method declares them as String.
     */
    interface Presenter {

        //获取每日一题
        void getOneDayQuestion(int page, int pageSize);
    }
}
