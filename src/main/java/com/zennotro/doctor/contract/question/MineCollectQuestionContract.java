/*
 * Declares the request for the collected question-library list. The Model returns an Observable of
 * BaseResponse holding a list of QuestionLibBean, and the View receives it through
 * onCollectQuestionLibListSuccess; no paging or filter arguments are passed.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface MineCollectQuestionContract {
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        void onCollectQuestionLibListSuccess(List<QuestionLibBean> questionLibBeans);
    }

    interface Presenter {

        void getMineCollectQuestionLibList();

    }


    interface Model {

        Observable<BaseResponse<List<QuestionLibBean>>> getMineCollectQuestionLibList();

    }
}
