/*
 * Reads the system anatomy catalog at two levels: the entries under a catalog id, and a
 * keyword-searchable, paged list of child entries. Both go through the anatomy API service and
 * return the Observable without subscribing.
 */
package com.zennotro.doctor.model.anatomy;

import com.zennotro.doctor.contract.anatomy.SystemCatalogContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SystemCatalogModel implements SystemCatalogContract.Model{

    @Override
    public Observable<BaseResponse<List<AnatomyCatalogBean>>> getSystemCatalog(Integer catalogId) {
        return RetrofitClient.getInstance().getAnatomyApiService().getSystemCatalog(catalogId);
    }

    @Override
    public Observable<BaseResponse<List<AnatomyCatalogBean>>> getSystemChildCatalog(String keyword, Integer catalogId, Integer page) {
        return RetrofitClient.getInstance().getAnatomyApiService().getSystemChildCatalog(keyword,catalogId,page);
    }
}
