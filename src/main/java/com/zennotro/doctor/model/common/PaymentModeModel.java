/*
 * Requests the payment tag list from the course API of the shared Retrofit client. The Observable
 * is returned unsubscribed, so whoever subscribes to it makes the call.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.PaymentModeContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class PaymentModeModel implements PaymentModeContract.Model {
    @Override
    public Observable<BaseResponse<List<TagBean>>> getPaymentTag() {
        return RetrofitClient.getInstance().getCourseApi().getPaymentTag();
    }
}
