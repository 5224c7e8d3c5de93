/*
 * Loads the user's certificate record for the standard check view through the general API.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.StudyCertCheckStandardContract;
import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class StudyCertCheckStandardModel implements StudyCertCheckStandardContract.Model {
    @Override
    public Observable<BaseResponse<UserCertBean>> getUserCert() {
        // StudyCertModel.getUserCert makes the same call, so both screens read the same data.
        return RetrofitClient.getInstance().getApi().getUserCert();
    }
}
