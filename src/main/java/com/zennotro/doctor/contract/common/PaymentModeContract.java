/*
 * Declares the MVP contract for loading payment tags. The Presenter's argument-free getPaymentTag
 * pairs with a Model call returning an RxJava Observable of a wrapped TagBean list. The View
 * offers onPaymentTagSuccess for the tags and onError for a failure message.
 */
package com.zennotro.doctor.contract.common;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface PaymentModeContract {

    interface View extends BaseView {
        void showLoading();

        void hideLoading();

        void onError(String errorMessage);

        void onPaymentTagSuccess(List<TagBean> tagBeanList);
    }

    interface Model {
        Observable<BaseResponse<List<TagBean>>> getPaymentTag();
    }

    interface Presenter {

        void getPaymentTag();

    }
}
