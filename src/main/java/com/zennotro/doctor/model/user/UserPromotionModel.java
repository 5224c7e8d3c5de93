/*
 * Retrieves the user's promotion code via a no-argument call to the general API's
 * getUserPromotionCode, returning a response that carries it as a string.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.UserPromotionContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class UserPromotionModel implements UserPromotionContract.Model {

    @Override
    public Observable<BaseResponse<String>> getUserPromotionCode() {
        return RetrofitClient.getInstance().getApi().getUserPromotionCode();
    }
}
