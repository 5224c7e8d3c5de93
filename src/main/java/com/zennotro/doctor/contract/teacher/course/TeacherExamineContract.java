/*
 * Fetches the assessment result for one goods id as a plain String and hands it to the View
 * through onExamineSuccess.
 */
package com.zennotro.doctor.contract.teacher.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * 教师端-考核成绩-契约类
 * */
public interface TeacherExamineContract {

    interface View extends BaseView {

        void onExamineSuccess(String s);

        @Override
        void onError(String e);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Model {

        /**
         * The payload is a bare String inside BaseResponse rather than a list or bean.
         */
        Observable<BaseResponse<String>> getExamine(String goodsId);

    }

    interface Presenter {

        void getExamine(String goodsId);

    }

}
