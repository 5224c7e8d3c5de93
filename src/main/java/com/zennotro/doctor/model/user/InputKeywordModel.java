/*
 * Looks up tags matching typed input by passing source type, page number, page size and keyword to
 * the general API's getInputByKeyword, receiving one page of tags with a total count.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.InputKeywordContract;
import com.zennotro.doctor.entity.common.TagBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class InputKeywordModel implements InputKeywordContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<TagBean>>> getInputKeyword(int sourceType, Integer pageNo, Integer pageSize, String keyword) {
        return RetrofitClient.getInstance().getApi().getInputByKeyword(sourceType, pageNo, pageSize, keyword);
    }
}
