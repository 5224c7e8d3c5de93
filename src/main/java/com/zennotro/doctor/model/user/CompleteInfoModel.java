/*
 * Checks whether the user's information is complete by calling checkCompleteInfoSendVip on the
 * general API, whose result comes back as a string response.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.CompleteInfoContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class CompleteInfoModel implements CompleteInfoContract.Model {
    @Override
    public Observable<BaseResponse<String>> checkCompleteInfo() {
        return RetrofitClient.getInstance().getApi().checkCompleteInfoSendVip();
    }
}
