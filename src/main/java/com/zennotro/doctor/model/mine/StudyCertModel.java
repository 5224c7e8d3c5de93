/*
 * Backs the study certificate view with two general API requests: study progress and the user's
 * certificate record.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.StudyCertContract;
import com.zennotro.doctor.entity.mine.StudyCertProgressBean;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class StudyCertModel implements StudyCertContract.Model {
    @Override
    public Observable<BaseResponse<StudyCertProgressBean>> getStudyCertProgress() {
        // The call takes no arguments and returns the progress wrapped in BaseResponse.
        return RetrofitClient.getInstance().getApi().getStudyCertProgress();
    }

    @Override
    public Observable<BaseResponse<UserCertBean>> getUserCert() {
        // This is the same endpoint as StudyCertCheckStandardModel.getUserCert.
        return RetrofitClient.getInstance().getApi().getUserCert();
    }
}
