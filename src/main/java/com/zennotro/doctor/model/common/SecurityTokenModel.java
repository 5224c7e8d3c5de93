/*
 * Fetches a security token for the upload contract by delegating to getSecurityToken on the API
 * from RetrofitClient.getInstance(), with no arguments and no stored state.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.OssUploadContract;
import com.zennotro.doctor.entity.common.SecurityTokenBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class SecurityTokenModel implements OssUploadContract.Model {

    @Override
    public Observable<BaseResponse<SecurityTokenBean>> getSecurityToken() {
        return RetrofitClient.getInstance().getApi().getSecurityToken();
    }
}
