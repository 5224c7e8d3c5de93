/*
 * Fetches the custom anatomy catalog list for a given system id from the anatomy API service,
 * returning the Observable unchanged.
 */
package com.zennotro.doctor.model.anatomy;

import com.zennotro.doctor.contract.anatomy.CustomCatalogContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class CustomCatalogModel implements CustomCatalogContract.Model{

    @Override
    public Observable<BaseResponse<List<AnatomyCatalogBean>>> getCustomCatalog(Integer systemId) {
        return RetrofitClient.getInstance().getAnatomyApiService().getCustomCatalog(systemId);
    }
}
