/*
 * Pages or searches tags through one API call, getTagList, whose last two arguments are a page
 * number and a tag name. Each overload sends the one it has and null for the other.
 */
package com.zennotro.doctor.model.common;

import com.zennotro.doctor.contract.common.TagV2Contract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TagV2Model implements TagV2Contract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TagBean>>> getTagList(Integer categoryId, Integer type, Integer level, int pageNum) {
        return RetrofitClient.getInstance().getApi().getTagList(categoryId, type, level, pageNum, null);
    }

    /**
     * A null literal as the fourth argument picks this overload, since an int cannot be null.
     */
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TagBean>>> getTagList(Integer categoryId, Integer type, Integer level, String tagName) {
        return RetrofitClient.getInstance().getApi().getTagList(categoryId, type, level, null, tagName);
    }
}
