/*
 * Serves two tag lists from the course API. getCourseTag needs no input, while getQuestionTag
 * forwards its type unchanged. Each method fetches the client afresh and returns its Observable as
 * is.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.TagContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class TagModel implements TagContract.Model {

    @Override
    public Observable<BaseResponse<List<TagBean>>> getCourseTag() {
        return RetrofitClient.getInstance().getCourseApi().getCourseTag();
    }

    @Override
    public Observable<BaseResponse<List<TagBean>>> getQuestionTag(int type) {
        return RetrofitClient.getInstance().getCourseApi().getQuestionTag(type);
    }
}
