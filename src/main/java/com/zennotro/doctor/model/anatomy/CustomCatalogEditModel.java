/*
 * Creates, updates and deletes custom anatomy catalog entries through the anatomy API service. Add
 * and update take a request body built by the caller, while delete needs only the entry's id.
 * Every call returns the Observable without subscribing.
 */
package com.zennotro.doctor.model.anatomy;

import com.zennotro.doctor.contract.anatomy.CustomCatalogEditContract;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public class CustomCatalogEditModel implements CustomCatalogEditContract.Model{

    @Override
    public Observable<BaseResponse<String>> addCatalog(RequestBody requestBody) {
        return RetrofitClient.getInstance().getAnatomyApiService().addCatalog(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> updateCatalog(RequestBody requestBody) {
        return RetrofitClient.getInstance().getAnatomyApiService().updateCatalog(requestBody);
    }

    @Override
    public Observable<BaseResponse<String>> deleteCatalog(String id) {
        return RetrofitClient.getInstance().getAnatomyApiService().deleteCatalog(id);
    }
}
