package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.OrgQuitContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class OrgQuitModel implements OrgQuitContract.Model {

    /**
     * Takes no arguments. quitOrg delegates to quitOrgInfo, so the names differ.
     */
    @Override
    public Observable<BaseResponse<String>> quitOrg() {
        return RetrofitClient.getInstance().getApi().quitOrgInfo();
    }
}
