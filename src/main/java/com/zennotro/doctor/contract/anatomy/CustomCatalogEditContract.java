/*
 * Declares the MVP roles for adding, renaming and deleting custom catalog entries. Each model call
 * returns an Observable of BaseResponse holding a String, and each view callback receives a String
 * id.
 */
package com.zennotro.doctor.contract.anatomy;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface CustomCatalogEditContract {
    interface Model{
        Observable<BaseResponse<String>> addCatalog(RequestBody body);
        Observable<BaseResponse<String>> updateCatalog(RequestBody body);
        Observable<BaseResponse<String>> deleteCatalog(String catalogId);
    }
    interface View extends BaseView {
        void onAddCatalogSuccess(String id);

        void onUpdateCatalogSuccess(String id);

        void onDeleteCatalogSuccess(String id);
    }
    interface Presenter{
        /**
         * Adding takes a parentId, whereas update and delete address the entry by its own
         * catalogId.
         */
        void addCatalog(String name, String parentId);

        void updateCatalog(String name, String catalogId);

        void deleteCatalog(String catalogId);
    }
}
