/*
 * Declares the MVP roles for browsing the system anatomy catalog. One call loads the catalog list
 * for a user id, and another loads a page of child entries under a given catalogId. Each result
 * reaches the view through its own callback.
 */
package com.zennotro.doctor.contract.anatomy;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface SystemCatalogContract {
    interface Model{
        Observable<BaseResponse<List<AnatomyCatalogBean>>> getSystemCatalog(Integer userId);
        Observable<BaseResponse<List<AnatomyCatalogBean>>> getSystemChildCatalog(String catalogId, Integer page, Integer pageSize);
    }
    interface View extends BaseView {
        void onSystemCatalogSuccess(List<AnatomyCatalogBean> data);
        void onSystemChildCatalogSuccess(List<AnatomyCatalogBean> data);
    }
    interface Presenter{
        void getSystemCatalog(Integer userId);
        void getSystemChildCatalog(String catalogId, Integer page, Integer pageSize);
    }
}
