/*
 * Model that fetches custom catalogs by forwarding the type to the anatomy API service obtained
 * from the RetrofitClient singleton, returning that Observable directly to the caller.
 */
package com.unity3d.player.model;

import com.unity3d.player.contract.U3dCustomCatalogContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class U3dCustomCatalogModel implements U3dCustomCatalogContract.Model {

    @Override
    public Observable<BaseResponse<List<AnatomyCatalogBean>>> getCustomCatalog(Integer type) {
        return RetrofitClient.getInstance().getAnatomyApiService().getCustomCatalog(type);
    }
}
