/*
 * Reports the start or end of a learning session to the general API, with the same request body
 * sent either way.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.LearnContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class LearnModel implements LearnContract.Model {

    @Override
    public Observable<BaseResponse<Integer>> learnReport(boolean isStart,
                                       RequestBody param) {
        // true picks learnStart, false picks learnEnd; there is no third path.
        if (isStart) {
            return RetrofitClient.getInstance().getApi().learnStart(param);
        } else {
            return RetrofitClient.getInstance().getApi().learnEnd(param);
        }


    }
}
