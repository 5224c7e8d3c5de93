/*
 * Model that fetches child catalogs by passing the catalog id and type to the anatomy API
 * service's getSystemChildCatalog.
 */
package com.unity3d.player.model;

import com.unity3d.player.contract.U3dAnatomyContract;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;
import com.zennotro.doctor.https.util.RetrofitClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class U3dAnatomyModel implements U3dAnatomyContract.Model {

    @Override
    public Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyChildCatalog(String catalogId, Integer type) {
        // The third argument is always null here, so callers cannot set it through this model.
        return RetrofitClient.getInstance().getAnatomyApiService().getSystemChildCatalog(catalogId, type, null);
    }
}
