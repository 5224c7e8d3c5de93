/*
 * Loads the names of a course's teachers as plain strings for a course id and passes them to
 * onTeacherListSuccess.
 */
package com.zennotro.doctor.contract.teacher.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 教师端-简介-契约类
 * */
public interface TeacherIntroContract {

    interface View extends BaseView {

        void onTeacherListSuccess(List<String> teacherNameList);

        @Override
        void onError(String e);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Model {

        /**
         * The result is a List of String names, not teacher beans.
         */
        Observable<BaseResponse<List<String>>> getTeacherList(String courseId);

    }

    interface Presenter {

        void getTeacherList(String courseId);

    }

}
