/*
 * Supports studying a virtual video. It loads the questions that pop up on screen, loads the exam
 * question list, and restarts an exam practice. Each action has its own Model request and View
 * callback.
 */
package com.zennotro.doctor.contract.goods;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.home.VirtualVideoQuestionBean;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface VirtualVideoStudyContract {

    /**
     * videoPracticeDoAgain takes an okhttp3 RequestBody and returns a String, while the
     * Presenter's counterpart takes a practice id.
     */
    interface Model {

        //屏幕弹题
        Observable<BaseResponse<List<VirtualVideoQuestionBean>>> getVideoBulletIds(String videoId);

        //考试题目列表
        Observable<BaseResponse<VirtualVideoQuestionBean>> getVideoPracticeIds(String videoId);

        //考试再次练习
        Observable<BaseResponse<String>> videoPracticeDoAgain(RequestBody body);
    }

    /**
     * The exam callback receives a list of QuestionBean, not the single VirtualVideoQuestionBean
     * the Model's getVideoPracticeIds returns. The redo callback takes no arguments.
     */
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errMessage);

        //屏幕弹题 成功
        void onVideoBulletIdsSuccess(List<VirtualVideoQuestionBean> data);

        //考试题目列表 成功
        void onVideoPracticeIdsSuccess(List<QuestionBean> data);

        //考试再练一次 成功
        void onVideoPracticeDoAgain();
    }

    /**
     * The two question loaders are keyed by video id, and the redo call is keyed by practice id.
     */
    interface Presenter {

        //屏幕弹题
        void getVideoBulletIds(String videoId);

        //考试题目列表
        void getVideoPracticeIds(String videoId);

        //考试再来一次
        void videoPracticeDoAgain(String practiceId);
    }
}
