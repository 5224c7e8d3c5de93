/*
 * Declares a request for one DailyQuestionBean selected by year and month, which is delivered to
 * the View through onOneDayQuestionSuccess.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface OneDayQuestionContract {
    interface View extends BaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        void onOneDayQuestionSuccess(DailyQuestionBean dailyQuestionBean);
    }

    interface Presenter {

        void getOneDayQuestion(int year, int month);
    }


    interface Model {

        /**
         * Year and month are Strings here but ints on the Presenter, so an implementation that
         * forwards them must first turn each one into text.
         */
        Observable<BaseResponse<DailyQuestionBean>> getOneDayQuestion(String year, String month);

    }
}
