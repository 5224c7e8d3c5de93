/*
 * Requests version information by passing all five integer arguments, in the same order, to
 * getVersion on the getZsmApi service of RetrofitClient. The resulting Observable is returned
 * unchanged.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.VersionContract;
import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class VersionModel implements VersionContract.Model {
    @Override
    public Observable<BaseResponse<VersionBean>> getVersion(int IOSSystem, int fuBaoABCType, int versionNumber, int passageWay, int TerminalType) {
        return RetrofitClient.getInstance().getZsmApi().getVersion(IOSSystem, fuBaoABCType, versionNumber, passageWay, TerminalType);
    }
}
