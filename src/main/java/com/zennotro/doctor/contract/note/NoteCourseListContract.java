/*
 * MVP contract for paging through CourseNoteBean items; unlike the note lists, the View receives
 * only the list and no total.
 */
package com.zennotro.doctor.contract.note;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.CourseNoteBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 笔记的  课程列表
 */
public interface NoteCourseListContract {

    interface Model {

        Observable<BaseResponse<ListAndTotalResponse<CourseNoteBean>>> getNoteCourseList(int pageNum, int pageSize);

    }


    interface View extends BaseView {

        void onNoteCourseListSuccess(List<CourseNoteBean> courseList);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        /**
         * Only the page number is taken here, so the page size the Model needs is not chosen by
         * the caller.
         */
        void getNoteCourseList(int pageNum);

    }

}
