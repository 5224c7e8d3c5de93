/*
 * Declares the request for the question-library list. No arguments flow from Presenter to Model,
 * and the resulting list of QuestionLibBean reaches the View through onQuestionLibListSuccess,
 * wrapped in BaseResponse and an Observable.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface MineQuestionLibContract {
    interface View extends BaseView {
        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        void onQuestionLibListSuccess(List<QuestionLibBean> questionLibBeans);

    }

    interface Presenter {

        void getMineQuestionLibList();

    }

    interface Model {

        Observable<BaseResponse<List<QuestionLibBean>>> getMineQuestionLibList();

    }
}
