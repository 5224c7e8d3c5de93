/*
 * Declares the view, model and presenter roles for a paged student management list. The list is
 * filtered by goods name, user name, student id and description, and the Model and Presenter
 * methods share one six-argument parameter list.
 */
package com.zennotro.doctor.contract.teacher.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.teacher.TeacherStudentBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 教师端-学员管理-契约类
 * */
public interface TeacherStudentManageContract {

    interface View extends BaseView {

        /**
         * Only the student list reaches the View; the total from the ListAndTotalResponse page is
         * not part of this callback.
         */
        void onStudentManageListSuccess(List<TeacherStudentBean> studentList);

        @Override
        void onError(String e);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Model {

        /**
         * The paging arguments are primitive ints, while the four String filters are references
         * that may be null.
         */
        Observable<BaseResponse<ListAndTotalResponse<TeacherStudentBean>>> getStudentManageList(int pageNum, int pageSize, String goodsName, String userName, String studentId, String description);

    }

    interface Presenter {

        void getStudentManageList(int pageNum, int pageSize, String goodsName, String userName, String studentId, String description);

    }

}
