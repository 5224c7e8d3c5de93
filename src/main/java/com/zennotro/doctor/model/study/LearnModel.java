/*
 * Forwards a caller-built RequestBody to the general API's productLearn call and returns its
 * Observable unchanged; the payload is typed only as Object, so callers get no specific shape to
 * rely on.
 */
package com.zennotro.doctor.model.study;

import com.zennotro.doctor.contract.study.LearnContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class LearnModel implements LearnContract.Model {

    @Override
    public Observable<BaseResponse<Object>> learnProduct(RequestBody requestBody) {
        return RetrofitClient.getInstance().getApi().productLearn(requestBody);
    }
}
