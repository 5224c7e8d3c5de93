/*
 * Fetches the full list of tags from the general API's getTagInfo, taking no arguments and
 * returning a response wrapping a list of tag beans.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.TagInfoContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class TagInfoModel implements TagInfoContract.Model {

    @Override
    public Observable<BaseResponse<List<TagBean>>> getTagInfo() {
        return RetrofitClient.getInstance().getApi().getTagInfo();
    }
}
