/*
 * Sends a study certificate check and returns a list of Strings from the general API.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.StudyCertCheckContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class StudyCertCheckModel implements StudyCertCheckContract.Model {
    @Override
    public Observable<BaseResponse<List<String>>> checkStudyCert(RequestBody body) {
        // The method name differs from the endpoint it calls: checkStudyCert maps to
        // checkCertAuth.
        return RetrofitClient.getInstance().getApi().checkCertAuth(body);
    }
}
