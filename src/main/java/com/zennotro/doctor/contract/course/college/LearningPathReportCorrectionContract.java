/*
 * Declares the roles for loading the annotated correction content of one learning path report, a
 * LearnPathReportCorrectionBean, by a string report id. The presenter takes the same id as the
 * model. The View gets the bean through onReportCorrectionSuccess or an error string through
 * onError.
 */
package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.learn.LearnPathReportCorrectionBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 学习路径报告详情批注内容
 */

public interface LearningPathReportCorrectionContract {
    interface Model {
        /**
         * 学习路径报告详情批注内容
         */
        Observable<BaseResponse<LearnPathReportCorrectionBean>> getLearningPathReportCorrection(String reportId);


    }

    interface View extends BaseView {
        /**
         * 学习路径报告详情批注内容成功
         */
        void onReportCorrectionSuccess(LearnPathReportCorrectionBean learnPathReportCorrectionBean);


        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getLearningPathReportCorrection(String reportId);

    }
}
