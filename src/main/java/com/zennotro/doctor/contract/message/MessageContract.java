/*
 * Fetches the unread message total as a single Integer: the Presenter call takes no arguments, the
 * Model returns the count inside a BaseResponse, and the View receives it through
 * onUnReadMessageCountSuccess.
 */
package com.zennotro.doctor.contract.message;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface MessageContract {
    interface Model {
        Observable<BaseResponse<Integer>> getUnReadMessageCount();
    }

    interface Presenter {
        void getUnReadMessageCount();
    }

    interface View extends BaseView {
        @Override
        void hideLoading();

        @Override
        void onError(String msg);

        @Override
        void showLoading();

        void onUnReadMessageCountSuccess(Integer success);
    }
}
