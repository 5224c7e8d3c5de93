/*
 * Submits a redemption code through the general API and returns the service's Integer result.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.ExchangeContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class CodeExchangeModel implements ExchangeContract.Model {
    @Override
    public Observable<BaseResponse<Integer>> codeExchange(RequestBody requestBody) {
        // The caller's body is sent unchanged; the Integer in the reply is not interpreted here.
        return RetrofitClient.getInstance().getApi().codeExchange(requestBody);
    }
}
