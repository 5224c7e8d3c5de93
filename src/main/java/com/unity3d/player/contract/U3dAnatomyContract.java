/*
 * Contract for loading the child catalogs of a catalog id and type. The model returns an
 * Observable of a list-wrapped response, and the view is handed that list together with a
 * statusError flag.
 */
package com.unity3d.player.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface U3dAnatomyContract {
    interface View extends BaseView {
        void onAnatomyChildCatalogSuccess(List<AnatomyCatalogBean> anatomyCatalogBeanList, boolean statusError);

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errorMsg);
    }

    interface Presenter {
        void getAnatomyChildCatalog(String catalogId, Integer type);
    }

    interface Model {
        Observable<BaseResponse<List<AnatomyCatalogBean>>> getAnatomyChildCatalog(String catalogId, Integer type);
    }
}
