/*
 * Declares the view, model and presenter roles for a teacher's student list, filtered by goods
 * name and by class, course and organisation ids. The Model also exposes three lookup lists of
 * GoodsBean for classes, courses and organisations, each with its own View callback. The Presenter
 * here declares only getStudentList, so the lookups have no Presenter method in this contract.
 */
package com.zennotro.doctor.contract.teacher;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.goods.GoodsBean;
import com.zennotro.doctor.entity.teacher.TeacherStudentBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 教师端-学员列表契约类
 * */
public interface TeacherStudentListContract {

    interface View extends BaseView {

        void onStudentListSuccess(List<TeacherStudentBean> studentList);

        /**
         * The class, course and organisation lookups share the GoodsBean type and differ only by
         * which callback receives them.
         */
        void onStudentClassSuccess(List<GoodsBean> classList);

        void onStudentCourseListSuccess(List<GoodsBean> courseList);

        void onStudentOrgListSuccess(List<GoodsBean> orgList);

        @Override
        void onError(String e);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Model {

        /**
         * The four String filters are reference types and may be null; the same six arguments
         * appear in the Presenter's getStudentList.
         */
        Observable<BaseResponse<ListAndTotalResponse<TeacherStudentBean>>> getStudentList(int pageNum, int pageSize, String goodsName, String classId, String courseId, String orgId);

        /**
         * Only the class lookup takes paging arguments; the course and organisation lookups take
         * none.
         */
        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudentClassList(int pageNum, int pageSize);

        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudentCourseList();

        Observable<BaseResponse<ListAndTotalResponse<GoodsBean>>> getStudentOrgList();
    }

    interface Presenter {

        void getStudentList(int pageNum, int pageSize, String goodsName, String classId, String courseId, String orgId);

    }

}
