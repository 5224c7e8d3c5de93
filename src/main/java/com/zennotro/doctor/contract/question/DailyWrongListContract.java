/*
 * MVP contract for paging through wrongly answered daily questions; the View receives the page's
 * list but no total.
 */
package com.zennotro.doctor.contract.question;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.question.DailyBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 *  每日一练  答错列表
 */
public interface DailyWrongListContract {

    interface Model {

        Observable<BaseResponse<ListAndTotalResponse<DailyBean>>> getDailyWrongList(int type, int pageNum);
    }


    interface View extends BaseView {

        void onDailyWrongListSuccess(List<DailyBean> dailyList);

        void onError(String error);

        void showLoading();

        void hideLoading();

    }


    interface Presenter {

        /**
         * Only type is passed, so the page number the Model needs is not supplied by the caller.
         */
        void getDailyWrongList(int type);
    }

}
