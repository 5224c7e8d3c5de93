/*
 * Saves tag information by forwarding a caller-built JSON request body to the general API's
 * saveTagInfo, whose response carries only a string.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.TagInfoSaveContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class TagInfoSaveModel implements TagInfoSaveContract.Model {

    @Override
    public Observable<BaseResponse<String>> saveTagInfo(RequestBody jsonBody) {
        return RetrofitClient.getInstance().getApi().saveTagInfo(jsonBody);
    }
}
