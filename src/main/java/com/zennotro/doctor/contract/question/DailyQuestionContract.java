/*
 * MVP contract for starting a daily practice: it fetches the question ids for a session and
 * submits the answers for one question, reporting each result, errors and loading state to the
 * View.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.DailyQuestionAnswerBean;
import com.zennotro.doctor.entity.question.DailyQuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 *  每日一练  开始
 */
public interface DailyQuestionContract {

    interface Model {

        /**
         * The Model needs an id, but the Presenter's getDailyQuestionIDs takes none.
         */
        Observable<BaseResponse<DailyQuestionBean>> getDailyQuestionIDs(String id);

        Observable<BaseResponse<String>> submitDailyQuestion(RequestBody body);
    }


    interface View extends BaseView {

        void onDailyQuestionIDsSuccess(DailyQuestionBean mDailyQuestionBean);

        void onSubmitDailyQuestionSuccess();

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        void getDailyQuestionIDs();

        /**
         * Each submission names one questionId with its list of answers.
         */
        void submitDailyQuestion(String id, String questionId, List<DailyQuestionAnswerBean> mAnswerList);
    }

}
