/*
 * Declares the roles for loading a course's offline classroom entries as a list of
 * OfflineClassroomBean, keyed by a string course id. The single presenter method takes the same
 * parameter as the model call. The View has one success callback plus showLoading, hideLoading and
 * onError.
 */
package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.OfflineClassroomBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 获取线下课堂列表
 */
public interface OfflineClassroomContract {
    interface Model {
        /**
         * 获取线下课堂列表
         */
        Observable<BaseResponse<List<OfflineClassroomBean>>> getOfflineClassroomList(String courseId);

    }

    interface View extends BaseView {
        /**
         * 获取线下课堂列表成功
         */
        void onOfflineClassroomListSuccess(List<OfflineClassroomBean> offlineClassroomBeans);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        void getOfflineClassroomList(String courseId);
    }
}
