/*
 * Fetches the upload path configuration with a no-argument call to the general API's
 * getUploadPathConfig, returning its Observable of a config bean unchanged and keeping no state.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.UploadPathConfigContract;
import com.zennotro.doctor.entity.user.UploadPathConfigBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class UploadPathConfigModel implements UploadPathConfigContract.Model {

    @Override
    public Observable<BaseResponse<UploadPathConfigBean>> getUploadPathConfig() {
        return RetrofitClient.getInstance().getApi().getUploadPathConfig();
    }
}
