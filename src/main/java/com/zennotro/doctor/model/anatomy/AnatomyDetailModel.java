/*
 * Loads one anatomy item's detail by id through RetrofitClient's anatomy API service, returning
 * the Observable unchanged so the caller chooses when it runs and on which thread.
 */
package com.zennotro.doctor.model.anatomy;

import com.zennotro.doctor.contract.anatomy.AnatomyDetailContract;
import com.zennotro.doctor.entity.anatomy.AnatomyDetailBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

public class AnatomyDetailModel implements AnatomyDetailContract.Model{

    @Override
    public Observable<BaseResponse<AnatomyDetailBean>> getAnatomyDetail(String id) {
        return RetrofitClient.getInstance().getAnatomyApiService().getAnatomyDetail(id);
    }
}
