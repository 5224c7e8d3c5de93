/*
 * Loads a single match question and submits the answer to it. getMatchQuestionInfo has the same
 * four arguments, in the same order and types, on both the Presenter and the Model. submitAnswer
 * takes nine separate values on the Presenter but a single RequestBody on the Model, so the
 * Presenter packs those values into the body. Results come back to the View as a QuestionBean or a
 * String.
 */
package com.zennotro.doctor.contract.match;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 比赛答题接口
 */
public interface MatchQuestionInfoContract {
    interface Model {
        /**
         * 得到比赛试题详情
         */
        Observable<BaseResponse<QuestionBean>> getMatchQuestionInfo(String matchId, String questionId, String uuid, boolean trainingMode);

        /**
         * 提交答案
         */
        Observable<BaseResponse<String>> submitAnswer(RequestBody requestBody);


    }

    interface Presenter {
        /**
         * 得到比赛试题详情
         */
        void getMatchQuestionInfo(String matchId, String questionId, String uuid, boolean trainingMode);

        /**
         * 提交答案
         */
        void submitAnswer(String matchId, String questionId, String uuid, String infoType, Integer useTime, List<AnswerOption> answerOptions, int type, int sort, String remark);
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        /**
         * 得到比赛试题详情成功
         */
        void onQuestionInfoSuccess(QuestionBean success);

        /**
         * 提交答案成功
         */
        void onSubmitAnswerSuccess(String success);

    }
}
