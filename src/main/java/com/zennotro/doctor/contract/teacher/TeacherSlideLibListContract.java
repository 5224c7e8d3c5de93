/*
 * Declares the view, model and presenter roles for a teacher's slide library list, which loads
 * pages of slide libraries and can share or end one library by id. Model methods return
 * Observables of BaseResponse, and the View receives either the unwrapped list or a no-argument
 * success signal.
 */
package com.zennotro.doctor.contract.teacher;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.teacher.TeacherSlideLibBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 教师端-教学库列表契约类
 * */
public interface TeacherSlideLibListContract {

    interface View extends BaseView {

        void onSlideLibListSuccess(List<TeacherSlideLibBean> slideLibList);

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
         * Uses primitive int paging arguments; the page total inside ListAndTotalResponse is not
         * part of onSlideLibListSuccess.
         */
        Observable<BaseResponse<ListAndTotalResponse<TeacherSlideLibBean>>> getSlideLibList(int pageNum, int pageSize);

        Observable<BaseResponse<String>> shareResource(RequestBody requestBody);

        Observable<BaseResponse<String>> endResource(String slideLibId);
    }

    interface Presenter {

        void getSlideLibList(int pageNum, int pageSize);

        /**
         * The Presenter receives the id and isPublic as plain values, but the Model's
         * shareResource takes an okhttp3 RequestBody.
         */
        void shareResource(String slideLibId, Integer isPublic);

        void endResource(String slideLibId);
    }

}
