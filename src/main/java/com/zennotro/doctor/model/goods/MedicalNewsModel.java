/*
 * Loads a page of medical news, filtered by a String keyword, through the general API of the
 * shared RetrofitClient and returns its Observable unsubscribed.
 */
package com.zennotro.doctor.model.goods;

import com.zennotro.doctor.contract.goods.MedicalNewsContract;
import com.zennotro.doctor.entity.home.HomeMedicalNewsBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.bean.ListAndTotalResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class MedicalNewsModel implements MedicalNewsContract.Model {
    @Override
    public Observable<BaseResponse<ListAndTotalResponse<HomeMedicalNewsBean>>> getNewsData(Integer pageNum, Integer pageSize, String keyword) {
        // Unlike the Integer keyword of the goods calls, keyword here is a String, sent as given.
        return RetrofitClient.getInstance().getApi().getNewsData(pageNum, pageSize, keyword);
    }
}
