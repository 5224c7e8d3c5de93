/*
 * MVP contract for the result after a daily practice is handed in: the Presenter and Model each
 * take the daily id, and the View receives a DailyResultBean or an error message.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.DailyResultBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 *  每日一练  交卷之后 获取结果
 */
public interface DailyResultContract {

    interface Model {

        Observable<BaseResponse<DailyResultBean>> getDailyResult(String id);
    }


    interface View extends BaseView {

        void onDailyResultSuccess(DailyResultBean mDailyResultBean);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getDailyResult(String dailyId);
    }

}
