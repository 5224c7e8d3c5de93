/*
 * Fetches playback data for a scanned video by its Integer id through the general API.
 */
package com.zennotro.doctor.model.mine;

import com.zennotro.doctor.contract.mine.ScanVideoDataContract;
import com.zennotro.doctor.entity.mine.ScanVideoPlayBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class ScanVideoDataModel implements ScanVideoDataContract.Model {
    @Override
    public Observable<BaseResponse<ScanVideoPlayBean>> getScanVideoData(Integer id) {
        // The id stays boxed and is forwarded unchanged, with no check made here.
        return RetrofitClient.getInstance().getApi().getScanVideoData(id);
    }
}
