/*
 * Declares the view, model and presenter roles for a goods item's offline classroom tasks. The
 * full task list is loaded by goods id and handed to onOfflineTaskListSuccess.
 */
package com.zennotro.doctor.contract.teacher.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.teacher.TeacherOfflineClassroomBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 教师端-线下课堂任务-契约类
 * */
public interface TeacherOfflineTaskContract {

    interface View extends BaseView {

        void onOfflineTaskListSuccess(List<TeacherOfflineClassroomBean> offlineTaskList);

        @Override
        void onError(String e);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Model {

        /**
         * Returns a plain List inside BaseResponse, so there is no page number, page size or
         * total.
         */
        Observable<BaseResponse<List<TeacherOfflineClassroomBean>>> getOfflineTaskList(String goodsId);

    }

    interface Presenter {

        void getOfflineTaskList(String goodsId);

    }

}
