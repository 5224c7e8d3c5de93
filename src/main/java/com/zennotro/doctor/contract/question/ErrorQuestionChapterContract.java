/*
 * MVP contract for loading the question book's chapter list for a course, with the exam id as a
 * boxed Integer that may be null; the chapters reach the View as a plain list, with no paging or
 * total.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 *  获取问题本 章节列表
 */
public interface ErrorQuestionChapterContract {

    interface Model {

        Observable<BaseResponse<List<QuestionChapterBean>>> getErrorQuestionChapterList(String courseId, Integer examId);

    }


    interface View extends BaseView {

        void onQuestionChapterListSuccess(List<QuestionChapterBean> mQuestionChapterBeanList);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getErrorQuestionChapterList(String courseId, Integer examId);

    }

}
