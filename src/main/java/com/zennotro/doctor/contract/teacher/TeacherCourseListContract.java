/*
 * Declares the view, model and presenter roles for a teacher's course list screen, which loads
 * courses page by page and can share or end a single course resource. Model methods return RxJava
 * Observables wrapping a BaseResponse, while the View only receives the unwrapped course list or a
 * no-argument success signal.
 */
package com.zennotro.doctor.contract.teacher;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.teacher.TeacherCourseBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 教师端-课程列表契约类
 * */
public interface TeacherCourseListContract {

    interface View extends BaseView {

        void onCourseListSuccess(List<TeacherCourseBean> courseList);

        void onShareResourceSuccess();

        void onFinishResourceSuccess();

        @Override
        void onError(String e);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Model {

        /**
         * The page comes back inside a ListAndTotalResponse, but onCourseListSuccess takes only
         * the list, so this View contract carries no total count.
         */
        Observable<BaseResponse<ListAndTotalResponse<TeacherCourseBean>>> getCourseList(Integer pageNum, Integer pageSize, Integer showAll);

        Observable<BaseResponse<String>> shareResource(RequestBody requestBody);

        Observable<BaseResponse<String>> endResource(String courseId);
    }

    interface Presenter {

        void getCourseList(Integer pageNum, Integer pageSize, Integer showAll);

        /**
         * Takes the course id and isPublic flag as separate values, whereas the Model's
         * shareResource takes a prebuilt okhttp3 RequestBody.
         */
        void shareResource(String courseId, Integer isPublic);

        void endResource(String courseId);
    }

}
