/*
 * Records a certificate download by calling a general API endpoint that takes no arguments.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.StudyCertDownloadContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class StudyCertDownloadModel implements StudyCertDownloadContract.Model {

    @Override
    public Observable<BaseResponse<String>> updateCertDownloadStatus() {
        // Nothing is sent with the call, so this class identifies no certificate in the request.
        return RetrofitClient.getInstance().getApi().updateCertDownloadStatus();
    }
}
