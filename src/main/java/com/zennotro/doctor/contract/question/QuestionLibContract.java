/*
 * Declares a filtered question-library request whose response carries a page of QuestionLibBean
 * together with a total, and the View receives both in onQuestionLibListSuccess.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface QuestionLibContract {
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        void onQuestionLibListSuccess(int total,List<QuestionLibBean> questionLibBeans);
    }

    interface Presenter {

        void getQuestionLibList(Integer pageType, String title, String gradeId, Integer subjectId);
    }

    interface Model {

        /**
         * Takes one more argument than the Presenter method, limit, and calls the Presenter's
         * pageType simply type; the boxed Integer parameters let callers pass null.
         */
        Observable<BaseResponse<ListAndTotalResponse<QuestionLibBean>>> getQuestionLibList(Integer type,Integer limit, String title, String gradeId, Integer subjectId);

    }
}
