/*
 * Pages through keyword matches as plain strings, passing page number, page size and keyword to
 * the general API.
 */
package com.zennotro.doctor.model.user;

import com.zennotro.doctor.contract.user.TyxContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class TyxKeywordModel implements TyxContract.Model {

    @Override
    public Observable<BaseResponse<ListAndTotalResponse<String>>> getTyxKeyword(Integer pageNo, Integer pageSize, String keyword) {
        // The contract method is getTyxKeyword but the API method is getTycKeyword.
        return RetrofitClient.getInstance().getApi().getTycKeyword(pageNo, pageSize, keyword);
    }
}
