/*
 * Declares the roles for loading one course notice, a NoticeBean, by its int id. The View's
 * success callback is named onNoticeListSuccess, but here it receives a single NoticeBean rather
 * than a list.
 */
package com.zennotro.doctor.contract.course.college;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface CollegeCourseNoticeDetailContract {
    interface Model {
        /**
         * 通知详情
         */
        Observable<BaseResponse<NoticeBean>> getNoticeDetail(int id);
    }

    interface View extends BaseView {
        /**
         * 通知详情
         */
        void onNoticeListSuccess(NoticeBean noticeBean);

        void showLoading();

        void hideLoading();

        void onError(String error);
    }

    interface Presenter {
        /**
         * 通知详情
         */
        void getNoticeDetail(int id);
    }
}
