/*
 * Loads the tag list of a given type for the identity contract through the course API's
 * getQuestionTag, passing type unchanged. It is the same call that TagModel.getQuestionTag makes.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.TagIdentityContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 标签
 */
public class TagIdentityModel implements TagIdentityContract.Model {

    @Override
    public Observable<BaseResponse<List<TagBean>>> getTag(int type) {
        return RetrofitClient.getInstance().getCourseApi().getQuestionTag(type);
    }
}
