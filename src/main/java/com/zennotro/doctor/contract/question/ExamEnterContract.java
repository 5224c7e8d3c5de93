/*
 * MVP contract for entering or retaking an exam: the Presenter and Model take the exam id as a
 * String, and the resulting ExamEnterBean or an error message goes to the View.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.ExamEnterBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 *  考试  重考  获取考试需要做的题目ids
 */
public interface ExamEnterContract {

    interface Model {

        Observable<BaseResponse<ExamEnterBean>> getExamEnter(String examId);

    }


    interface View extends BaseView {

        void onExamEnterSuccess(ExamEnterBean examEnterBean);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getExamEnter(String examId);
    }

}
