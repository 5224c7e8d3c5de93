/*
 * Declares the view, model and presenter roles for a teacher's resource screen with two separate
 * lists, the teacher's own resources and public ones. Each list has its own Model call, Presenter
 * call and View callback, and all of them take the same page number, page size and resource type
 * arguments.
 */
package com.zennotro.doctor.contract.teacher;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.teacher.TeacherResourceBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 教师端-资源列表契约类
 * */
public interface TeacherResourceListContract {

    interface View extends BaseView {

        /**
         * Own and public results use separate callbacks, so a screen showing both lists can tell
         * which request a result belongs to.
         */
        void onMineResourceListSuccess(List<TeacherResourceBean> resourceList);

        void onPublicResourceListSuccess(List<TeacherResourceBean> resourceList);

        @Override
        void onError(String e);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Model {

        /**
         * resourceType is a boxed Integer, so callers can pass null; page number and size are
         * boxed as well.
         */
        Observable<BaseResponse<ListAndTotalResponse<TeacherResourceBean>>> getMineResourceList(Integer pageNum, Integer pageSize, Integer resourceType);

        Observable<BaseResponse<ListAndTotalResponse<TeacherResourceBean>>> getPublicResourceList(Integer pageNum, Integer pageSize, Integer resourceType);

    }

    interface Presenter {

        void getMineResourceList(Integer pageNum, Integer pageSize, Integer resourceType);

        void getPublicResourceList(Integer pageNum, Integer pageSize, Integer resourceType);

    }

}
