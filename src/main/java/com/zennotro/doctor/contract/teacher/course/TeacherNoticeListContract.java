/*
 * Declares the view, model and presenter roles for a paged notice list for one goods id. Model
 * results come back as a ListAndTotalResponse inside BaseResponse.
 */
package com.zennotro.doctor.contract.teacher.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 教师端-通知列表-契约类
 * */
public interface TeacherNoticeListContract {

    interface View extends BaseView {

        /**
         * Unlike the other list views in this package, this callback takes a total count alongside
         * the notice list.
         */
        void onNoticeListSuccess(int total, List<NoticeBean> noticeList);

        @Override
        void onError(String e);

        @Override
        void showLoading();

        @Override
        void hideLoading();

    }

    interface Model {

        /**
         * Paging arguments are boxed Integers and goodsId is a String, so any of them can be null.
         */
        Observable<BaseResponse<ListAndTotalResponse<NoticeBean>>> getNoticeList(Integer pageNum, Integer pageSize, String goodsId);

    }

    interface Presenter {

        void getNoticeList(Integer pageNum, Integer pageSize, String goodsId);

    }

}
