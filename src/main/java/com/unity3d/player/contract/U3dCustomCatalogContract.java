/*
 * Contract for loading custom catalogs by type, split into view, presenter and model roles. The
 * model exposes an Observable of a list-wrapped response, and the view receives the list through
 * onCustomCatalogSuccess, with loading and error callbacks redeclared from BaseView.
 */
package com.unity3d.player.contract;

import com.zennotro.doctor.base.BaseView;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.https.bean.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public interface U3dCustomCatalogContract {
    interface View extends BaseView {
        void onCustomCatalogSuccess(List<AnatomyCatalogBean> anatomyCatalogBeanList);

        @Override
        void showLoading();

        @Override
        void hideLoading();

        @Override
        void onError(String errorMsg);
    }

    interface Presenter {
        void getCustomCatalog(Integer type);
    }

    interface Model {
        Observable<BaseResponse<List<AnatomyCatalogBean>>> getCustomCatalog(Integer type);
    }
}
