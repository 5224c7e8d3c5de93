/*
 * Queries version info through the Zsm API from RetrofitClient rather than the general API.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.VersionContract;
import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class VersionModel implements VersionContract.Model{
    @Override
    public Observable<BaseResponse<VersionBean>> getVersion(int appType, int platform, int versionType, int product, int versionCode) {
        // appType, platform, versionType, product and versionCode are all ints passed in this
        // order. Any swap compiles but sends a different query.
        return RetrofitClient.getInstance().getZsmApi().getVersion(appType, platform, versionType, product, versionCode);
    }
}
