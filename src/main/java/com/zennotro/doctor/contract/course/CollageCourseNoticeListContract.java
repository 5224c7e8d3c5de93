/*
 * Declares the MVP contract for a product's course notices. The Model fetches one page as an
 * RxJava Observable of a wrapped list-and-total response, and the View receives the notice list or
 * an error message.
 */
package com.zennotro.doctor.contract.course;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.course.NoticeBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface CollageCourseNoticeListContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onError(String errorMessage);

        void onNoticeListSuccess(List<NoticeBean> noticeBeanList);

    }

    interface Model {
        Observable<BaseResponse<ListAndTotalResponse<NoticeBean>>> getCourseNoticeList(int page, int pageSize,String productId);
    }

    interface Presenter {

        /**
         * Passes page and productId but no pageSize, which the Model call requires, so the
         * implementing class supplies the size.
         */
        void getCourseNoticeList(int page, String productId);

    }
}
