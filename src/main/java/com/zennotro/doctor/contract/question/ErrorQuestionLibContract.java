/*
 * MVP contract for paging through question book entries by type; the View gets the page's
 * QuestionLibBean list with no total.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.QuestionLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 *  获取问题本 列表 试卷题目
 */
public interface ErrorQuestionLibContract {

    interface Model {

        Observable<BaseResponse<ListAndTotalResponse<QuestionLibBean>>> getErrorQuestionLibList(int courseId, int type, int pageNum);

    }


    interface View extends BaseView {

        void onQuestionLibListSuccess(List<QuestionLibBean> mQuestionLibBeanList);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        /**
         * The Presenter takes type and page number only, so the int courseId the Model also needs
         * is not supplied by the caller.
         */
        void getErrorQuestionLibList(int type, int pageNum);

    }

}
