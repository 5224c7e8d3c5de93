/*
 * Contract for reporting a learning status as a boolean. The view adds no callback beyond the
 * loading and error methods it redeclares from BaseView, and the model yields an Integer-wrapped
 * response Observable.
 */
package com.unity3d.player.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

public interface U3dLearnContract {
    interface View extends BaseView {

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errorMsg);
    }

    interface Presenter {
        void learnReport(boolean status);
    }

    interface Model {
        Observable<BaseResponse<Integer>> learnReport(boolean status);
    }
}
