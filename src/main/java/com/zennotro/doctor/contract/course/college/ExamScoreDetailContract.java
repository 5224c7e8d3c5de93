/*
 * Declares the roles for loading an ExamInfoBean with an exam's score details by an int answer id.
 * The presenter takes the same id as the model. The View receives the result through
 * onExamScoreDetailSuccess or an error string through onError.
 */
package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.ExamInfoBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface ExamScoreDetailContract {
    interface Model {
        /**
         * 考试分数详情
         */
        Observable<BaseResponse<ExamInfoBean>> getExamScoreDetail(int answerId);
    }

    interface View extends BaseView {
        /**
         * 考试分数详情成功
         */
        void onExamScoreDetailSuccess(ExamInfoBean examInfoBean);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getExamScoreDetail(int answerId);

    }
}
